package pelrenor.chetaru.com.sudeshrai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the portal stand-in from stubs/, started once and pointed at through
 * portal.url, the app started as the phone starts it, and waits for the portal's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static String portalUrl;

    ActivityController<Home_Navigation> homeController;
    Home_Navigation home;

    @Before
    public void startPortal() throws IOException {
        synchronized (AppTest.class) {
            if (portalUrl == null) {
                final Process portal = new ProcessBuilder("python3", "stubs/portal.py").start();
                Runtime.getRuntime().addShutdownHook(new Thread(portal::destroy));
                String line = new BufferedReader(new InputStreamReader(portal.getInputStream())).readLine();
                portalUrl = line.substring(line.indexOf("http://"));
            }
        }
        System.setProperty("portal.url", portalUrl);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The drawer activity, with the phone-state permission granted and this device's id. */
    void startHome(String deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        homeController = Robolectric.buildActivity(Home_Navigation.class).setup();
        home = homeController.get();
    }

    NavigationView drawer() {
        return home.findViewById(R.id.nav_view);
    }

    /** Taps a drawer entry, as the user does. */
    Fragment select(int id) {
        drawer().getMenu().performIdentifierAction(id, 0);
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.lyt_defult);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run until done holds: the portal answers on other threads, and the
     * app's clock moves on with the real one, for the delayed work of other threads' loopers.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }
}
