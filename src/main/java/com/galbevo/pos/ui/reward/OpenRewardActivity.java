/*
 * Shows the open reward lists for one product type as two swipeable tabs. onCreate inflates the
 * layout and reads productType from the intent, using 0 when the extra is absent. It builds the
 * title from a fixed prefix plus the name PosTypeNames gives for that type, then calls
 * setupViewPager. setupViewPager fills fragments in the same order as titles, and the inner
 * adapter reads both by position, so tab i shows fragments.get(i) under titles[i]. Views are found
 * through getCachedView, which keeps findViewById results in a map keyed by id.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.staticdata.PosTypeNames;
import app.reward.list.OpenRewardListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class OpenRewardActivity extends BaseActivity<Presenter> {
    public OpenRewardActivity.OpenRewardPagerAdapter adapter;
    public int productType;
    public HashMap _$_findViewCache;
    /**
     * Tab labels. Their count sets how many fragments setupViewPager creates, and getPageTitle
     * indexes this array by the pager position.
     */
    public final String[] titles = {"按日查询", "按月查询"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R$layout.pos_activity_open_reward);
        this.productType = this.getIntent().getIntExtra("productType", 0);
        this.setNavigationBar(true, "开机奖励-" + PosTypeNames.Companion.getTypeNames().get(this.productType));
        this.setStatusBar(R$color.white, true);
        this.setupViewPager();
    }
    
    /**
     * Must run after setContentView, because the lookups below need the inflated layout. Each call
     * appends titles.length fragments, and getCount follows fragments.size() rather than
     * titles.length.
     */
    public final void setupViewPager() {
        int count = this.titles.length;
        
        // one list fragment per query mode (by day / by month)
        for(int index = 0; index < count; ++index) {
            // The loop index is passed as the mode, so fragment 0 pairs with the first title and
            // fragment 1 with the second.
            this.fragments.add(OpenRewardListFragment.Companion.newInstance(index, this.productType));
        }
        
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.adapter = new OpenRewardActivity.OpenRewardPagerAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this.getCachedView(R$id.vp);
        // The pager gets its adapter before the tab strip is bound, since SlidingTabLayout reads
        // the page count and titles from that adapter.
        pager.setAdapter(this.adapter);
        ((SlidingTabLayout) this.getCachedView(R$id.tab)).setViewPager(pager);
    }
    
    /**
     * Creates the map on first use. A null result is stored too, but get then returns null again,
     * so findViewById runs again on the next call for that id.
     */
    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        
        return view;
    }
    
    public final class OpenRewardPagerAdapter extends FragmentPagerAdapter {
        public OpenRewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            return OpenRewardActivity.this.fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return OpenRewardActivity.this.fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return OpenRewardActivity.this.titles[position];
        }
    }
}
