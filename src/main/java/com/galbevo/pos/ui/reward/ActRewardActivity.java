/*
 * Shows reward lists in a ViewPager with one page per entry of titles, each page an
 * ActRewardListFragment built from its tab index and the product type. onCreate reads the
 * "productType" extra (0 if absent) and sets the navigation title to a fixed prefix plus the name
 * PosTypeNames gives for that type. It then calls initView, which fills fragments and attaches the
 * inner pager adapter. The adapter reads fragments and titles from the outer instance by the same
 * position, so the two stay aligned and fragments must be filled before the pager gets the
 * adapter.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.reward.list.ActRewardListFragment;
import app.staticdata.PosTypeNames;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActRewardActivity extends BaseActivity<Presenter> {
   public int productType;
   /**
    * Tab labels. Their count sets how many fragments initView creates, and getPageTitle indexes
    * this array by pager position.
    */
   public final String[] titles = new String[]{"按日查询", "按月查询"};
   public final ArrayList<Fragment> fragments = new ArrayList<>();
   public ActRewardActivity.ActRewardPagerAdapter pagerAdapter;
   /**
    * Map from view id to view, created on first lookup and filled by _$_findCachedViewById.
    */
   public HashMap viewCache;

   public static final ArrayList access$getFragments$p(ActRewardActivity activity) {
      return activity.fragments;
   }

   public static final String[] access$getTitles$p(ActRewardActivity activity) {
      return activity.titles;
   }

   // Looks each view up once and caches it by id.
   public View _$_findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      // A cached null counts as a miss, so an id that findViewById cannot resolve is looked up
      // again on every call.
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R$layout.pos_activity_act_reward);
      this.productType = this.getIntent().getIntExtra("productType", 0);
      StringBuilder title = new StringBuilder();
      title.append("激活奖励-");
      // The title is the fixed prefix followed by the name looked up for productType.
      Object typeName = PosTypeNames.Companion.getTypeNames().get(this.productType);
      title.append((String)typeName);
      super.setNavigationBar(true, title.toString());
      this.setStatusBar(R$color.white, true);
      this.initView();
   }

   public final void initView() {
      int index = 0;

      // Creates one fragment per title and passes the tab index. With two titles this gives
      // newInstance(0, type) and then newInstance(1, type).
      for(int count = this.titles.length; index < count; ++index) {
         this.fragments.add(ActRewardListFragment.Companion.newInstance(index, this.productType));
      }

      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      this.pagerAdapter = new ActRewardActivity.ActRewardPagerAdapter(fragmentManager);
      ViewPager viewPager = (ViewPager)this._$_findCachedViewById(R$id.vp);
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "vp");
      ActRewardActivity.ActRewardPagerAdapter adapter = this.pagerAdapter;
      // pagerAdapter was assigned just above, so this branch does not run here.
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // The adapter goes onto the pager first, and the following statement then binds the tab
      // strip to that same pager.
      viewPager.setAdapter(adapter);
      ((SlidingTabLayout)this._$_findCachedViewById(R$id.tab)).setViewPager(viewPager);
   }

   /**
    * Serves pages straight from the outer activity's lists. The count follows fragments, so titles
    * needs at least as many entries as fragments.
    */
   public final class ActRewardPagerAdapter extends FragmentPagerAdapter {
      @Override
      public int getCount() {
         return ActRewardActivity.this.fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
         Fragment fragment = ActRewardActivity.this.fragments.get(position);
         Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragments.get(position)");
         return fragment;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         // Uses the same index as getItem, so tab i is labelled with titles[i].
         return ActRewardActivity.this.titles[position];
      }

      public ActRewardPagerAdapter(FragmentManager fm) {
         super(fm);
      }
   }
}
