/*
 * Builds a tabbed pager of merchant-maintenance fragments under a sliding tab strip, with a search
 * button that opens MaintainSearchActivity. onCreate sets the layout and calls initView. initView
 * creates one fragment per title and hands an adapter to the pager. The adapter reads the
 * fragments and titles back through the static accessors. setTitles relabels tabs that initView
 * has already built.
 */
package com.galbevo.dpos.ui.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.dpos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.merchant.maintain2.MerchantMaintainFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *商户维护分类
 */
public final class MaintainActivity extends BaseActivity<Presenter> {

    /**
     * Null until initView assigns it just before the pager receives it.
     */
    public MaintainTabAdapter pagerAdapter;

    /**
     * Its length decides how many fragments initView creates, which is one here. getPageTitle
     * indexes it by page position.
     */
    public String[] titles = new String[]{""};

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Lazily created map from view id to the View found for it.
     */
    public HashMap viewCache;

    public static final ArrayList getFragments(MaintainActivity activity) {
        return activity.fragments;
    }

    public static final String[] getTitles(MaintainActivity activity) {
        return activity.titles;
    }


    /**
     * Replaces the titles and writes each entry into the tab at the same index. The tabs must
     * already exist, so call it after initView. The array must be at least as long as the fragment
     * list, because getPageTitle reads it by position.
     */
    public final void setTitles(String[] titles) {
        Intrinsics.checkParameterIsNotNull(titles, "titles");
        this.titles = titles;

        // An empty array gives lastIndex -1 and skips the loop. For three titles the loop sets
        // tabs 0, 1 and 2 and breaks when i reaches 2.
        int lastIndex = titles.length - 1;
        if (lastIndex >= 0) {
            int i = 0;

            while (true) {
                TextView titleView = ((SlidingTabLayout) this.findCachedViewById(R.id.tab)).getTitleView(i);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tab.getTitleView(index)");
                titleView.setText(this.titles[i]);
                if (i == lastIndex) {
                    break;
                }

                ++i;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_maintain);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
        this.initView();
    }

    public final void initView() {
        ((ImageView) this.findViewById(R.id.iv_right)).setImageResource(R.drawable.common_ic_search);
        ((LinearLayout) this.findViewById(R.id.ll_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity(AnkoInternals.createIntent(MaintainActivity.this, MaintainSearchActivity.class, new Pair[0]));
            }
        });
        // Appends one MerchantMaintainFragment per title index, so with one title it adds only
        // newInstance(0). The list is never cleared, so initView must run only once.
        int lastIndex = titles.length - 1;
        if (lastIndex >= 0) {
            for (int i = 0; ; ++i) {
                fragments.add(MerchantMaintainFragment.Companion.newInstance(i));
                if (i == lastIndex) {
                    break;
                }
            }
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        pagerAdapter = new MaintainTabAdapter(fragmentManager);
        ViewPager pager = (ViewPager) this.findCachedViewById(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(pager, "");
        MaintainTabAdapter adapter = pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        // The adapter is set before the tab strip binds, because the strip builds its tabs from
        // the adapter's page count and titles.
        pager.setAdapter(adapter);
        ((SlidingTabLayout) this.findCachedViewById(R.id.tab)).setViewPager((ViewPager) this.findCachedViewById(R.id.vp));
        pager = (ViewPager) this.findCachedViewById(R.id.vp);
        Intrinsics.checkExpressionValueIsNotNull(pager, "");
        pager.setOffscreenPageLimit(3);
    }

    /**
     * Calls findViewById once per id and memoizes the result. A null result is stored but reads
     * back as null, so that id is searched again on the next call.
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
     * Pages come from the activity's fragments list by position, and titles by the same position.
     * titles therefore needs at least as many entries as fragments.
     */
    public final class MaintainTabAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            Object fragment = MaintainActivity.getFragments(MaintainActivity.this).get(position);
            Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
            return (Fragment) fragment;
        }

        @Override
        public int getCount() {
            return MaintainActivity.getFragments(MaintainActivity.this).size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MaintainActivity.getTitles(MaintainActivity.this)[position];
        }

        public MaintainTabAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "");
        }
    }
}
