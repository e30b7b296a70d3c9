/*
 * Shows the reach reward lists for one product type as a two-tab pager. onCreate sets the layout
 * and reads productType from the intent, using 0 when the extra is missing. It titles the screen
 * with a fixed prefix plus the PosTypeNames entry for that type, then calls setupViewPager. The
 * fragments list and the titles array are filled in matching order, and ReachRewardPagerAdapter
 * serves both by position. View lookups go through getCachedView, which remembers each id's view
 * in a map.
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
import app.reward.list.ReachRewardListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReachRewardActivity extends BaseActivity<Presenter> {
    public ReachRewardActivity.ReachRewardPagerAdapter adapter;
    public int productType;
    public HashMap _$_findViewCache;
    /**
     * Tab labels. titles.length decides how many list fragments are built, and position i of the
     * pager maps to titles[i].
     */
    public final String[] titles = {"按日查询", "按月查询"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R$layout.pos_activity_reach_reward);
        this.productType = this.getIntent().getIntExtra("productType", 0);
        this.setNavigationBar(true, "达标奖励-" + PosTypeNames.Companion.getTypeNames().get(this.productType));
        this.setStatusBar(R$color.white, true);
        this.setupViewPager();
    }
    
    /**
     * Needs the layout from setContentView in place first. Every call adds titles.length more
     * fragments to the list that getCount reports.
     */
    public final void setupViewPager() {
        int count = this.titles.length;
        
        // one list fragment per query mode (by day / by month)
        for(int index = 0; index < count; ++index) {
            // The index doubles as the query mode, keeping each fragment aligned with its tab
            // label.
            this.fragments.add(ReachRewardListFragment.Companion.newInstance(index, this.productType));
        }
        
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.adapter = new ReachRewardActivity.ReachRewardPagerAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this.getCachedView(R$id.vp);
        // The adapter is attached before the SlidingTabLayout is bound on the next line, because
        // the tab strip takes its count and labels from it.
        pager.setAdapter(this.adapter);
        ((SlidingTabLayout) this.getCachedView(R$id.tab)).setViewPager(pager);
    }
    
    /**
     * The map is created lazily. A missing view is cached as null, which get cannot tell apart
     * from an absent key, so the lookup repeats.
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
    
    /**
     * Backed directly by the activity's fragments and titles, so it must only be attached after
     * setupViewPager has filled the list.
     */
    public final class ReachRewardPagerAdapter extends FragmentPagerAdapter {
        public ReachRewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public Fragment getItem(int position) {
            return ReachRewardActivity.this.fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return ReachRewardActivity.this.fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return ReachRewardActivity.this.titles[position];
        }
    }
}
