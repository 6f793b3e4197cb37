/*
 * Drives the login screen against the local portal that AppTest starts. It covers a good account,
 * a wrong password, bad input, an unreachable portal, and logging out through the drawer's sixth
 * entry, whose title follows the session.
 */
package pelrenor.chetaru.com.sudeshrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Home_fragment;

public class LoginTest extends AppTest {

    /** Taps the login entry and gives the login screen that it opens. */
    Act_Login openLogin() {
        startHome("dev-login");
        select(R.id.navi_login);
        // The login entry opens Act_Login as a new activity, so the test builds that activity from
        // the very intent home started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Act_Login.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Act_Login.class, started).setup().get();
    }

    static void login(Act_Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void goodAccountLogsInAndTheEntryBecomesLogout() {
        Act_Login login = openLogin();
        login(login, "office@example.com", "office123");
        // The portal answers on another thread, so the test waits for the finish instead of
        // checking right away.
        await(login::isFinishing);
        assertEquals("आप सफलतापूर्वक लोगिन कर चुके है", toast());

        // Home is paused and resumed before its drawer entry is checked for the new session.
        homeController.pause().resume();
        assertEquals("लॉग आउट", drawer().getMenu().getItem(5).getTitle().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndCleared() {
        Act_Login login = openLogin();
        login(login, "office@example.com", "wrong");
        // A refusal keeps the screen open, empties the password field and leaves the session's
        // login value empty.
        awaitToast("आईडी पासवर्ड की दोबारा जाँच करे");
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        assertFalse(login.isFinishing());
        assertEquals("", new SessionParam(login).login);
    }

    @Test
    public void inputIsCheckedBeforeAnyCall() {
        Act_Login login = openLogin();
        // Each bad input toasts at once with no wait, so the checks run before any request: first
        // empty email, then email format, then empty password.
        login(login, "", "office123");
        assertEquals("कृप्या ईमेल दर्ज करे", toast());
        login(login, "office@", "office123");
        assertEquals("कृप्या सही ईमेल दर्ज करे", toast());
        login(login, "office@example.com", "");
        assertEquals("कृप्या पासवर्ड दर्ज करेे", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unreachablePortalAsksToCheckTheConnection() {
        Act_Login login = openLogin();
        // This is set after openLogin and read at call time by BaseRequest, so only this login
        // goes to port 1 on this machine, which the call cannot reach. The next test's setup sets
        // the property back.
        System.setProperty("portal.url", "http://127.0.0.1:1");
        login(login, "office@example.com", "office123");
        awaitToast("कृपया इंटरनेट कनेक्शन की जाँच करे");
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutAsksFirstThenClearsTheSession() {
        startHome("dev-logout");
        // The session is marked as logged in directly. The gallery is opened so that the return to
        // the home page after logout can be seen.
        new SessionParam(home).loginSession(home);
        homeController.pause().resume();
        select(R.id.nav_gallery);

        select(R.id.navi_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("yes", new SessionParam(home).login);
        assertEquals("लॉग आउट", drawer().getMenu().getItem(5).getTitle().toString());

        select(R.id.navi_login);
        dialog = ShadowDialog.getLatestDialog();
        // Logout clears both the login flag and the device id, relabels the entry, and puts the
        // home page back.
        dialog.findViewById(R.id.tv_logout).performClick();
        idle();
        assertEquals("", new SessionParam(home).login);
        assertEquals("", new SessionParam(home).deviceId);
        assertEquals("लॉग इन", drawer().getMenu().getItem(5).getTitle().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.lyt_defult) instanceof Home_fragment);
        assertEquals("आप सफलतापूर्वक लोग आउट कर चुके है", toast());
    }
}
