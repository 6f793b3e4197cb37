/*
 * Shows a list of complaints or suggestions fetched from a server, switches between the two with
 * radio buttons, and falls back to cached JSON when a request fails. onCreateView sets up the
 * RecyclerView, its item-click navigation to a details screen, the radio listeners and the add
 * button. onResume reads the session and triggers the first fetch, and each radio change fetches
 * again. getShikayatList posts device_id and type, stores each successful response in SessionParam
 * and rebuilds the adapter from the parsed list. Logged-in sessions send an empty device_id and
 * hide the add button.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import pelrenor.chetaru.com.sudeshrai.Act_AddShikayat_Sujhav;
import pelrenor.chetaru.com.sudeshrai.Act_ShikayatDetails;
import pelrenor.chetaru.com.sudeshrai.Adapter.Ad_Shikayat;
import pelrenor.chetaru.com.sudeshrai.Bean.ModelShikayat;
import pelrenor.chetaru.com.sudeshrai.MarshMallowPermission;
import pelrenor.chetaru.com.sudeshrai.R;
import pelrenor.chetaru.com.sudeshrai.RecyclerItemClickListener;
import pelrenor.chetaru.com.sudeshrai.SessionParam;
import pelrenor.chetaru.com.sudeshrai.Utility;
import pelrenor.chetaru.com.sudeshrai.retrofit.BaseRequest;
import pelrenor.chetaru.com.sudeshrai.retrofit.Functions;
import pelrenor.chetaru.com.sudeshrai.retrofit.RequestReciever;

public class Act_ShikayatList extends Fragment {
    private BaseRequest baseRequest;
    RecyclerView rv_list;
    FloatingActionButton fab;
    /**
     * Backing data of the current adapter; each fetch or cache read replaces it. The item-click
     * handler reads it by position, so it must stay in step with the adapter shown.
     */
    ArrayList<ModelShikayat> list;
    Utility utility;
    RadioButton rb_shikayat, rb_shujhav;
    TextView tv_save;
    EditText et_mobile, et_name, et_upnam, et_address, et_vistar, et_sujhav;
    SessionParam sessionParam;
    ImageView iv_doc;
    MarshMallowPermission marshMallowPermission;
    File sourceFile;
    private int TakePicture = 1, SELECT_FILE = 2;
    private int RESULT_OK = Activity.RESULT_OK;
    private Bitmap bitmap = null;
    String imgBase64 = "";
    /**
     * Either "complain" or "suggestion", set from the radio buttons; it is sent as the request
     * type and passed to the add and details screens.
     */
    String type = "";
    /**
     * Empty for logged-in sessions, otherwise the session's device id; sent as device_id.
     */
    String deviceId = "";
    String data = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.frag_shikayat_list, null);
        getActivity().setTitle("शिकायत/सुझाव");

        utility = new Utility();
        sessionParam = new SessionParam(getContext());
        rb_shikayat = view.findViewById(R.id.rb_shikayat);
        rb_shujhav = view.findViewById(R.id.rb_shujhav);
        fab = view.findViewById(R.id.fab);
        list = new ArrayList<>();
        rv_list = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_list.setLayoutManager(layoutManager);
        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rv_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the details extras from the clicked item, joining first and last name
                // with a space; "title" carries the current type rather than an item field.
                startActivity(new Intent(getContext(), Act_ShikayatDetails.class)
                        .putExtra("name", list.get(position).getFirstName() + " " + list.get(position).getLastName())
                        .putExtra("description", list.get(position).getDescription())
                        .putExtra("date", list.get(position).getCreatedAt())
                        .putExtra("image", list.get(position).getImageUrl())
                        .putExtra("mobile", list.get(position).getContact())
                        .putExtra("address", list.get(position).getAddress())
                        .putExtra("title", type)
                );
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // The same session check as in onResume; done here so the fab is hidden before the first
        // resume.
        if (sessionParam.login.equals("yes")){
            deviceId = "";
            fab.setVisibility(View.GONE);
        }else {
            deviceId = sessionParam.deviceId;
        }
        // Defaults to complaint, then the checked radio button, if any, overrides it; the
        // suggestion check runs last, so it wins if both report checked.
        type = "complain";
        if (rb_shikayat.isChecked()) {
            type = "complain";
        }
        if (rb_shujhav.isChecked()) {
            type = "suggestion";
        }
        rb_shikayat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // onCheckedChanged fires both for the button being checked and for the one being
                // unchecked; the isChecked test means only the newly checked button triggers a
                // fetch.
                if (rb_shikayat.isChecked()) {
                    type = "complain";
                    getShikayatList();
                }
            }
        });
        rb_shujhav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (rb_shujhav.isChecked()) {
                    type = "suggestion";
                    getShikayatList();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with the currently selected type.
                startActivity(new Intent(getContext(), Act_AddShikayat_Sujhav.class).putExtra("type", type));
            }
        });


        return view;
    }


    /**
     * Each call creates a new BaseRequest with its own listener, so every response is handled by
     * the listener of the call that sent it.
     */
    public void getShikayatList() {

        baseRequest = new BaseRequest(getContext());
        baseRequest.setBaseRequestListner(new RequestReciever() {
            @Override
            public void onSuccess(int requestCode, String message, Object result) {
                JSONArray jsonArray = (JSONArray) result;
                // Caches the raw response text so the failure handlers can rebuild the list
                // without the network.
                sessionParam.shikayatOffilinedata(getContext(), result.toString());
                // Parses the JSON array into ModelShikayat items; a new adapter is set each time
                // rather than updating the old one.
                list = baseRequest.getDataList(jsonArray, ModelShikayat.class);
                rv_list.setAdapter(new Ad_Shikayat(getContext(), list));
            }

            @Override
            public void onFailure(int requestCode, String message, String serverMessage) {

                utility.showToast(getContext(), serverMessage);

                // Re-reads the session to get the cached text and shows it in place of fresh data;
                // if the text is not valid JSON, the exception is logged and the current list
                // stays.
                try {
                    sessionParam = new SessionParam(getContext());
                    JSONArray jsonArray = new JSONArray(sessionParam.data);
                    list = baseRequest.getDataList(jsonArray, ModelShikayat.class);
                    rv_list.setAdapter(new Ad_Shikayat(getContext(), list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onNetworkFailure(int requestCode, String errorMessage) {
                utility.showToast(getContext(), errorMessage);
                try {
                    sessionParam = new SessionParam(getContext());
                    JSONArray jsonArray = new JSONArray(sessionParam.data);

                    list = baseRequest.getDataList(jsonArray, ModelShikayat.class);
                    rv_list.setAdapter(new Ad_Shikayat(getContext(), list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With an empty cache, new JSONArray("") throws, so the list is left as it was,
                // and this second toast asks the user to check the connection after the error
                // toast above.
                if (sessionParam.data.isEmpty()) {
                    utility.showToast(getContext(), "कृपया इंटरनेट कनेक्शन की जाँच करे");
                }

            }
        });

        // Request body holds device_id (empty when logged in) and type; request code 1 is passed
        // back to the listener callbacks.
        JsonObject jsonObject = Functions.getClient().getJsonMapObject(
                "device_id", deviceId,
                "type", type
        );
        baseRequest.callAPIPostCustomURL(1, jsonObject, "https://portal.example/app-api/?api_access=getComplainSuggestions");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-created so that login state and a device id changed by other screens are read afresh
        // on every resume.
        sessionParam = new SessionParam(getContext());
        if (sessionParam.login.equals("yes")){
            deviceId = "";
            fab.setVisibility(View.GONE);
        }else {
            deviceId = sessionParam.deviceId;
        }
        // This is where the list is first loaded; it reloads on every return as well, such as when
        // the add screen closes.
        getShikayatList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        ByteArrayOutputStream bytes;

        // Same flow as Act_Shikayat: camera results give the "data" thumbnail, and gallery results
        // are compressed from the file path; only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == TakePicture) {

                bitmap = (Bitmap) intent.getExtras().get("data");
                bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                iv_doc.setImageBitmap(bitmap);

            }
            if (requestCode == SELECT_FILE) {
                try {
                    sourceFile = new File(utility.getPath(intent.getData(), getContext()));
                    bitmap = new Compressor(getContext()).compressToBitmap(sourceFile);
                } catch (IOException e) {
                    // Unlike Act_Shikayat, a failed read keeps the previous bitmap rather than
                    // clearing it.
                    e.printStackTrace();
                }

                iv_doc.setImageBitmap(bitmap);
            }
        }
    }


}
