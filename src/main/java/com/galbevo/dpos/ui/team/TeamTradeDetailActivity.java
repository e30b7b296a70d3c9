/*
 * Hosts a two-tab pager of trade detail fragments. setupViewPager creates one fragment per title
 * through TeamDetailFragment.Factory and passes each the tab index. The nested adapter hands those
 * fragments and titles to the ViewPager, which the sliding tab strip is bound to.
 */
package com.galbevo.dpos.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.dpos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import dpos.teamdetail.TeamDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Describe 交易金额
 */
public final class TeamTradeDetailActivity extends BaseActivity<Presenter> {

    /**
     * Sets both the number of fragments created and the page titles. getPageTitle indexes it
     * directly, so it must not be shorter than mFragments.
     */
    public final String[] mTitles = {"按日查询", "按月查询"};
    public final ArrayList<Fragment> mFragments = new ArrayList<>();
    public TradePagerAdapter adapter;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_team_trade_detail);
        setNavigationBar(true, "交易金额");
        setStatusBar(R.color.white, true);

        setupViewPager();
    }

    public final void setupViewPager() {
        for (int i = 0; i < mTitles.length; i++) {
            // The index passed in equals the page position, so page 1 gets argument 1 and the
            // second title. Calling this a second time would add two more fragments while there
            // are still only two titles.
            mFragments.add(TeamDetailFragment.Factory.newInstance(i));
        }
        FragmentManager manager = getSupportFragmentManager();
        adapter = new TradePagerAdapter(manager);
        ViewPager vp = (ViewPager) findView(R.id.vp);
        vp.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findView(R.id.tab);
        // Binding the tabs after the adapter is set lets the strip take its labels from the
        // adapter's page titles.
        tabLayout.setViewPager((ViewPager) findView(R.id.vp));
    }

    // Looks up a view by id, caching the result.
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final class TradePagerAdapter extends FragmentPagerAdapter {

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
