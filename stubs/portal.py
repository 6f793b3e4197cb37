#!/usr/bin/env python3
"""Stand-in for the constituency portal (https://portal.example), which cannot be had here.

It serves the three calls the app makes, on 127.0.0.1, and keeps what it is given while it runs:
  POST /portal-api/?api_access=login                  {username, password} checked against accounts.json
  POST /portal-api/?api_access=addComplainSuggestions  stores an entry; a Base64 image_url becomes a file
  POST /app-api/?api_access=getComplainSuggestions     {device_id, type}: the entries of that type, of that
                                                      device or of every device when device_id is empty
  GET  /uploads/<file>                                 the stored pictures
Every answer is {"status": true|false, "message": ..., "data": ...}.

Start: python3 stubs/portal.py [port]   (port 0, the default, takes a free one; the first line printed
says where it listens), then point the app at it with -Dportal.url=http://127.0.0.1:<port>.
"""
import base64
import binascii
import itertools
import json
import os
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'accounts.json'), encoding='utf-8') as f:
    ACCOUNTS = json.load(f)

REQUIRED = ('type', 'firstName', 'lastName', 'address', 'contact', 'subject')
entries = []
ids = itertools.count(1)
lock = threading.Lock()
uploads = tempfile.mkdtemp(prefix='portal-uploads-')


class Portal(BaseHTTPRequestHandler):

    def answer(self, code, status, message, data=None):
        body = json.dumps({'status': status, 'message': message, 'data': data}, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = os.path.basename(urlparse(self.path).path)
        path = os.path.join(uploads, name)
        if not self.path.startswith('/uploads/') or not os.path.isfile(path):
            return self.answer(404, False, 'नहीं मिला')
        with open(path, 'rb') as f:
            data = f.read()
        self.send_response(200)
        self.send_header('Content-Type', 'image/png' if data.startswith(b'\x89PNG') else 'image/jpeg')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        url = urlparse(self.path)
        call = (url.path.rstrip('/'), parse_qs(url.query).get('api_access', [''])[0])
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        except ValueError:
            return self.answer(400, False, 'गलत अनुरोध')
        if call == ('/portal-api', 'login'):
            self.login(body)
        elif call == ('/portal-api', 'addComplainSuggestions'):
            self.add(body)
        elif call == ('/app-api', 'getComplainSuggestions'):
            self.list(body)
        else:
            self.answer(404, False, 'नहीं मिला')

    def login(self, body):
        for account in ACCOUNTS:
            if account['username'] == body.get('username') and account['password'] == body.get('password'):
                profile = {k: v for k, v in account.items() if k != 'password'}
                return self.answer(200, True, 'लॉग इन सफल', profile)
        self.answer(401, False, 'आईडी या पासवर्ड गलत है')

    def add(self, body):
        missing = [k for k in REQUIRED if not str(body.get(k, '')).strip()]
        if missing or body['type'] not in ('complain', 'suggestion'):
            return self.answer(400, False, 'अधूरी जानकारी: ' + ', '.join(missing or ['type']))
        entry = {k: str(body.get(k, '')) for k in REQUIRED + ('device_id', 'description')}
        with lock:
            entry['id'] = next(ids)
        entry['created_at'] = time.strftime('%Y-%m-%d %H:%M:%S')
        entry['image_url'] = ''
        if body.get('image_url'):
            try:
                picture = base64.b64decode(body['image_url'], validate=False)
            except (binascii.Error, ValueError):
                return self.answer(400, False, 'चित्र पढ़ा नहीं जा सका')
            name = '%d.%s' % (entry['id'], 'png' if picture.startswith(b'\x89PNG') else 'jpg')
            with open(os.path.join(uploads, name), 'wb') as f:
                f.write(picture)
            host, port = self.server.server_address[:2]
            entry['image_url'] = 'http://%s:%d/uploads/%s' % (host, port, name)
        with lock:
            entries.append(entry)
        self.answer(200, True, 'दर्ज हो गया', entry)

    def list(self, body):
        device = body.get('device_id') or ''
        with lock:
            found = [e for e in reversed(entries)
                     if e['type'] == body.get('type') and (not device or e['device_id'] == device)]
        self.answer(200, True, 'सूची', found)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Portal)
    print('portal listening on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()
