/*
 * Shows a two-tab pager of merchant detail fragments. setupViewPager builds one fragment per entry
 * in mTitles and passes each its index. The nested adapter serves those fragments and titles to
 * the ViewPager, and the tab strip then follows that pager.
 */
package com.galbevo.dpos.ui.team;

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
import dpos.teamdetail.TeamMerchantDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Describe 新增商户
 */
public final class TeamMerchantDetailActivity extends BaseActivity<Presenter> {


    /**
     * The length of this array sets how many fragments are created. getPageTitle indexes it by
     * page position, so it must stay at least as long as mFragments.
     */
    public final String[] mTitles = {"按日查询", "按月查询"};
    public final ArrayList<Fragment> mFragments = new ArrayList<>();
    public MerchantPagerAdapter adapter;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_team_merchant_detail);
        setNavigationBar(true, "新增商户");
        setStatusBar(R.color.white, true);

        setupViewPager();
    }

    public final void setupViewPager() {
        // Fragment i is created with argument i, so page 0 matches the first title. The list is
        // only appended to, so this must run once per activity instance; otherwise the pager
        // reports more pages than there are titles.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(TeamMerchantDetailFragment.Companion.newInstance(i));
        }
        FragmentManager manager = getSupportFragmentManager();
        adapter = new MerchantPagerAdapter(manager);
        ViewPager vp = (ViewPager) findView(R.id.vp);
        vp.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findView(R.id.tab);
        // Done after setAdapter, because the tab strip reads page titles from the ViewPager's
        // adapter.
        tabLayout.setViewPager((ViewPager) findView(R.id.vp));
    }

    // Looks up a view by id, caching the result.
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final class MerchantPagerAdapter extends FragmentPagerAdapter {

        public MerchantPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
