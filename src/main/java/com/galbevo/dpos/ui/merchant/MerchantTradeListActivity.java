/*
 * Shows a two-tab pager of merchant trade-list fragments under a sliding tab strip. onCreate sets
 * the layout and calls initView. initView creates one MerchantTradeListFragment per title index,
 * then wires an adapter that reads the fragments and titles through the static accessors. Views
 * are fetched through findCachedViewById, which memoizes findViewById.
 */
package com.galbevo.dpos.ui.merchant;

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
import app.merchant.maintain2.MerchantTradeListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MerchantTradeListActivity extends BaseActivity<Presenter> {

    /**
     * Two entries give two fragments, built by newInstance(0) and newInstance(1). The array is
     * final and has no setter.
     */
    public final String[] titles = new String[]{"", ""};

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until initView assigns it just before handing it to the pager.
     */
    public MerchantTradeTabAdapter pagerAdapter;

    public static final ArrayList getFragments(MerchantTradeListActivity activity) {
        return activity.fragments;
    }

    public static final String[] getTitles(MerchantTradeListActivity activity) {
        return activity.titles;
    }
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_merchant_trade_list);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        this.initView();
    }

    public final void initView() {
        int lastIndex = titles.length - 1;
        if (lastIndex >= 0) {
            // The loop runs i from 0 to lastIndex inclusive. The fragments list is appended to,
            // not cleared, so initView must run only once per activity.
            for (int i = 0; ; ++i) {
                fragments.add(MerchantTradeListFragment.companion.newInstance(i));
                if (i == lastIndex) {
                    break;
                }
            }
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        pagerAdapter = new MerchantTradeTabAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this.findCachedViewById(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(pager, "");
        MerchantTradeTabAdapter adapter = pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        // The adapter must be set before the tab strip binds, since the strip reads the page count
        // and titles from it. No offscreen limit is set, so the pager keeps its default.
        pager.setAdapter(adapter);
        ((SlidingTabLayout) this.findCachedViewById(R.id.tab)).setViewPager((ViewPager) this.findCachedViewById(R.id.vp));


    }

    /**
     * Caches each id's View after the first findViewById. A null result is cached as null and so
     * is searched again the next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * getCount follows the fragments list size, and getPageTitle indexes titles by the same
     * position, so titles must be at least as long as fragments.
     */
    public final class MerchantTradeTabAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            Object fragment = MerchantTradeListActivity.getFragments(MerchantTradeListActivity.this).get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return (Fragment) fragment;
        }

        @Override
        public int getCount() {
            return MerchantTradeListActivity.getFragments(MerchantTradeListActivity.this).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MerchantTradeListActivity.getTitles(MerchantTradeListActivity.this)[position];
        }

        public MerchantTradeTabAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "");
        }
    }
}
