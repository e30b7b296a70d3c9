/*
 * Shows a two-page business analysis screen, optionally scoped to a buddy passed in the intent.
 * onCreate binds views, reads the buddyNo and buddyName extras, sets the navigation title
 * (appending the name when one is given) and then builds the pager. One AnalyseFragment per query
 * type goes into a ViewPager, and a SegmentTabLayout is kept in step with it in both directions:
 * picking a tab moves the pager, and swiping the pager selects the tab. ButterKnife.bind has to
 * run before setupViewPager, because it fills tabFilter and viewpage.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galbevo.pos.R;
import com.galbevo.pos.R2;

import app.base.ui.BaseActivity;

import java.util.ArrayList;

public class AnalyseActivity extends BaseActivity {

    public String[] tabTitles = {"日报", "月报"};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public String buddyNo;
    public String buddyName;

    @BindView(R2.id.tabFilter)
    public SegmentTabLayout tabFilter;
    @BindView(R2.id.viewpage)
    public ViewPager viewpage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_analyse);

        ButterKnife.bind(this);

        setStatusBar(R.color.white, true);

        buddyNo = getIntent().getStringExtra("buddyNo");
        buddyName = getIntent().getStringExtra("buddyName");

        // A missing or empty buddyNo becomes "", so the fragments never receive null.
        if (TextUtils.isEmpty(buddyNo)) {
            buddyNo = "";
        }
        if (TextUtils.isEmpty(buddyName)) {
            setNavigationBar(true, "经营分析");
        } else {
            setNavigationBar(true, "经营分析(" + buddyName + ")");
        }
        setupViewPager();
    }

    public final void setupViewPager() {

        // Fragment order must match tabTitles, since tab positions and pager positions are used
        // interchangeably: position 0 gets query type 1, position 1 gets type 2.
        fragments.add(AnalyseFragment.newInstance(buddyNo, 1));
        fragments.add(AnalyseFragment.newInstance(buddyNo, 2));

        viewpage.setAdapter(new AnalysePagerAdapter(getSupportFragmentManager()));

        tabFilter.setTabData(tabTitles);
        tabFilter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the segment control in step when the user swipes instead of tapping.
                tabFilter.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        viewpage.setCurrentItem(0);
    }

    public class AnalysePagerAdapter extends FragmentPagerAdapter {
        public AnalysePagerAdapter( FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are shown by the segment control, so the pager itself supplies none.
            return "";
        }
    }
}
