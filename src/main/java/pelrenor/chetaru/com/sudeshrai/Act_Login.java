/*
 * Login screen that checks the email and password on the device and then posts them to the
 * portal's login action. api_login reads the username and password fields, which the click handler
 * fills just before calling it. On success, SessionParam records the login and the screen closes.
 * On failure only the password box is cleared, so the user can retry with the same email.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import pelrenor.chetaru.com.sudeshrai.retrofit.BaseRequest;
import pelrenor.chetaru.com.sudeshrai.retrofit.Functions;
import pelrenor.chetaru.com.sudeshrai.retrofit.RequestReciever;

public class Act_Login extends AppCompatActivity {
	EditText et_email, et_password;
	TextView tv_login;
	Utility utility = new Utility();
	Context context;
	SessionParam sessionParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		et_email = findViewById(R.id.et_email);
		et_password = findViewById(R.id.et_password);
		tv_login = findViewById(R.id.tv_login);
		context = this;
		sessionParam = new SessionParam(context);
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty email, then email format via utility.isValidEmail,
				// then empty password. The first failure shows its toast and stops.
				if (et_email.getText().toString().isEmpty()) {
					utility.showToast(context, "कृप्या ईमेल दर्ज करे");
				} else if (!utility.isValidEmail(et_email.getText().toString())) {
					utility.showToast(context, "कृप्या सही ईमेल दर्ज करे");
				} else if (et_password.getText().toString().isEmpty()) {
					utility.showToast(context, "कृप्या पासवर्ड दर्ज करेे");
				} else {
					// These must be set before api_login, because it builds the request body from
					// these fields and not from the views.
					password = et_password.getText().toString();
					username = et_email.getText().toString();
					api_login();
				}
			}
		});
	}

	private BaseRequest baseRequest;
	String username = "";
	String password = "";

	public void api_login() {
		baseRequest = new BaseRequest<>(context);
		baseRequest.setBaseRequestListner(new RequestReciever() {
			@Override
			public void onSuccess(int flag, String msg, Object result) {
				// The session is marked logged in before finish, so it is saved before the screen
				// closes.
				sessionParam.loginSession(context);
				utility.showToast(context, "आप सफलतापूर्वक लोगिन कर चुके है");
				finish();
			}

			@Override
			public void onFailure(int flag, String msg, String error) {
				utility.showToast(context, "आईडी पासवर्ड की दोबारा जाँच करे");
				// Only the password is cleared, and the email stays filled in.
				et_password.setText("");
			}

			@Override
			public void onNetworkFailure(int flag, String msg) {
				utility.showToast(context, "कृपया इंटरनेट कनेक्शन की जाँच करे");
			}
		});

		JsonObject object = Functions.getClient().getJsonMapObject("username", username, "password", password);
		baseRequest.callAPIPostCustomURL(1, object, "https://portal.example/portal-api/?api_access=login");

	}
}
