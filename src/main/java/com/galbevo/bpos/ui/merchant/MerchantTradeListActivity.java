/*
 * Shows merchant trade lists in two swipeable tabs. onCreate calls initViews, which makes one
 * MerchantTradeListFragment per title, passing its index, and hands them to an inner
 * FragmentPagerAdapter that reads this activity's fragments and titles. The adapter is set on the
 * ViewPager before the SlidingTabLayout is attached, because the tabs are built from that adapter.
 * Unlike MaintainActivity, the titles array is final and no offscreen page limit is set, so the
 * pager's default applies.
 */
package com.galbevo.bpos.ui.merchant;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.bpos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.merchant.maintain.MerchantTradeListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MerchantTradeListActivity extends BaseActivity<Presenter> {
	public final ArrayList<Fragment> fragments = new ArrayList<>();
	public MerchantPagerAdapter pagerAdapter;
	public HashMap viewCache;
	/**
	 * Two entries give two pages and two tabs; getPageTitle indexes this array by page position,
	 * so it must have as many entries as fragments.
	 */
	public final String[] titles = {
					"",
					""
	};

	public final class MerchantPagerAdapter extends FragmentPagerAdapter {
		public MerchantPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			Intrinsics.checkParameterIsNotNull(fragmentManager, "");
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragments.get(position);
			Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
			return fragment;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bpos_activity_merchant_trade_list);
		setNavigationBar(true, "");
		setStatusBar(R.color.white, true);
		initViews();
	}

	public final void initViews() {
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			fragments.add(MerchantTradeListFragment.Companion.newInstance(i));
		}
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
		pagerAdapter = new MerchantPagerAdapter(supportFragmentManager);
		ViewPager viewPager = (ViewPager) getCachedView(R.id.vp);
		Intrinsics.checkExpressionValueIsNotNull(viewPager, "");
		MerchantPagerAdapter merchantPagerAdapter = pagerAdapter;
		if (merchantPagerAdapter != null) {
			viewPager.setAdapter(merchantPagerAdapter);
			((SlidingTabLayout) getCachedView(R.id.tab)).setViewPager((ViewPager) getCachedView(R.id.vp));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
			throw null;
		}
	}

	/**
	 * Caches findViewById results by id in a lazily created map; a null result reads back as null,
	 * so a missing id is searched again on each call.
	 */
	public View getCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		View view = (View) this.viewCache.get(i);
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}
}
