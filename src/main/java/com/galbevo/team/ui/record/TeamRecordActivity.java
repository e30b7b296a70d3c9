/*
 * Shows a two-tab record screen: each tab is a RecordFragment built with its own type code, paged
 * by a ViewPager and labelled by a SlidingTabLayout. The right button in the navigation bar opens
 * TeamRankActivity. The titles array and the fragments list must line up by index, because the
 * pager adapter takes a page from one and its title from the other.
 */
package com.galbevo.team.ui.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.team.R;
import com.galbevo.team.ui.rank.TeamRankActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.pay.team.ui.record.RecordFragment;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description : 参团记录
 */
public final class TeamRecordActivity extends BaseActivity<Presenter> {
    public RecordPagerAdapter adapter;
    /**
     * Index i here is the tab label for fragments.get(i); getPageTitle reads this array by page
     * position.
     */
    public final String[] titles = {"组队记录", "报名记录"};

    /**
     * Filled once in initViews; the inner adapter reads it for both the page count and the page
     * fragments.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity_team_record);
        setNavigationBar(true, "参团记录");
        setStatusBar(R.color.white, true);
        // Runs after setContentView, so the ids looked up in initViews already exist in the
        // hierarchy.
        initViews();
    }

    public final void initViews() {
        ((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.team_ic_rank);
        findViewById(R.id.ll_right).setOnClickListener(v -> startActivity(AnkoInternals.createIntent(TeamRecordActivity.this, TeamRankActivity.class, new Pair[0])));

        int size = titles.length;
        // The first tab gets RecordFragment type 2 and the second gets type 1. A third title would
        // add no fragment, and it would not appear as a tab because getCount follows the list
        // size.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                fragments.add(RecordFragment.Companion.newInstance(2));
            } else if (i == 1) {
                fragments.add(RecordFragment.Companion.newInstance(1));
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter = new RecordPagerAdapter(fragmentManager);
        // Lookups go through findCachedView, so the second R.id.vp lookup below reuses the same
        // View.
        ViewPager vp = (ViewPager) findCachedView(R.id.vp);
        vp.setAdapter(adapter);
        ((SlidingTabLayout) findCachedView(R.id.tab)).setViewPager((ViewPager) findCachedView(R.id.vp));
    }
    /**
     * Memoizes findViewById in a lazily created map keyed by the boxed id; a null result is stored
     * as well, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;
    /**
     * Serves pages straight from the outer fragments list, so the page count is that list's size.
     */
    public final class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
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
            // This needs titles to have at least as many entries as fragments, or a position past
            // its end throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }
}
