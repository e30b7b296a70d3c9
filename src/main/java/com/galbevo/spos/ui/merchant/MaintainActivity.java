/*
 * Hosts a three-tab pager of merchant maintenance lists and a search shortcut in the navigation
 * bar. onCreate inflates the layout, and then initViews creates one fragment per title, gives them
 * to the inner adapter and links the pager to the sliding tab strip. The adapter reads the shared
 * fragments list and titles array each time it is called, so setTitles can relabel tabs later
 * without rebuilding pages. Views are fetched through findCachedView, which keeps lookups in
 * viewCache.
 */
package com.galbevo.spos.ui.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.spos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import merchant.maintain.MerchantMaintainFragment;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

public final class MaintainActivity extends BaseActivity<Presenter> {
    /**
     * Filled once in initViews. Its size, not the titles length, sets the page count the adapter
     * reports.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public TitlePagerAdapter pagerAdapter;
    /**
     * Starts as three empty labels, and its length sets how many fragments initViews creates.
     */
    public String[] titles = new String[]{"", "", ""};
    /**
     * Created on first use by findCachedView, and maps boxed view ids to the views found for them.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spos_activity_maintain);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        // Must follow setContentView, because initViews looks up views from the inflated layout.
        initViews();
    }

    public final void initViews() {
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.common_ic_search);
        ((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(AnkoInternals.createIntent(MaintainActivity.this, MaintainSearchActivity.class, new Pair[0]));
            }
        });

        // Each fragment is built with its tab index, which is 0, 1 and 2 for the three initial
        // titles.
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            fragments.add(MerchantMaintainFragment.Factory.newInstance(i));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TitlePagerAdapter(fragmentManager);
        ViewPager pager = (ViewPager) findCachedView(R.id.vp);
        pager.setAdapter(pagerAdapter);
        ((SlidingTabLayout) findCachedView(R.id.tab)).setViewPager((ViewPager) findCachedView(R.id.vp));
        ((ViewPager) findCachedView(R.id.vp)).setOffscreenPageLimit(3);
    }

    /**
     * Replaces the labels and writes each one into the tab strip's existing title view at the same
     * index. Call it after initViews; the page count stays as it was created.
     */
    public final void setTitles(String[] titles) {
        this.titles = titles;
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            TextView titleView = ((SlidingTabLayout) findCachedView(R.id.tab)).getTitleView(i);
            titleView.setText(this.titles[i]);
        }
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

        // Keys are boxed Integer ids. A null from findViewById is stored but reads back as a miss,
        // so that id is looked up again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
