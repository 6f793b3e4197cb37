/*
 * Opens three drawer pages and checks what each shows. It checks the gallery title and its three
 * pictures, the contacts title and list, and the social page, whose two header tabs switch the web
 * view's URL and swap their background colours.
 */
package pelrenor.chetaru.com.sudeshrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Gallery;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_SocialFeeds;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.IMP_Cons_Fragment;

public class DrawerPagesTest extends AppTest {

    @Test
    public void galleryShowsItsPictures() {
        startHome("dev-gallery");
        // The gallery fragment's root view holds one container whose children are the pictures.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) ((Act_Gallery) select(R.id.nav_gallery)).getView()).getChildAt(0);
        assertEquals("गैलरी", home.getTitle().toString());
        assertEquals(3, pictures.getChildCount());
        // A non-null drawable on the third picture shows the images are loaded, not just laid out.
        assertNotNull(((ImageView) pictures.getChildAt(2)).getDrawable());
    }

    @Test
    public void importantContactsListsNamesWithNumbers() {
        startHome("dev-imp");
        ListView contacts = (ListView) ((IMP_Cons_Fragment) select(R.id.nav_imp)).getView().findViewById(R.id.lv_contacts);
        assertEquals("महत्वपूर्ण संपर्क", home.getTitle().toString());
        // There are four contacts, each shown as a name, a hyphen and a number.
        assertEquals(4, contacts.getCount());
        assertEquals("पुलिस - 100", contacts.getItemAtPosition(0));
    }

    /**
     * This works only while the background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void socialTabsSwitchFeedAndColours() {
        startHome("dev-social");
        View page = ((Act_SocialFeeds) select(R.id.nav_sos)).getView();
        WebView wv = page.findViewById(R.id.wv);
        View rl_fb = page.findViewById(R.id.rl_fb), rl_t = page.findViewById(R.id.rl_t);
        // chosen is the selected tab's colour and other is the unselected one.
        int chosen = ContextCompat.getColor(home, R.color.sociald), other = ContextCompat.getColor(home, R.color.sociall);
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("https://www.facebook.com/plugins/page.php"));
        assertEquals(chosen, colorOf(rl_fb));

        // A click loads the second feed's address and swaps the two colours.
        rl_t.performClick();
        assertEquals("https://twitter.com/example_user", shadowOf(wv).getLastLoadedUrl());
        assertEquals(chosen, colorOf(rl_t));
        assertEquals(other, colorOf(rl_fb));

        // Clicking back restores the first feed and the first colouring, so the switch works both
        // ways.
        rl_fb.performClick();
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("https://www.facebook.com/plugins/page.php"));
        assertEquals(chosen, colorOf(rl_fb));
        assertEquals(other, colorOf(rl_t));
    }
}
