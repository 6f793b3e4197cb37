/*
 * Holds session values and stores them in the private shared-preferences file MyPref. The JSON
 * constructor fills the profile fields, and persist writes those that are non-empty. The Context
 * constructor loads back only deviceId, login and data. The single-key writers each commit one
 * value immediately, and clearPreferences removes every key in the file.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONObject;

public class SessionParam {
	
	/**
	 * Every method reads or writes this one file name; changing it would leave earlier stored
	 * values unread.
	 */
	String PREF_NAME = "MyPref";
	
	Context _context;

	public String token;
	public  String id;
	public String name;
	public String email;
	public String officeId;
	public String departmentId;
	public String office;
	public String department;
	public String role;

	public String orgId;
	public String organisation_logo;
	public String signupStage="0";
	public String loginSession = "n";
	public String companyList = "";
	public String companyOrgId = "";
	public String deviceId = "";
	public String login = "";
	public String data = "";

	public void SessionParam(){


	}

	/**
	 * Keys absent from the object become empty strings; a null object leaves every profile field
	 * null.
	 */
	public SessionParam(JSONObject jObj){
		if(null != jObj){
			id = jObj.optString("id","");
			name = jObj.optString("name","");
			email = jObj.optString("email","");
			officeId= jObj.optString("officeId","");
			departmentId = jObj.optString("departmentId","");
			office = jObj.optString("office","");
			department = jObj.optString("department","");
			token = jObj.optString("token","");
			role = jObj.optString("role","");
			orgId = jObj.optString("orgId","");
			organisation_logo = jObj.optString("organisation_logo","");
		}
	}

	/**
	 * Only the signupStage key is written, and the other fields keep their defaults.
	 */
	public SessionParam(Context context, String sigupStage) {
		signupStage = sigupStage;
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("signupStage", signupStage);
		// commit writes synchronously, so a SessionParam built right after this sees the new
		// value.
		editor.commit();
	}

	/**
	 * Only these three keys are loaded; profile fields such as token stay null. After
	 * clearPreferences, login reads "" and any check for "yes" is false.
	 */
	public SessionParam(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		deviceId = pref.getString("deviceId", "");
		login = pref.getString("login", "");
		data = pref.getString("data", "");

	}

	@Override
	public String toString() {
		return "SessionParam [name=]";
	}

	/**
	 * Empty fields are skipped rather than written, so a value missing from a new JSON response
	 * leaves the earlier stored value in place.
	 */
	public void persist(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		if(token.isEmpty() == false)editor.putString("token", token);
		if(id.isEmpty() == false)editor.putString("id", id);
		if(email.isEmpty() == false)editor.putString("email", email);
		if(name.isEmpty() == false)editor.putString("name", name);
		if(officeId.isEmpty() == false)editor.putString("officeId", officeId);
		if(departmentId.isEmpty() == false)editor.putString("departmentId", departmentId);
		if(office.isEmpty() == false)editor.putString("office", office);
		if(department.isEmpty() == false)editor.putString("department", department);
		if(organisation_logo.isEmpty() == false)editor.putString("organisation_logo", organisation_logo);
		if(role.isEmpty() == false)editor.putString("role", role);
		if(orgId.isEmpty() == false)editor.putString("orgId", orgId);

		editor.commit();
	}

	public void deviceId(Context context,String deviceIds) {

		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// This writes to preferences only; the deviceId field of this instance is not changed.
		editor.putString("deviceId", deviceIds);
		editor.commit();
	}
	public void loginSession(Context context) {

		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// This flag is what Home_Navigation tests to show log out instead of log in.
		editor.putString("login", "yes");
		editor.commit();
	}

	public void shikayatOffilinedata(Context context,String offData) {

		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Stores one string under "data", replacing any earlier value; it is read back by the
		// Context constructor.
		editor.putString("data", offData);
		editor.commit();
	}

	public void clearPreferences(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Removes all keys, including deviceId and data, not only the login flag.
		editor.clear();
		editor.commit();
	}
}
