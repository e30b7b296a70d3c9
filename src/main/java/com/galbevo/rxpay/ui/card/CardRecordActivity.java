/*
 * Hosts three record tabs in a ViewPager with a sliding tab strip, one fragment per title, plus
 * back and income buttons. initViews creates a fragment for each title index, and TabPagerAdapter
 * serves those fragments and the titles by position.
 */
package com.galbevo.rxpay.ui.card;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.cardrecord.CardRecordFragment;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class CardRecordActivity extends BaseActivity<Presenter> {
    /**
     * Its length sets how many fragments are made, and each index is passed to newInstance, so the
     * order links each title to its fragment.
     */
    public final String[] titles = {"待审核", "申请成功", "已关闭"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_record);
        setStatusBar(R.color.status_bar_white, true);

        initViews();
    }

    public final void initViews() {
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            //添加Fragment
            fragments.add(CardRecordFragment.Companion.newInstance(i));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        pagerAdapter = new TabPagerAdapter(fragmentManager);

        ViewPager vp = (ViewPager) findCachedViewById(R.id.vp);
        vp.setAdapter(pagerAdapter);
        ((SlidingTabLayout) findCachedViewById(R.id.tab)).setViewPager(vp);
        // A limit of 3 covers the two other pages, so all three fragments stay created while
        // switching tabs.
        vp.setOffscreenPageLimit(3);
    }

    public final void onClick(View v) {
        int i = v.getId();
        // The back view finishes the activity, the right view opens CardIncomeActivity, and other
        // ids are ignored.
        if (i != R.id.ll_back) {
            if (i == R.id.ll_right) {
                startActivity(AnkoInternals.createIntent(this, CardIncomeActivity.class, new Pair[0]));
            }
        } else finish();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Inner class reading the activity's fragments and titles; getCount uses fragments, so both
     * must keep the same length for getPageTitle to stay in range.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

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

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
