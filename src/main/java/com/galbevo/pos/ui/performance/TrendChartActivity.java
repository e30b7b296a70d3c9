/*
 * Shows a personal or team performance trend as two tabbed pages in a ViewPager bound to a
 * SlidingTabLayout. onCreate reads queryScope from the launching intent and chooses the screen
 * title. It then calls initViewPager, which builds one TeamTrendScopeFragment per tab title from
 * that scope. TrendPagerAdapter serves fragments and tabTitles by the same page position.
 */
package com.galbevo.pos.ui.performance;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.pos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.team.performance.TeamTrendScopeFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class TrendChartActivity extends BaseActivity<Presenter> {

    public TrendPagerAdapter pagerAdapter;
    /**
     * Scope from the intent extra "queryScope", defaulting to 0. It must be read before
     * initViewPager, because every fragment is built with it.
     */
    public int queryScope;
    public HashMap viewCache;
    public final String[] tabTitles = {
            "日报",
            "月报"
    };
    public final ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_team_trend);
        queryScope = getIntent().getIntExtra("queryScope", 0);
        // 0 selects the personal-performance title, and any other value the team-performance
        // title.
        if (queryScope == 0) {
            setNavigationBar(true, "个人业绩-趋势图");
        } else {
            setNavigationBar(true, "团队业绩-趋势图");
        }
        setStatusBar(R.color.white, true);
        initViewPager();
    }

    public final void initViewPager() {
        int length = this.tabTitles.length;
        int i = 0;
        // i is raised before create, so the fragments receive 1 and 2 along with the scope, at
        // page positions 0 and 1.
        while (i < length) {
            i++;
            fragments.add(TeamTrendScopeFragment.factory.create(i, this.queryScope));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TrendPagerAdapter(fragmentManager);

        ViewPager viewPager = (ViewPager) findViewCached(R.id.vp);
        viewPager.setAdapter(pagerAdapter);
        ((SlidingTabLayout) findViewCached(R.id.tab)).setViewPager(viewPager);
        // A limit of 2 on each side keeps both pages alive, since there are only two.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Creates the fragment list before onCreate fills it.
     */
    public TrendChartActivity() {
        fragments = new ArrayList<>();
    }

    /**
     * Caches each findViewById result by id; a null result is looked up again next time.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final class TrendPagerAdapter extends FragmentPagerAdapter {
        public TrendPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list, which holds one fragment per title.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Tab title for page i, taken from tabTitles at the same position as the fragment.
            return tabTitles[i];
        }
    }
}
