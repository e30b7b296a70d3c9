/*
 * Shows an order screen where a tab strip sits over a pager holding one order-list fragment per
 * tab title. Each fragment is built with its tab position and a product type read from the
 * launching intent. onCreate sets the layout before initTabs, which needs the layout's pager and
 * tab views to exist. initTabs fills the shared fragments list first, and the inner adapter reads
 * that list and tabTitles by the same index. Views are looked up through findCachedView, which
 * keeps each lookup in viewCache.
 */
package com.galbevo.mall.ui.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.mall.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import mall.ui.order.OrderListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyOrderActivity extends BaseActivity<Presenter> {
   public int productType;
   public final String[] tabTitles;
   /**
    * Filled once by initTabs; index i holds the fragment for tabTitles[i].
    */
   public final ArrayList<Fragment> fragments;
   public MyOrderActivity.OrderPagerAdapter adapter;
   public HashMap viewCache;

   public MyOrderActivity() {
      this.tabTitles = new String[]{"全部", "待付款", "已完成"};
      this.fragments = new ArrayList();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before initTabs, because vp and tab are looked up in this layout.
      this.setContentView(R.layout.mall_activity_my_order);
      this.setNavigationBar(true, "我的订单");
      this.setStatusBar(R.color.white, true);
      this.initTabs();
   }

   public final void initTabs() {
      // Defaults to 0 when the launching intent carries no productType extra.
      this.productType = this.getIntent().getIntExtra("productType", 0);
      int tabCount = this.tabTitles.length;

      // One fragment per title, so the three titles give positions 0, 1 and 2.
      for(int position = 0; position < tabCount; ++position) {
         this.fragments.add(OrderListFragment.Companion.newInstance(position, this.productType));
      }

      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      this.adapter = new MyOrderActivity.OrderPagerAdapter(fragmentManager);
      ViewPager pager = (ViewPager)this.findCachedView(R.id.vp);
      Intrinsics.checkExpressionValueIsNotNull(pager, "vp");
      MyOrderActivity.OrderPagerAdapter pagerAdapter = this.adapter;
      if(pagerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
         throw null;
      }

      pager.setAdapter(pagerAdapter);
      SlidingTabLayout tabLayout = (SlidingTabLayout)this.findCachedView(R.id.tab);
      // The tab layout reads titles through the pager's adapter, so the adapter is set on the
      // pager first.
      tabLayout.setViewPager((ViewPager)this.findCachedView(R.id.vp));
      pager = (ViewPager)this.findCachedView(R.id.vp);
      Intrinsics.checkExpressionValueIsNotNull(pager, "vp");
      // With three pages, any page has at most two others, so a limit of 3 keeps every fragment
      // attached while swiping.
      pager.setOffscreenPageLimit(3);
   }

   // Looks a view up by id once and keeps it for later calls.
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      // A null result is also stored, but a null entry reads back as a miss, so that id is looked
      // up again on the next call.
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   /**
    * Returns the same prebuilt fragment instance for a position instead of creating one.
    */
   public final class OrderPagerAdapter extends FragmentPagerAdapter {
      public OrderPagerAdapter(FragmentManager fm) {
         super(fm);
         Intrinsics.checkParameterIsNotNull(fm, "fm");
      }

      @Override
      public Fragment getItem(int position) {
         Fragment fragment = MyOrderActivity.this.fragments.get(position);
         Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
         return fragment;
      }

      @Override
      public int getCount() {
         return MyOrderActivity.this.fragments.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
         // Safe to index here since the page count equals the fragments list size, which equals
         // the titles length.
         return MyOrderActivity.this.tabTitles[position];
      }
   }
}
