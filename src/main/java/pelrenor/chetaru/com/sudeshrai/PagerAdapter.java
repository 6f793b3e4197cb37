/*
 * Supplies the two fragments behind a tabbed pager. Position 0 gives Act_Add_Sujhav and position 1
 * gives Act_Shikayat. The page count is whatever the caller passes in.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Add_Sujhav;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Shikayat;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new Act_Add_Sujhav();
            case 1:
                return new Act_Shikayat();
            default:
                // Positions past 1 yield null, so the tab count passed in is expected to be at
                // most two.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
