package pelrenor.chetaru.com.sudeshrai.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts a JSON body to the portal and tells the listener, on the main thread, how it went. The
 * portal answers {"status": true|false, "message": "...", "data": ...}.
 *
 * The system property portal.url, when set, takes the place of https://portal.example in every
 * URL, so that a run here talks to the portal stand-in on this machine.
 */
public class BaseRequest<T> {

    static final String PORTAL = "https://portal.example";

    interface PortalApi {
        @POST
        Call<ResponseBody> post(@Url String url, @Body JsonObject body);
    }

    private static PortalApi api;

    /** One client for every call; its answers are handed to the main thread. */
    static synchronized PortalApi api() {
        if (api == null) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    .baseUrl(PORTAL + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build()
                    .create(PortalApi.class);
        }
        return api;
    }

    RequestReciever requestReciever;
    Gson gson = new Gson();

    /** The screens hand in their context; the calls need nothing from it. */
    public BaseRequest(Context context) {
    }

    public void setBaseRequestListner(RequestReciever requestReciever) {
        this.requestReciever = requestReciever;
    }

    public void callAPIPostCustomURL(final int requestCode, JsonObject object, String url) {
        String portal = System.getProperty("portal.url");
        if (portal != null) {
            url = url.replace(PORTAL, portal);
        }
        api().post(url, object).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    JSONObject answer = new JSONObject(body.string());
                    String message = answer.optString("message");
                    if (response.isSuccessful() && answer.optBoolean("status")) {
                        requestReciever.onSuccess(requestCode, message, answer.opt("data"));
                    } else {
                        requestReciever.onFailure(requestCode, message, message);
                    }
                } catch (IOException | JSONException e) {
                    requestReciever.onFailure(requestCode, response.message(), String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requestReciever.onNetworkFailure(requestCode, String.valueOf(t.getMessage()));
            }
        });
    }

    public ArrayList<T> getDataList(JSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.optJSONObject(i).toString(), type));
        }
        return list;
    }
}
