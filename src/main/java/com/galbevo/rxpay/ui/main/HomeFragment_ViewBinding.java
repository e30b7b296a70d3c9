/*
 * Binds a HomeFragment to its inflated layout. The constructor finds each required view in the
 * source tree, casts it and stores it in a fragment field. It also attaches debounced click
 * listeners to five views, each forwarding to the fragment's onViewClicked. Those five views are
 * also kept in this object's own fields. unbind reverses the work once: it nulls every fragment
 * field and then detaches the listeners through the kept views, so a second call throws.
 */
package com.galbevo.rxpay.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.galbevo.commonbase.widget.ADTextView;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbase.widget.MyScrollView;
import com.galbevo.rxpay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null here as bindings already
   * cleared.
   */
  public HomeFragment target;

  /**
   * Raw handles of the clickable views, kept apart from the typed fragment fields because unbind
   * nulls those fields before it removes listeners.
   */
  public View mTvVerifyTipView;

  public View rankLayoutView;

  public View hcTextViewView;

  public View serviceImgView;

  public View ivEyesView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between lookup, cast and listener setup.
    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type; the quoted string only feeds that message, e.g. a layout without R.id.banner
    // fails naming field 'banner'.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.headImageView, "field 'headImageView'", ImageView.class);
    target.homeNameTv = Utils.findRequiredViewAsType(source, R.id.homeNameTv, "field 'homeNameTv'", TextView.class);
    target.rankImageView = Utils.findRequiredViewAsType(source, R.id.rankImageView, "field 'rankImageView'", ImageView.class);
    target.adTextview = Utils.findRequiredViewAsType(source, R.id.ad_textview, "field 'adTextview'", ADTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNewPartner = Utils.findRequiredViewAsType(source, R.id.tv_new_partner, "field 'tvNewPartner'", TextView.class);
    target.tvNewBusiness = Utils.findRequiredViewAsType(source, R.id.tv_new_business, "field 'tvNewBusiness'", TextView.class);
    target.rvStoreList = Utils.findRequiredViewAsType(source, R.id.rvStoreList, "field 'rvStoreList'", RecyclerView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rlStore, "field 'rlStore'", RelativeLayout.class);
    target.rlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rlHomeTop'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // vStatus stays an untyped View, so only its presence is checked, not its type.
    target.vStatus = Utils.findRequiredView(source, R.id.v_status, "field 'vStatus'");
    // Clickable views are found untyped and cast separately, so the same raw View can be stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mTvVerifyTip, "field 'mTvVerifyTip' and method 'onViewClicked'");
    target.mTvVerifyTip = Utils.castView(view, R.id.mTvVerifyTip, "field 'mTvVerifyTip'", TextView.class);
    mTvVerifyTipView = view;
    // The debouncing listener drops a click that arrives before its re-enable step runs on the
    // main thread, so a quick double tap reaches onViewClicked once; the anonymous class captures
    // target, tying the view to the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    target.llVerifyTip = Utils.findRequiredViewAsType(source, R.id.llVerifyTip, "field 'llVerifyTip'", LinearLayout.class);
    target.scView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'scView'", MyScrollView.class);
    target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    // Every clickable view routes to the same onViewClicked(View), so the fragment must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rankLayout, "field 'rankLayout' and method 'onViewClicked'");
    target.rankLayout = Utils.castView(view, R.id.rankLayout, "field 'rankLayout'", LinearLayout.class);
    rankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hcTextView, "field 'hcTextView' and method 'onViewClicked'");
    target.hcTextView = Utils.castView(view, R.id.hcTextView, "field 'hcTextView'", HcTextView.class);
    hcTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_img, "field 'serviceImg' and method 'onViewClicked'");
    target.serviceImg = Utils.castView(view, R.id.service_img, "field 'serviceImg'", ImageView.class);
    serviceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes' and method 'onViewClicked'");
    target.ivEyes = Utils.castView(view, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.ad_lottie, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // this.target is cleared before any field, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.headImageView = null;
    target.homeNameTv = null;
    target.rankImageView = null;
    target.adTextview = null;
    target.tvNum = null;
    target.tvNewPartner = null;
    target.tvNewBusiness = null;
    target.rvStoreList = null;
    target.rlStore = null;
    target.rlHomeTop = null;
    target.refreshLayout = null;
    target.vStatus = null;
    target.mTvVerifyTip = null;
    target.rvIcon = null;
    target.llVerifyTip = null;
    target.scView = null;
    target.llNav = null;
    target.rankLayout = null;
    target.hcTextView = null;
    target.serviceImg = null;
    target.ivEyes = null;
    target.lottieAnimationView = null;

    // Listeners go last because they hold the fragment; removing them lets the views outlive this
    // binding without keeping the fragment reachable.
    mTvVerifyTipView.setOnClickListener(null);
    mTvVerifyTipView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
    hcTextViewView.setOnClickListener(null);
    hcTextViewView = null;
    serviceImgView.setOnClickListener(null);
    serviceImgView = null;
    ivEyesView.setOnClickListener(null);
    ivEyesView = null;
  }
}
