/*
 * Shows a search action and a tabbed pager of merchant maintenance lists. onCreate calls
 * initViews, which creates one MerchantMaintainFragment per entry in titles, wraps them in the
 * inner pager adapter and attaches that to the ViewPager and SlidingTabLayout. The adapter reads
 * the activity's fragments and titles fields directly, so the page count is fixed by the length of
 * titles at creation, while updateTabTitles can later change the text shown. Views are looked up
 * through getCachedView, which memoises findViewById by id.
 */
package com.galbevo.bpos.ui.merchant;

import android.app.Activity;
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
import com.galbevo.bpos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.merchant.maintain.MerchantMaintainFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MaintainActivity extends BaseActivity<Presenter> {

	public final ArrayList<Fragment> fragments = new ArrayList<>();

	public MaintainPagerAdapter pagerAdapter;

	public HashMap viewCache;

	/**
	 * Its length, three here, sets how many pages initViews creates; getPageTitle reads this field
	 * on each call, so a replaced array takes effect there too.
	 */
	public String[] titles = {
					"",
					"",
					""
	};

	public final class MaintainPagerAdapter extends FragmentPagerAdapter {
		public MaintainPagerAdapter(FragmentManager fragmentManager) {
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

	/**
	 * Replaces the stored titles and writes each one into the tab at the same index; tabs exist
	 * only for the pages made in initViews, so the array should have no more entries than that
	 * page count.
	 */
	public final void updateTabTitles(String[] titles) {
		Intrinsics.checkParameterIsNotNull(titles, "titles");
		this.titles = titles;
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			TextView titleView = ((SlidingTabLayout) getCachedView(R.id.tab)).getTitleView(i);
			Intrinsics.checkExpressionValueIsNotNull(titleView, "tab.getTitleView(index)");
			titleView.setText(titles[i]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bpos_activity_maintain);
		setNavigationBar(true, "");
		setStatusBar(R.color.white, true);
		initViews();
	}

	public final void initViews() {
		((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.common_ic_search);
		((LinearLayout) findViewById(R.id.ll_right)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Activity activity = MaintainActivity.this;
				activity.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(activity, MaintainSearchActivity.class, new Pair[0]));
			}
		});
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			// Each page receives its index i, so page order matches title order.
			fragments.add(MerchantMaintainFragment.Companion.newInstance(i));
		}
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
		pagerAdapter = new MaintainPagerAdapter(supportFragmentManager);
		ViewPager viewPager = (ViewPager) getCachedView(R.id.vp);
		Intrinsics.checkExpressionValueIsNotNull(viewPager, "");
		MaintainPagerAdapter maintainPagerAdapter = pagerAdapter;
		if (maintainPagerAdapter != null) {
			// The adapter goes on the pager before setViewPager, since the tab layout builds its
			// tabs from the pager's adapter.
			viewPager.setAdapter(maintainPagerAdapter);
			((SlidingTabLayout) getCachedView(R.id.tab)).setViewPager((ViewPager) getCachedView(R.id.vp));
			ViewPager viewPager2 = (ViewPager) getCachedView(R.id.vp);
			Intrinsics.checkExpressionValueIsNotNull(viewPager2, "");
			// A limit of 3 keeps up to three pages on each side of the current one alive, so with
			// three pages none is destroyed while switching tabs.
			viewPager2.setOffscreenPageLimit(3);
			return;
		}
		Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
		throw null;
	}

	/**
	 * Looks each id up once and keeps the result; a null from findViewById is stored but reads
	 * back as null, so that id is searched again on every call.
	 */
	public View getCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(i);
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}

}
