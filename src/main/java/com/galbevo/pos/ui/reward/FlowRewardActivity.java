/*
 * Hosts a single FlowRewardListFragment in a ViewPager for the product type taken from the
 * "productType" extra (0 if absent). onCreate sets the layout and a navigation title made of a
 * fixed prefix and the type's name from PosTypeNames, and then calls initView. initView adds the
 * one fragment and attaches the inner adapter, which serves pages from the activity's fragments
 * list. No tab strip is bound to the pager, and every page title is empty.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.reward.list.FlowRewardListFragment;
import app.staticdata.PosTypeNames;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class FlowRewardActivity extends BaseActivity<Presenter> {
   /**
    * Pages in pager order. The adapter takes its count and its items from this list.
    */
   public final ArrayList<Fragment> fragments = new ArrayList<>();
   public FlowRewardActivity.FlowRewardPagerAdapter pagerAdapter;
   public int productType;
   public HashMap viewCache;

   public static final ArrayList access$getFragments$p(FlowRewardActivity activity) {
      return activity.fragments;
   }

   // Looks each view up once and caches it by id.
   public View _$_findCachedViewById(int id) {
      // The cache map is created on the first lookup. A view that resolves to null is looked up
      // again on the next call.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R$layout.pos_activity_flow_reward);
      this.productType = this.getIntent().getIntExtra("productType", 0);
      StringBuilder title = new StringBuilder();
      title.append("流量卡分佣-");
      // The title is the fixed prefix followed by the name looked up for productType.
      Object typeName = PosTypeNames.Companion.getTypeNames().get(this.productType);
      title.append((String)typeName);
      super.setNavigationBar(true, title.toString());
      this.setStatusBar(R$color.white, true);
      this.initView();
   }

   public final void initView() {
      // The only page, created with a first argument of 1 and the activity's product type.
      this.fragments.add(FlowRewardListFragment.Companion.newInstance(1, this.productType));
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      this.pagerAdapter = new FlowRewardActivity.FlowRewardPagerAdapter(fragmentManager);
      ViewPager viewPager = (ViewPager)this._$_findCachedViewById(R$id.vp);
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "vp");
      FlowRewardActivity.FlowRewardPagerAdapter adapter = this.pagerAdapter;
      // pagerAdapter was assigned just above, so this branch does not run here.
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      viewPager.setAdapter(adapter);
   }

   /**
    * Returns the outer activity's fragments by position and gives every page an empty title.
    */
   public final class FlowRewardPagerAdapter extends FragmentPagerAdapter {
      @Override
      public int getCount() {
         return FlowRewardActivity.this.fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
         Fragment fragment = FlowRewardActivity.this.fragments.get(position);
         Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
         return fragment;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return "";
      }

      public FlowRewardPagerAdapter(FragmentManager fm) {
         super(fm);
      }
   }
}
