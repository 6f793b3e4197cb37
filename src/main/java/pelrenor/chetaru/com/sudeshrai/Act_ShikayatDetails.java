/*
 * Shows one complaint or suggestion whose values arrive as intent extras. init reads those extras,
 * fills the text views and sets the heading. A title of exactly "complain" gives the complaint
 * heading, and any other value gives the suggestion heading. A non-empty "image" extra is loaded
 * with Picasso, and tapping the picture opens it in a dialog. An empty one hides the picture view.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class Act_ShikayatDetails extends AppCompatActivity {

	ImageView iv_back, iv_pic;
	TextView tv_title, tv_name, tv_date, tv_mobile, tv_address, tv_content;
	Context context;
	Activity activity;

	String name = "";
	String description = "";
	String date = "";
	String image = "";
	String mobile = "";
	String address = "";
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shikayat_details);
		init();
	}

	public void init() {
		context = this;
		activity = this;
		// Every extra is read as it is. title and image are later used with equals and isEmpty, so
		// both must be present in the intent.
		name = getIntent().getStringExtra("name");
		description = getIntent().getStringExtra("description");
		date = getIntent().getStringExtra("date");
		image = getIntent().getStringExtra("image");
		mobile = getIntent().getStringExtra("mobile");
		address = getIntent().getStringExtra("address");
		title = getIntent().getStringExtra("title");
		iv_back = findViewById(R.id.iv_back);
		tv_title = findViewById(R.id.tv_title);
		tv_name = findViewById(R.id.tv_name);
		tv_date = findViewById(R.id.tv_date);
		tv_mobile = findViewById(R.id.tv_mobile);
		tv_address = findViewById(R.id.tv_address);
		tv_content = findViewById(R.id.tv_content);
		iv_pic = findViewById(R.id.iv_pic);

		// Any other value, "suggestion" included, falls through to the suggestion heading.
		if (title.equals("complain")) {
			tv_title.setText("शिकायत");
		} else {
			tv_title.setText("सुझाव");
		}

		tv_name.setText(name);
		tv_date.setText(date);
		tv_mobile.setText(mobile);
		tv_address.setText(address);
		tv_content.setText(description);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A hidden (GONE) view receives no taps, so showImageDialog only runs when image is
		// non-empty.
		if (!image.isEmpty()) {
			Picasso.get().load(image).into(iv_pic);
		} else {
			iv_pic.setVisibility(View.GONE);
		}

		iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageDialog();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The dialog has no title bar and closes on a tap outside it. Picasso loads the same image URL
	 * again into the dialog's own view.
	 */
	public void showImageDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_showimage);
		dialog.setCanceledOnTouchOutside(true);
		ImageView iv = dialog.findViewById(R.id.iv);
		Picasso.get().load(image).into(iv);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		// The current window attributes are copied first so that only the size changes: full
		// screen width, with a height that wraps the image.
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}
}
