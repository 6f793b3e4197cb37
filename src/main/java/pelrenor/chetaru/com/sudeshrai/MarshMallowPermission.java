/*
 * Wraps one activity to check and ask for three runtime permissions: phone state, camera and
 * external storage. Each check is a plain grant test. Each request opens the system dialog and
 * returns at once, and the answer goes to the activity's onRequestPermissionsResult under that
 * permission's request code.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for the runtime permissions the screens need. A request does not wait for the
 * answer; the caller checks again the next time.
 */
public class MarshMallowPermission {

    /**
     * The codes 1 to 3 are distinct, so the activity can tell which request an answer belongs to.
     */
    private static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 1;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 3;

    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForPhoneState() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean checkPermissionForCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    /**
     * Only write access is tested here, although the matching request asks for read access too.
     */
    public boolean checkPermissionForExternalStorage() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForPhoneState() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForCamera() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForExternalStorage() {
        // Both storage permissions go in one request, so the user sees them together under code 3.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
}
