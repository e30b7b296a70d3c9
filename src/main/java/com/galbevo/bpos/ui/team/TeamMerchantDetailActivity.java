/*
 * Shows new-merchant details in a tabbed pager, one tab per entry in titles. On creation it sets
 * the layout, the navigation title and a white status bar. It then builds one
 * TeamMerchantDetailFragment per title, passing that title's index, and gives them to a pager
 * adapter that serves those same prebuilt instances. The tab strip is bound to the same ViewPager,
 * so its labels come from the adapter.
 */
package com.galbevo.bpos.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.bpos.R;

import team.merchant.detail.TeamMerchantDetailFragment;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class TeamMerchantDetailActivity extends BaseActivity<Presenter> {
    /**
     * Its length decides how many fragments are built, and getPageTitle indexes it by pager
     * position, so it must stay the same length as fragments.
     */
    public final String[] titles = {"按日查询", "按月查询"};
    /**
     * Filled in initViewPager so that the fragment at index i belongs to titles[i].
     */
    public final ArrayList<Fragment> fragments = new ArrayList();
    public TabPagerAdapter adapter;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bpos_activity_team_merchant_detail);
        setNavigationBar(true, "新增商户");
        setStatusBar(R.color.white, true);
        initViewPager();
    }

    public final void initViewPager() {
        // Each pass appends to fragments, so the list lines up with titles only if this method
        // runs once per activity.
        int i = 0;
        for (int length = this.titles.length; i < length; i += 1) {
            this.fragments.add(TeamMerchantDetailFragment.Companion.newInstance(i));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        this.adapter = new TabPagerAdapter(fragmentManager);
        ViewPager vp = (ViewPager) this.getCachedView(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(vp, "vp");
        TabPagerAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        } else {
            // The adapter is set before the tab layout is bound, because the tab layout builds its
            // tabs from the pager's adapter titles.
            vp.setAdapter(adapter);
            ((SlidingTabLayout) this.getCachedView(R.id.tab)).setViewPager((ViewPager) this.getCachedView(R.id.vp));
        }
    }

    // Looks up a view by id once and caches it
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null is not treated as a hit, so a missing id is looked up again on the next
        // call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Inner class so that it can read the activity's fragments and titles. getItem returns the
     * prebuilt fragment at the given position instead of creating a new one, so positions must be
     * below getCount().
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = TeamMerchantDetailActivity.this.fragments.get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from fragments rather than titles, which is why the two arrays
            // must match in length.
            return TeamMerchantDetailActivity.this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TeamMerchantDetailActivity.this.titles[position];
        }
    }
}
