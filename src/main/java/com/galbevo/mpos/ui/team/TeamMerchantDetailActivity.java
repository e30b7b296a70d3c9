/*
 * Shows team merchant details as tabbed, swipeable pages. After the layout is inflated,
 * setupViewPager builds one TeamMerchantDetailFragment per entry in Titles, passing the entry's
 * index. It then attaches an inner FragmentPagerAdapter that serves those fragments and titles
 * from the activity's own lists. The sliding tab strip is bound last so its labels come from
 * getPageTitle. findCachedView memoises view lookups by id.
 */
package com.galbevo.mpos.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.mpos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import team.detail.TeamMerchantDetailFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class TeamMerchantDetailActivity extends BaseActivity<Presenter> {
    /**
     * Set once in setupViewPager and null before that.
     */
    public TeamMerchantPagerAdapter pagerAdapter;
    public HashMap viewCache;
    /**
     * The array length fixes the page count. Fragments must stay the same length, since getCount
     * uses Fragments.size() and getPageTitle indexes this array.
     */
    public final String[] Titles = new String[] { "", "" };
    public final ArrayList<Fragment> Fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpos_activity_team_merchant_detail);
        this.setNavigationBar(true, "");
        this.setStatusBar(R.color.white, true);
        // Runs after setContentView because it needs the vp and tab views.
        this.setupViewPager();
    }

    public final void setupViewPager() {
        // Two titles give fragments for indexes 0 and 1. Calling this again would add fragments
        // beyond the titles.
        for (int i = 0, length = this.Titles.length; i < length; ++i) {
            this.Fragments.add(TeamMerchantDetailFragment.Factory.newInstance(i));
        }
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        this.pagerAdapter = new TeamMerchantPagerAdapter(supportFragmentManager);
        final ViewPager vp = (ViewPager)this.findCachedView(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(vp, "");
        if (this.pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The adapter is attached before the tab strip is bound so the strip can read the page
        // count and titles.
        vp.setAdapter(this.pagerAdapter);
        final SlidingTabLayout tab = (SlidingTabLayout)this.findCachedView(R.id.tab);
        tab.setViewPager(vp);
    }

    /**
     * Lazily creates the map, then returns the stored view or calls findViewById once and stores
     * it. A stored null is looked up again next time.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        final HashMap viewCache = this.viewCache;
        View view;
        if ((view = (View)viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final class TeamMerchantPagerAdapter extends FragmentPagerAdapter
    {
        @Override
        public Fragment getItem(final int position) {
            // Hands back a fragment created up front instead of building one. An out-of-range
            // position throws IndexOutOfBoundsException.
            final Fragment fragment = TeamMerchantDetailActivity.this.Fragments.get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return fragment;
        }

        @Override
        public int getCount() {
            return TeamMerchantDetailActivity.this.Fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return TeamMerchantDetailActivity.this.Titles[position];
        }

        public TeamMerchantPagerAdapter(final FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "");
        }
    }
}
