/*
 * Shows team trade amounts in two tabbed pages, one by day and one by month. onCreate sets the
 * layout and a white status bar before initViewPager runs. initViewPager creates one
 * TeamTradeDetailFragment per entry in titles, gives them to TeamTradeDetailPagerAdapter and binds
 * the SlidingTabLayout to the ViewPager. The adapter reaches the activity's fragments and titles
 * through getFragments and getTitles, so its page count and labels come from those two fields.
 */
package com.galbevo.spos.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.spos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import team.merchant.detail2.TeamTradeDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 交易金额按日 按月
 * </pre>
 */
public final class TeamTradeDetailActivity extends BaseActivity<Presenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.spos_activity_team_trade_detail);
        this.setNavigationBar(true, "交易金额");
        this.setStatusBar(R.color.white, true);
        // initViewPager needs the layout set first, because it looks up vp and tab in it.
        this.initViewPager();
    }

    public final void initViewPager() {
        int i = 0;

        for (int length = titles.length; i < length; ++i) {
            // newInstance receives the tab index: 0 for 按日查询 (by day) and 1 for 按月查询 (by month).
            fragments.add(TeamTradeDetailFragment.Companion.newInstance(i));
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.pagerAdapter = new TeamTradeDetailPagerAdapter(fragmentManager);
        ViewPager vp = (ViewPager) this.findCachedView(R.id.vp);

        vp.setAdapter(this.pagerAdapter);
        ((SlidingTabLayout) this.findCachedView(R.id.tab)).setViewPager((ViewPager) this.findCachedView(R.id.vp));
    }

    public static final ArrayList getFragments(TeamTradeDetailActivity activity) {
        return activity.fragments;
    }

    public static final String[] getTitles(TeamTradeDetailActivity activity) {
        return activity.titles;
    }

    public HashMap viewCache;

    // Looks a view up once by id and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cacheView = (View) this.viewCache.get(id);
        if (cacheView == null) {
            cacheView = this.findViewById(id);
            this.viewCache.put(id, cacheView);
        }

        return cacheView;
    }

    /**
     * getItem returns the stored fragment for a position rather than creating one. The fragments
     * list must therefore be filled before this adapter is attached.
     */
    public final class TeamTradeDetailPagerAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            Object fragment = TeamTradeDetailActivity.getFragments(TeamTradeDetailActivity.this).get(position);
            return (Fragment) fragment;
        }

        @Override
        public int getCount() {
            return TeamTradeDetailActivity.getFragments(TeamTradeDetailActivity.this).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TeamTradeDetailActivity.getTitles(TeamTradeDetailActivity.this)[position];
        }

        public TeamTradeDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    public final String[] titles = new String[]{"按日查询", "按月查询"};
    /**
     * Filled in initViewPager in the same order as titles, and getCount uses its size.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public TeamTradeDetailPagerAdapter pagerAdapter;
}
