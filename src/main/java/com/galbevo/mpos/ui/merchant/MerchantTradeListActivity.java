/*
 * Shows merchant trade lists as tabbed, swipeable pages. onCreate inflates the layout and then
 * calls setupViewPager, which creates one MerchantTradeListFragment per entry in Titles and passes
 * each its index. An inner FragmentPagerAdapter reads the activity's Fragments and Titles
 * directly. The sliding tab strip is then bound to the ViewPager so its labels come from
 * getPageTitle. findCachedView memoises view lookups by id.
 */
package com.galbevo.mpos.ui.merchant;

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

import merchant.trade.list.MerchantTradeListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MerchantTradeListActivity extends BaseActivity<Presenter> {
    /**
     * Assigned once in setupViewPager and null until then.
     */
    public MerchantTradePagerAdapter pagerAdapter;
    public HashMap viewCache;
    /**
     * Its length decides how many pages are built. Fragments must end up the same length, because
     * getCount uses Fragments.size() while getPageTitle indexes this array.
     */
    public final String[] Titles = new String[] { "", "" };
    public final ArrayList<Fragment> Fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpos_activity_merchant_trade_list);
        this.setNavigationBar(true, "");
        this.setStatusBar(R.color.white, true);
        // Must run after setContentView, since it looks up vp and tab in the inflated layout.
        this.setupViewPager();
    }

    public final void setupViewPager() {
        // With two titles this adds fragments for index 0 and 1. A second call would append more
        // fragments with no matching titles.
        for (int i = 0, length = this.Titles.length; i < length; ++i) {
            this.Fragments.add(MerchantTradeListFragment.FACTORY.newInstance(i));
        }
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        this.pagerAdapter = new MerchantTradePagerAdapter(supportFragmentManager);
        final ViewPager vp = (ViewPager)this.findCachedView(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(vp, "");
        if (this.pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The adapter is attached before the tab strip is bound, so the strip can read the page
        // count and titles from it.
        vp.setAdapter(this.pagerAdapter);
        final SlidingTabLayout tab = (SlidingTabLayout)this.findCachedView(R.id.tab);
        tab.setViewPager(vp);
    }

    /**
     * Creates the map on first use, then returns the stored view for id or calls findViewById once
     * and stores the result. A null result is stored too, so that id is looked up again on the
     * next call.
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

    public final class MerchantTradePagerAdapter extends FragmentPagerAdapter
    {
        @Override
        public Fragment getItem(final int position) {
            // Returns a fragment built up front in setupViewPager rather than creating one here. A
            // position past the list end throws IndexOutOfBoundsException.
            final Fragment fragment = MerchantTradeListActivity.this.Fragments.get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return fragment;
        }

        @Override
        public int getCount() {
            return MerchantTradeListActivity.this.Fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return MerchantTradeListActivity.this.Titles[position];
        }

        public MerchantTradePagerAdapter(final FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "");
        }
    }
}
