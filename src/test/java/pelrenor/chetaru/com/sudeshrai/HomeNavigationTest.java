/*
 * Checks the drawer activity as it first starts: the home page, its title and menu, and the stored
 * device id. It then checks the back key's two steps and the options menu's toast.
 */
package pelrenor.chetaru.com.sudeshrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Home_fragment;

public class HomeNavigationTest extends AppTest {

    @Test
    public void startsOnHomeWithTheDrawerAndStoresTheDeviceId() {
        startHome("dev-start");

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.lyt_defult) instanceof Home_fragment);
        assertEquals("होम", home.getTitle().toString());
        assertEquals("राजनीति", ((TextView) home.findViewById(R.id.tv_home_sub_hading_2)).getText().toString());
        Menu menu = drawer().getMenu();
        assertEquals(7, menu.size());
        // The sixth of seven entries is login, titled for logging in while no session exists.
        assertEquals(R.id.navi_login, menu.getItem(5).getItemId());
        assertEquals("लॉग इन", menu.getItem(5).getTitle().toString());
        // A fresh SessionParam reads back the id that startHome gave the telephony shadow.
        assertEquals("dev-start", new SessionParam(home).deviceId);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        startHome("dev-back");
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is open at once.
        drawerLayout.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // the drawer slides shut as frames are drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Forty frames of 20 ms give the app 800 ms of clock to finish the slide.
        for (int frame = 0; frame < 40; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer shut, the same key finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void optionsItemToastsItsId() {
        startHome("dev-menu");
        Shadows.shadowOf(home).clickMenuItem(R.id.action_settings);
        // The toast text is the item id as a decimal string.
        assertEquals("" + R.id.action_settings, toast());
    }
}
