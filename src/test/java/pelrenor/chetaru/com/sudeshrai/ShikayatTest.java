/*
 * Drives the complaint and suggestion screens end to end under Robolectric against the portal
 * server at portalUrl, both through the app's own views and through direct HTTP posts that act as
 * other devices. Each test opens the home screen for a device id, selects the list, and reads rows
 * by binding every adapter position, so rows that are scrolled away still count. Reloads are
 * detected by the adapter object being replaced, which is why most list checks go through
 * rowsAfter. Gallery picks resolve through PhoneMediaStore, which reads the static picturePath
 * that the first test sets before registering it.
 */
package pelrenor.chetaru.com.sudeshrai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_ShikayatList;
import pelrenor.chetaru.com.sudeshrai.retrofit.Functions;

public class ShikayatTest extends AppTest {

    /**
     * Written by the first test and read by PhoneMediaStore.query; if it is unset when a pick is
     * delivered, the cursor's one row holds null.
     */
    static String picturePath;

    /** The phone's media store, which Robolectric lacks: every picture Uri is the test's picture. */
    public static class PhoneMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored, so any image id in a picked
            // Uri resolves to the same one-row cursor with only the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picturePath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by openList and read by every row helper, so each test must call openList before rows,
     * rowsAfter or openFirstRow.
     */
    RecyclerView rv_list;

    Act_ShikayatList openList(String deviceId) {
        startHome(deviceId);
        Act_ShikayatList list = (Act_ShikayatList) select(R.id.navi_suggestions);
        rv_list = list.getView().findViewById(R.id.rv_list);
        // A null adapter means the first load has not arrived yet.
        await(() -> rv_list.getAdapter() != null);
        return list;
    }

    /** The subjects the list shows once it has loaded again after action. */
    List<String> rowsAfter(Runnable action) {
        // Holding the old instance lets the wait tell a fresh load from the current one; a reload
        // that kept the same adapter would never satisfy it.
        RecyclerView.Adapter before = rv_list.getAdapter();
        action.run();
        await(() -> rv_list.getAdapter() != before);
        return rows();
    }

    /** The subjects of every row the list's adapter holds, shown or scrolled away. */
    List<String> rows() {
        RecyclerView.Adapter adapter = rv_list.getAdapter();
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, so this assumes rows of a single type; a
            // new holder per position avoids depending on which rows are laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rv_list, 0);
            adapter.bindViewHolder(row, i);
            subjects.add(((TextView) row.itemView.findViewById(R.id.tv_subject)).getText().toString());
        }
        return subjects;
    }

    Act_AddShikayat_Sujhav openAddForm(Act_ShikayatList list) {
        list.getView().findViewById(R.id.fab).performClick();
        // The fab starts the form from home, so its intent is taken from home's shadow and used to
        // build and set up the activity here.
        return Robolectric.buildActivity(Act_AddShikayat_Sujhav.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void fill(View form, String mobile, String name, String upnam, String address, String subject) {
        ((EditText) form.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_upnam)).setText(upnam);
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
        ((EditText) form.findViewById(R.id.et_sujhav)).setText(subject);
        // The save tap runs both validation and sending, so this one helper serves good and bad
        // input alike.
        form.findViewById(R.id.tv_save).performClick();
    }

    /** Taps the list's first row and gives the details screen it opens. */
    Act_ShikayatDetails openFirstRow() {
        // getChildAt only sees laid-out rows, so this waits for one to be on screen.
        await(() -> rv_list.getChildCount() > 0);
        // a second tap soon after the first would be a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rv_list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // getX and getY are relative to the list, so this is the row's centre in the coordinates
        // the list's touch events use.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        rv_list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart form a single tap for the list's touch
        // handling.
        rv_list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return Robolectric.buildActivity(Act_ShikayatDetails.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Asks the portal stand-in directly, as another device would. */
    static JSONObject post(String path, String json) throws Exception {
        // The path already carries the api_access query; the JSON goes in the request body.
        HttpURLConnection connection = (HttpURLConnection) new URL(portalUrl + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failing call ends the test instead of
        // yielding a body.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void addEntry(String deviceId, String type, String subject) throws Exception {
        // Only device id, type and subject vary; the person's name, address and contact stay
        // fixed.
        post("/portal-api/?api_access=addComplainSuggestions", Functions.getClient().getJsonMapObject("device_id", deviceId, "type", type,
                "firstName", "राम", "lastName", "शर्मा", "address", "इंदौर", "contact", "9876543210", "subject", subject).toString());
    }

    @Test
    public void complaintWithGalleryPictureAndSuggestionAreListedAndOpen() throws Exception {
        // A real PNG is copied so its bytes can later be compared with what the portal serves
        // back.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.copy(Paths.get("src/main/res/drawable/gallery_1.png"), picture.toPath());
        picturePath = picture.getPath();
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);

        Act_ShikayatList list = openList("dev-add");
        // A device id with no entries gives an empty list.
        assertEquals(new ArrayList<String>(), rows());

        Act_AddShikayat_Sujhav form = openAddForm(list);
        assertEquals("शिकायत", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_doc).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the chooser's second item; the activity-for-result it starts is answered
        // below.
        choose.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        fill(form.getWindow().getDecorView(), "9876543210", "राम", "शर्मा", "इंदौर", "सड़क टूटी है");
        awaitToast("धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |");
        // A cleared mobile field shows the form was reset after the send.
        assertEquals("", ((EditText) form.findViewById(R.id.et_mobile)).getText().toString());

        // Pausing and resuming home makes the list load again.
        assertEquals(Arrays.asList("सड़क टूटी है"), rowsAfter(() -> homeController.pause().resume()));

        rowsAfter(() -> ((RadioButton) list.getView().findViewById(R.id.rb_shujhav)).setChecked(true));
        Act_AddShikayat_Sujhav suggestion = openAddForm(list);
        // The suggestion's toast has the same text as the complaint's, so without a reset the
        // earlier toast could satisfy the wait early.
        ShadowToast.reset();
        assertEquals("सुझाव", ((TextView) suggestion.findViewById(R.id.tv_title)).getText().toString());
        fill(suggestion.getWindow().getDecorView(), "9876543210", "सीता", "वर्मा", "इंदौर", "पार्क बने");
        awaitToast("धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |");
        assertEquals(Arrays.asList("पार्क बने"), rowsAfter(() -> homeController.pause().resume()));
        Act_ShikayatDetails shown = openFirstRow();
        assertEquals("सुझाव", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        // This entry was sent without a picture, so its details hide iv_pic.
        assertEquals(View.GONE, shown.findViewById(R.id.iv_pic).getVisibility());

        rowsAfter(() -> ((RadioButton) list.getView().findViewById(R.id.rb_shikayat)).setChecked(true));
        shown = openFirstRow();
        // First and last names are joined by one space.
        assertEquals("राम शर्मा", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("इंदौर", ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("शिकायत", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        // Fetching the URL from the details intent and comparing it with the file checks that the
        // picked bytes reached the portal unchanged.
        try (InputStream sent = new URL(shown.getIntent().getStringExtra("image")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), sent.readAllBytes());
        }
        ImageView iv_pic = shown.findViewById(R.id.iv_pic);
        // The picture loads asynchronously, so its drawable appears later.
        await(() -> iv_pic.getDrawable() != null);

        iv_pic.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView iv = dialog.findViewById(R.id.iv);
        await(() -> iv.getDrawable() != null);

        ShadowToast.reset();
        // The first form is still alive; sending again from it without a new pick checks that the
        // earlier picture is not attached a second time.
        fill(form.getWindow().getDecorView(), "9876543210", "राम", "शर्मा", "इंदौर", "नल टूटा है");
        awaitToast("धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |");
        JSONObject newest = post("/app-api/?api_access=getComplainSuggestions", Functions.getClient()
                .getJsonMapObject("device_id", "dev-add", "type", "complain").toString()).getJSONArray("data").getJSONObject(0);
        assertEquals("नल टूटा है", newest.getString("subject"));
        assertEquals("", newest.getString("image_url"));
    }

    @Test
    public void addFormChecksInOrderAndSendsNothingUntilThen() throws Exception {
        View form = openAddForm(openList("dev-check")).getWindow().getDecorView();
        fill(form, "", "", "", "", "");
        // With every field empty only the phone message shows, so the phone is checked first.
        assertEquals("कृपया \u095eोन नंबर डाले", toast());
        fill(form, "987654321", "राम", "शर्मा", "इंदौर", "सड़क");
        // Nine digits trip the ten-digit check.
        assertEquals("कृपया दस अंक का नंबर डाले ", toast());
        fill(form, "9876543210", "राम", "", "इंदौर", "सड़क");
        assertEquals("कृपया उपनाम  डाले", toast());
        fill(form, "9876543210", "राम", "शर्मा", "इंदौर", "");
        assertEquals("कृपया शीर्र्षक डाले", toast());
        // Idling lets any send the taps might have started finish, so a zero count below means
        // none was made.
        idle();
        assertEquals(0, post("/app-api/?api_access=getComplainSuggestions", Functions.getClient()
                .getJsonMapObject("device_id", "dev-check", "type", "complain").toString()).getJSONArray("data").length());

        // Nothing listens on loopback port 1, so connections are refused; the test relies on the
        // app reading this property when it sends, since it changes after the form exists.
        System.setProperty("portal.url", "http://127.0.0.1:1");
        fill(form, "9876543210", "राम", "शर्मा", "इंदौर", "सड़क");
        awaitToast("कृपया इंटरनेट कनेक्शन की जाँच करे");
        // A failed send leaves the input in place for another try.
        assertEquals("सड़क", ((EditText) form.findViewById(R.id.et_sujhav)).getText().toString());
    }

    @Test
    public void unreachablePortalShowsTheStoredAnswer() throws Exception {
        // The entry exists on the portal before the list opens, so the first load already holds
        // it.
        addEntry("dev-offline", "complain", "नाली");
        Act_ShikayatList list = openList("dev-offline");
        assertEquals(Arrays.asList("नाली"), rows());

        System.setProperty("portal.url", "http://127.0.0.1:1");
        // With the portal unreachable, the suggestion tab still shows the complaint, so the rows
        // come from the stored answer, which is not kept per type.
        assertEquals(Arrays.asList("नाली"), rowsAfter(() -> ((RadioButton) list.getView().findViewById(R.id.rb_shujhav)).setChecked(true)));
        // SessionParam.data holds the stored answer as JSON array text.
        assertEquals("नाली", new org.json.JSONArray(new SessionParam(home).data).getJSONObject(0).getString("subject"));
    }

    @Test
    public void loggedInStaffSeeEveryDeviceAndAddNothing() throws Exception {
        for (String device : new String[]{"dev-staff-1", "dev-staff-2"}) {
            // Each subject is its device id, so every row shows which device added it.
            addEntry(device, "suggestion", device);
        }
        // Logging in before the list opens decides what the list loads and whether the fab shows.
        new SessionParam(RuntimeEnvironment.getApplication()).loginSession(RuntimeEnvironment.getApplication());
        Act_ShikayatList list = openList("dev-staff-1");
        assertEquals(View.GONE, list.getView().findViewById(R.id.fab).getVisibility());
        List<String> rows = rowsAfter(() -> ((RadioButton) list.getView().findViewById(R.id.rb_shujhav)).setChecked(true));
        assertTrue(rows.contains("dev-staff-1") && rows.contains("dev-staff-2"));
        // dev-staff-2 was added last, so seeing it first shows newest-first ordering across
        // devices.
        assertEquals("dev-staff-2", rows.get(0));
    }
}
