package pelrenor.chetaru.com.sudeshrai.retrofit;

/**
 * What a screen hears back from a portal call, always on the main thread.
 */
public interface RequestReciever {

    /** The portal took the call; result is its data, a JSONArray when that is a list. */
    void onSuccess(int requestCode, String message, Object result);

    /** The portal answered but refused; serverMessage is its own message. */
    void onFailure(int requestCode, String message, String serverMessage);

    /** The portal could not be reached. */
    void onNetworkFailure(int requestCode, String errorMessage);
}
