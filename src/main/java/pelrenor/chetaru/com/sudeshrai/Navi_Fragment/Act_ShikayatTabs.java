/*
 * Builds a two-tab screen: it adds the suggestion and complaint tabs and gives the pager a
 * PagerAdapter with the same page count. It then links the two, so a swipe selects the matching
 * tab and a tab tap moves the pager.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pelrenor.chetaru.com.sudeshrai.PagerAdapter;
import pelrenor.chetaru.com.sudeshrai.R;

/**
 * Hosts PagerAdapter's two pages, suggestion and complaint, under two tabs kept in step with them.
 */
public class Act_ShikayatTabs extends Fragment {

    TabLayout tab_layout;
    ViewPager pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_shikayat_tabs, container, false);
        tab_layout = view.findViewById(R.id.tab_layout);
        pager = view.findViewById(R.id.pager);

        tab_layout.addTab(tab_layout.newTab().setText("सुझाव"));
        tab_layout.addTab(tab_layout.newTab().setText("शिकायत"));
        // The tabs are added first because their count sizes the adapter. The child fragment
        // manager owns the pages because they are nested in this fragment.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), tab_layout.getTabCount()));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        // Both directions are needed; with only one listener, the selected tab and the shown page
        // can drift apart.
        tab_layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
        return view;
    }
}
