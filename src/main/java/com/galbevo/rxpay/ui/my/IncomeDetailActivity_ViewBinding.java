/*
 * Binds the seven views IncomeDetailActivity reads: the time and type labels, the list, the totals
 * label, the refresh layout and two arrows. Taps on the time and type rows go to onViewClicked
 * with the tapped view. Those two row views are held in fields because unbind must clear their
 * listeners. unbind nulls each bound field and refuses a second call with IllegalStateException.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  public IncomeDetailActivity target;

  public View timeView;

  public View typeView;

  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout mismatch
    // fails at bind time rather than as a later null.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvIncomePay = Utils.findRequiredViewAsType(source, R.id.tv_income_pay, "field 'tvIncomePay'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTimeArrow = Utils.findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'ivTimeArrow'", ImageView.class);
    target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'ivTypeArrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows use the same listener shape, and onViewClicked tells the time row from the
        // type row by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the guard above.
    this.target = null;

    target.tvTime = null;
    target.tvType = null;
    target.rvList = null;
    target.tvIncomePay = null;
    target.refreshLayout = null;
    target.ivTimeArrow = null;
    target.ivTypeArrow = null;

    timeView.setOnClickListener(null);
    timeView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
