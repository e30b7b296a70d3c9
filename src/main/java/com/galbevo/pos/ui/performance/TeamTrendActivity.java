/*
 * Shows team trend charts as two tabbed pages, with a SlidingTabLayout bound to a ViewPager.
 * initViewPager builds one TeamTrendFragment per entry in tabTitles and hands them to
 * TrendPagerAdapter. The adapter then reads fragments and tabTitles by the same page position, so
 * both must have the same length and order.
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
import app.team.performance.TeamTrendFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class TeamTrendActivity extends BaseActivity<Presenter> {

    public TrendPagerAdapter pagerAdapter;
    public HashMap viewCache;
    /**
     * One page per title, and the adapter indexes this array by page position.
     */
    public final String[] tabTitles = {
            "日报",
            "月报"
    };
    /**
     * Created in the constructor and filled once by initViewPager; list order is page order.
     */
    public final ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_team_trend);
        setNavigationBar(true, "总趋势图");
        setStatusBar(R.color.white, true);
        initViewPager();
    }

    public final void initViewPager() {
        int length = this.tabTitles.length;
        int i = 0;
        // i is raised before create, so the factory receives 1 and 2 while the pages sit at
        // positions 0 and 1.
        while (i < length) {
            i++;
            fragments.add(TeamTrendFragment.factory.create(i));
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

    public TeamTrendActivity() {
        fragments = new ArrayList<>();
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
