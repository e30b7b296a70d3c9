/*
 * Shows a two-tab pager of merchant trade lists linked to a sliding tab strip. onCreate inflates
 * the layout, and then initViews builds one fragment per entry of titles and binds them through
 * the inner adapter. The adapter reads the shared fragments list and the final titles array. View
 * lookups go through findCachedView and its viewCache.
 */
package com.galbevo.spos.ui.merchant;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.spos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import merchant.maintain.MerchantTradeListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class MerchantTradeListActivity extends BaseActivity<Presenter> {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * A final array of two empty labels. Its length sets the number of fragments and therefore of
     * tabs.
     */
    public final String[] titles = new String[]{"", ""};
    public TitlePagerAdapter pagerAdapter;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spos_activity_merchant_trade_list);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        // Called after setContentView so the pager and tab views exist when they are looked up.
        initViews();
    }

    public final void initViews() {
        int length = this.titles.length;
        for (int i = 0; i < length; i++) {
            // Each fragment receives its tab index, 0 or 1.
            this.fragments.add(MerchantTradeListFragment.newInstance(i));
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.pagerAdapter = new TitlePagerAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this.findCachedView(R.id.vp);

        // The adapter is set before the tab strip is linked, so the strip finds pages to build its
        // tabs from.
        pager.setAdapter(this.pagerAdapter);
        ((SlidingTabLayout) this.findCachedView(R.id.tab)).setViewPager((ViewPager) this.findCachedView(R.id.vp));
    }

    public final class TitlePagerAdapter extends FragmentPagerAdapter {
        public TitlePagerAdapter(FragmentManager fm) {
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
            return titles[position];
        }
    }

    /** Looks up a view by id, caching the result. */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, including a stored null, falls back to findViewById and caches that result under
        // the boxed id.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
