/*
 * Opens the form entry and checks the tab host. The first tab is the suggestion page with its
 * radio button preselected. The second tab's complaint form refuses to submit until a type is
 * chosen, then accepts and clears.
 */
package pelrenor.chetaru.com.sudeshrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Add_Sujhav;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Shikayat;

public class ShikayatTabsTest extends AppTest {

    @Test
    public void tabsHostTheSuggestionAndComplaintForms() {
        startHome("dev-tabs");
        View host = select(R.id.navi_form).getView();
        ViewPager pager = host.findViewById(R.id.pager);
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals("सुझाव", tabs.getTabAt(0).getText().toString());
        Act_Shikayat suggestion = (Act_Shikayat) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(suggestion instanceof Act_Add_Sujhav);
        assertTrue(((RadioButton) suggestion.getView().findViewById(R.id.rb_shujhav)).isChecked());

        // Selecting the tab moves the pager through the tab listener, and idle lets the page
        // change run.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        View form = ((Act_Shikayat) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // With no radio button checked, the form asks for a complaint or suggestion to be chosen.
        ShikayatTest.fill(form, "9876543210", "राम", "शर्मा", "इंदौर", "सड़क");
        assertEquals("कृपया शिकायत/सुझाव चुने", toast());

        ((RadioButton) form.findViewById(R.id.rb_shikayat)).setChecked(true);
        ShikayatTest.fill(form, "9876543210", "राम", "शर्मा", "इंदौर", "सड़क");
        assertEquals("धन्यवाद आपकी शिकायत दर्ज की जा चुकी है |", toast());
        // After a successful submission the name field is emptied.
        assertEquals("", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
    }
}
