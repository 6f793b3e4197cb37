/*
 * Collects a complaint or suggestion from a form, optionally with a photo, and posts it to the
 * portal. The "type" intent extra picks the heading and is sent as the entry's type. The photo
 * path runs through selectImage, which requests missing permissions or launches the camera or
 * gallery, and then onActivityResult, which fills the preview and stores the picture as Base64 in
 * imgBase64. Save checks the fields, copies them into the String fields, and then calls
 * addShikayat. addShikayat builds the JSON body from those fields, and on success it resets both
 * the form and the picture.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import pelrenor.chetaru.com.sudeshrai.retrofit.BaseRequest;
import pelrenor.chetaru.com.sudeshrai.retrofit.Functions;
import pelrenor.chetaru.com.sudeshrai.retrofit.RequestReciever;

public class Act_AddShikayat_Sujhav extends AppCompatActivity {

	ImageView iv_back, iv_doc;
	TextView tv_title, tv_save;
	EditText et_mobile, et_name, et_upnam, et_address, et_sujhav, et_vistar;

	/**
	 * Request codes that onActivityResult uses to tell a camera result (1) from a gallery result
	 * (2).
	 */
	private int TakePicture = 1;
	private int SELECT_FILE = 2;
	private Bitmap bitmap = null;
	File sourceFile;
	Context context;
	Activity activity;

	MarshMallowPermission marshMallowPermission;
	Utility utility;
	SessionParam sessionParam;

	String type = "";
	String firstName;
	String lastName;
	String address;
	String contact;
	String subject;
	String description;
	String name;
	/**
	 * Starts empty, so an entry without a picture sends an empty image_url.
	 */
	String imgBase64="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_shikayat_sujhav);
		iv_back = findViewById(R.id.iv_back);
		tv_title = findViewById(R.id.tv_title);
		et_mobile = findViewById(R.id.et_mobile);
		et_name = findViewById(R.id.et_name);
		et_upnam = findViewById(R.id.et_upnam);
		et_address = findViewById(R.id.et_address);
		et_sujhav = findViewById(R.id.et_sujhav);
		et_vistar = findViewById(R.id.et_vistar);
		iv_doc = findViewById(R.id.iv_doc);
		tv_save = findViewById(R.id.tv_save);
		context = this;
		activity = this;
		utility = new Utility();

		// The same value is later sent as the "type" key of the request body.
		type = getIntent().getStringExtra("type");

		if (type.equals("complain")) {
			tv_title.setText("शिकायत");
		}
		if (type.equals("suggestion")) {
			tv_title.setText("सुझाव");
		}

		sessionParam = new SessionParam(context);
		marshMallowPermission = new MarshMallowPermission(activity);

		iv_doc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, with one toast each. Only
				// length is tested for the mobile number: 9 characters fails here, and 12 passes.
				// The detail field et_vistar is never checked, so it may be sent empty.
				if (et_mobile.getText().toString().isEmpty()) {
					Toast.makeText(context, "कृपया \u095eोन नंबर डाले", Toast.LENGTH_SHORT).show();
				} else if (et_mobile.getText().toString().length() < 10) {
					Toast.makeText(context, "कृपया दस अंक का नंबर डाले ", Toast.LENGTH_SHORT).show();
				} else if (et_name.getText().toString().isEmpty()) {
					Toast.makeText(context, "कृपया नाम डाले", Toast.LENGTH_SHORT).show();
				} else if (et_upnam.getText().toString().isEmpty()) {
					Toast.makeText(context, "कृपया उपनाम  डाले", Toast.LENGTH_SHORT).show();
				} else if (et_address.getText().toString().isEmpty()) {
					Toast.makeText(context, "कृपया पता डाले", Toast.LENGTH_SHORT).show();
				} else if (et_sujhav.getText().toString().isEmpty()) {
					Toast.makeText(context, "कृपया शीर्र्षक डाले", Toast.LENGTH_SHORT).show();
				} else {

					firstName = et_name.getText().toString();
					lastName = et_upnam.getText().toString();
					address = et_address.getText().toString();
					contact = et_mobile.getText().toString();
					subject = et_sujhav.getText().toString();
					description = et_vistar.getText().toString();
					name = et_name.getText().toString();
					// The form is cleared only once the portal has taken the entry (onSuccess).
					addShikayat();
				}
			}
		});
	}

	private void selectImage() {
		final CharSequence[] items = {"कैमरा", "गैलरी", "रद्द करें "};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("इनमे से किसी भी विकल्प से अपनी फाइल चुने");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (items[which].equals("कैमरा")) {
					// camera stuff
					if (!marshMallowPermission.checkPermissionForCamera() && !marshMallowPermission.checkPermissionForExternalStorage()) {
						marshMallowPermission.requestPermissionForCamera();
						marshMallowPermission.requestPermissionForExternalStorage();
					} else if (!marshMallowPermission.checkPermissionForCamera()) {
						marshMallowPermission.requestPermissionForCamera();
					} else if (!marshMallowPermission.checkPermissionForExternalStorage()) {
						marshMallowPermission.requestPermissionForExternalStorage();
					} else {
						Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// If no app can handle the capture intent, the tap does nothing.
						if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
							startActivityForResult(takePictureIntent, TakePicture);
						}
					}
				} else if (items[which].equals("गैलरी")) {
					// galary stuff
					if (!marshMallowPermission.checkPermissionForExternalStorage()) {
						marshMallowPermission.requestPermissionForExternalStorage();
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(Intent.createChooser(intent, "इनमे से किसी भी विकल्प से अपनी फाइल चुने"), SELECT_FILE);
					}
				} else if (items[which].equals("कैंसिल")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the earlier preview and imgBase64 as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == TakePicture) {
				// A capture intent without an output location returns only a small thumbnail
				// bitmap in the "data" extra.
				bitmap = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				iv_doc.setImageBitmap(bitmap);
				// The bitmap is turned into a Uri by utility.getImageUri and then into a file path
				// by getPath. image_to_Base64 then encodes that file.
				imgBase64 = utility.image_to_Base64(context, utility.getPath(utility.getImageUri(context, bitmap), context));
			}
			if (requestCode == SELECT_FILE) {
				try {

					// The compressed bitmap is used only for the preview. The Base64 is built from
					// the file at the original picked path.
					sourceFile = new File(utility.getPath(data.getData(), context));
					bitmap = new Compressor(context).compressToBitmap(sourceFile);
					imgBase64 = utility.image_to_Base64(context, utility.getPath(data.getData(), context));

				} catch (IOException e) {
					e.printStackTrace();
					bitmap = null;
					imgBase64 = "";
					utility.showToast(context, "फोटो नहीं खुल पाई, कृपया दूसरी फोटो चुने");
				}

				// If compression threw, this empties the preview, and no picture is sent.
				iv_doc.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private BaseRequest baseRequest;

	public void addShikayat() {
		// A new request object is made for each submit, and its listener is set before the call is
		// sent.
		baseRequest = new BaseRequest<>(context);
		baseRequest.setBaseRequestListner(new RequestReciever() {
			@Override
			public void onSuccess(int flag, String msg, Object result) {
				// Success clears every field and resets the picture. imgBase64 is cleared as well,
				// so the next entry does not resend the old photo. type is kept, so the screen
				// stays a complaint or a suggestion screen.
				et_mobile.setText("");
				et_name.setText("");
				et_upnam.setText("");
				et_address.setText("");
				et_vistar.setText("");
				et_sujhav.setText("");
				iv_doc.setImageResource(R.drawable.noimage);
				imgBase64 = "";
				Toast.makeText(context, "धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int flag, String msg, String error) {
				// On failure the form keeps its contents, so the user can send again without
				// retyping.
				utility.showToast(context, "शिकायत या सुझाव जमा नहीं हो पाया");
			}

			@Override
			public void onNetworkFailure(int flag, String msg) {
				utility.showToast(context, "कृपया इंटरनेट कनेक्शन की जाँच करे");
			}
		});

		// The arguments are alternating key and value pairs. device_id comes from the session, and
		// created_at is always sent empty.
		JsonObject object = Functions.getClient().getJsonMapObject("device_id", sessionParam.deviceId, "type", type, "firstName", firstName, "lastName", lastName, "address", address, "contact", contact, "subject", subject, "description", description, "created_at", "","image_url",imgBase64);
		baseRequest.callAPIPostCustomURL(1, object, "https://portal.example/portal-api/?api_access=addComplainSuggestions");
	}

}
