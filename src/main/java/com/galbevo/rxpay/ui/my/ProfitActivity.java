/*
 * Shows two ProfitFragment pages in a ViewPager under a two-segment tab bar. onCreate reads title
 * and productType (default 1) from the intent, puts the title in the navigation bar and then
 * builds the tabs. Both fragments get the same productType and differ by their second argument, 1
 * or 2. Tab taps move the pager and page swipes move the tab, keeping the two in step.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.ui.BaseActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.rxpay.R;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ProfitActivity extends BaseActivity {
    /**
     * Its length matches the two fragments added in initTabs, so each segment index is also a page
     * index.
     */
    public String[] tabTitles = {"", ""};
    /**
     * Filled once in initTabs; the adapter reads this list directly, so its order is the page
     * order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public int productType;
    public String title;
    @BindView(R.id.tab_filter)
    public SegmentTabLayout tabFilter;
    @BindView(R.id.viewpage)
    public ViewPager viewpage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        ButterKnife.bind(this);
        setStatusBar(R.color.status_bar_profit, false);
        title = getIntent().getStringExtra("title");
        productType = getIntent().getIntExtra("productType", 1);
        setNavigationBar(true, title);
        initTabs();
    }

    public final void initTabs() {
        // The list is filled before the adapter is set, because getCount and getItem read it.
        fragments.add(ProfitFragment.newInstance(productType, 1));
        fragments.add(ProfitFragment.newInstance(productType, 2));
        viewpage.setAdapter(new ProfitPagerAdapter(getSupportFragmentManager()));
        tabFilter.setTabData(tabTitles);
        tabFilter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position i selects page i because tabs and fragments are in the same order.
                viewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab selection to match a swiped page.
                tabFilter.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpage.setCurrentItem(0);
    }

    /**
     * Inner class so it can read the activity's fragments list; it returns the same fragment
     * instances that initTabs created, by position.
     */
    public class ProfitPagerAdapter extends FragmentPagerAdapter {


        public ProfitPagerAdapter(FragmentManager fm) {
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
            return "";
        }
    }
}
