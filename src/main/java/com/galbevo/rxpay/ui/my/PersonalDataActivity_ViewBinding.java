/*
 * Connects a PersonalDataActivity to its layout. The constructor looks up six required views by id
 * and assigns them to the activity's fields, then attaches debounced click listeners to four
 * clickable views, each forwarding to onViewClicked. It keeps those four views so unbind can
 * remove their listeners. unbind nulls the target, every bound field and the kept views, and a
 * second call throws IllegalStateException.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.rxpay.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  public PersonalDataActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the same holds for the three view fields
   * that follow.
   */
  public View viewOut;

  public View viewQrCode;

  public View viewCopy;

  public View viewCall;

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.hcName = Utils.findRequiredViewAsType(source, R.id.hc_name, "field 'hcName'", HcListItemView.class);
    target.hcPhone = Utils.findRequiredViewAsType(source, R.id.hc_phone, "field 'hcPhone'", HcListItemView.class);
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.tvRecommendPhone = Utils.findRequiredViewAsType(source, R.id.tv_recommend_phone, "field 'tvRecommendPhone'", TextView.class);
    target.hcRecommend = Utils.findRequiredViewAsType(source, R.id.hc_recommend, "field 'hcRecommend'", HcListItemView.class);
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
    viewOut = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one action sheet,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern for the QR code row; its click reaches onViewClicked and opens
    // MyQrCodeActivity.
    view = Utils.findRequiredView(source, R.id.hc_qrcode, "method 'onViewClicked'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // target works as the bound flag: it is nulled just below, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.hcName = null;
    target.hcPhone = null;
    target.tvRecommendCode = null;
    target.tvRecommendPhone = null;
    target.hcRecommend = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    viewOut.setOnClickListener(null);
    viewOut = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
