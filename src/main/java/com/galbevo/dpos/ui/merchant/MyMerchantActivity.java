/*
 * Shows one merchant trade-volume summary for a day or a month, split into old, new and VIP
 * groups. initView copies timeRange, rangeType, tradeType and buddyNo from the launching intent,
 * writes the header line and calls loadTradeData. That request's success callback passes the first
 * returned record to showTradeInfo on the main thread. onClick reuses the same fields to open the
 * trade list, the maintenance tabs or a detail popup. All view lookups go through
 * findCachedViewById.
 */
package com.galbevo.dpos.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.HcLinearLayout;
import com.galbevo.commonbase.widget.MyFloatinigView;
import com.galbevo.dpos.R;
import com.galbevo.dpos.entity.MerchantTradeInfo;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;
import app.merchant.maintain2.MerchantTradeDetailPopup;
import app.staticdata.PosTypeNames;
import app.trade.api.TradeApiProvider;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MyMerchantActivity extends BaseActivity<Presenter> {
    /**
     * Chooses the date parameters and the header format. Any value other than 1 or 2, including
     * the default 0, sends no dates and writes no header.
     */
    public int rangeType;
    /**
     * Sent as tradeType in the request; the value 1 also hides the detail-popup button.
     */
    public int tradeType;

    /**
     * Taken from the intent and empty when absent. It holds a yyyyMM month when rangeType is 2,
     * matching the header's format pattern.
     */
    public String timeRange = "";
    /**
     * Optional filter, sent only when non-empty.
     */
    public String buddyNo = "";
    public HashMap viewCache;

    /**
     * Shows the loading indicator, builds the request map from the fields and posts it. onNext and
     * onError both dismiss the indicator.
     */
    public final void loadTradeData() {
        this.showLoading();
        HashMap params = new HashMap();
        params.put("queryType", 3);
        params.put("tradeType", this.tradeType);
        // TextUtils.isEmpty treats null and empty alike, so a missing buddyNo leaves the key out
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(this.buddyNo)) {
            params.put("buddyNo", this.buddyNo);
        }

        // rangeType 1: a single day, 2: a whole month starting on the 1st
        int rangeType = this.rangeType;
        if (rangeType != 1) {
            if (rangeType == 2) {
                // Appending "01" turns the yyyyMM month into its first day as yyyyMMdd. TimeUtils
                // derives the end date from that same first-day string.
                params.put("startDate", this.timeRange + "01");
                String endDate = TimeUtils.getEndDateOfMonth(this.timeRange + "01");
                Intrinsics.checkExpressionValueIsNotNull(endDate, "TimeUtils.getEndDateOfMonth(mTimeRange+\"01\")");
                params.put("endDate", endDate);
            }
        } else {
            // A single day uses the same value for both ends of the range.
            params.put("startDate", this.timeRange);
            params.put("endDate", this.timeRange);
        }

        // Runs the call on the io scheduler and ties it to this activity's lifecycle through
        // bindToLifecycle. It switches to the main thread before the callbacks touch views.
        TradeApiProvider.getApi().getTradeDetailVolume(RequestBodyUtils.toRequestBody(params)).subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeInfo>>>() {
            // Hides the loading indicator first, then hands the error to the base observer.
            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "");
                MyMerchantActivity.this.dismissLoading();
                super.onError(e);
            }

            @Override
            public void onNext(ResponseInfo<PagingBean<MerchantTradeInfo>> t) {
                Intrinsics.checkParameterIsNotNull(t, "");
                MyMerchantActivity.this.dismissLoading();
                // An unsuccessful result leaves the figures already on screen unchanged.
                if (t.isSuccessResult()) {
                    PagingBean<MerchantTradeInfo> data = t.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                    // Only the first record is shown. An empty list shows a newly constructed
                    // MerchantTradeInfo, so its default values replace the earlier figures.
                    MerchantTradeInfo info = data.getDatas().isEmpty() ? new MerchantTradeInfo() : data.getDatas().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(info, "t.data.datas[0]");
                    MyMerchantActivity.this.showTradeInfo(info);
                }

            }
        });
    }

    /**
     * Fills three matching groups of views: old, new and VIP. Each gets a non-QR total, credit,
     * debit, DebitCap amount and DebitCap count, plus a QR amount. Amounts go through
     * MoneyUtils.formatAmount, while the counts are written as plain numbers.
     */
    public final void showTradeInfo(MerchantTradeInfo bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        TextView view = (TextView) this.findCachedViewById(R.id.tvOldCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvOldCardTradeAmt");
        view.setText(MoneyUtils.formatAmount(bean.getOldNonQrTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvOldCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvOldCreditTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getOldNonQrCreditTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvOldDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvOldDebitTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getOldNonQrDebitTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvOldDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvOldDebitCapTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getOldNonQrDebitCapTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvOldDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvOldDebitCapTradeNum");
        view.setText(bean.getOldNonQrDebitCapTradeNum() + "");
        view = (TextView) this.findCachedViewById(R.id.tvOldQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "");
        view.setText(MoneyUtils.formatAmount(bean.getOldQrTradeAmt()));
        // The help row is hidden when the new-group non-QR amount is exactly zero and shown
        // otherwise. It is set both ways on every refresh.
        if (bean.getNewNonQrTradeAmt() == 0L) {
            ((HcLinearLayout) this.findCachedViewById(R.id.llHelp)).setVisibility(View.GONE);
        } else {
            ((HcLinearLayout) this.findCachedViewById(R.id.llHelp)).setVisibility(View.VISIBLE);
        }

        view = (TextView) this.findCachedViewById(R.id.tvNewCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvNewCardTradeAmt");
        view.setText(MoneyUtils.formatAmount(bean.getNewNonQrTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvNewCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvNewCreditTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getNewNonQrCreditTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvNewDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvNewDebitTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getNewNonQrDebitTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvNewDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvNewDebitCapTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getNewNonQrDebitCapTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvNewDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvNewDebitCapTradeNum");
        view.setText(bean.getNewNonQrDebitCapTradeNum() + "");
        view = (TextView) this.findCachedViewById(R.id.tvNewQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "");
        view.setText(MoneyUtils.formatAmount(bean.getNewQrTradeAmt()));
        // The same zero rule hides or shows the VIP group, keyed on its non-QR amount. The VIP
        // texts are written either way.
        if (bean.getVipNonQrTradeAmt() == 0L) {
            ((HcLinearLayout) this.findCachedViewById(R.id.vipLayout)).setVisibility(View.GONE);
        } else {
            ((HcLinearLayout) this.findCachedViewById(R.id.vipLayout)).setVisibility(View.VISIBLE);
        }

        view = (TextView) this.findCachedViewById(R.id.tvVipCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvVipCardTradeAmt");
        view.setText(MoneyUtils.formatAmount(bean.getVipNonQrTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvVipCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvVipCreditTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getVipNonQrCreditTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvVipDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvVipDebitTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getVipNonQrDebitTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvVipDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvVipDebitCapTradeAmount");
        view.setText(MoneyUtils.formatAmount(bean.getVipNonQrDebitCapTradeAmt()));
        view = (TextView) this.findCachedViewById(R.id.tvVipDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(view, "tvVipDebitCapTradeNum");
        view.setText(bean.getVipNonQrDebitCapTradeNum() + "");
        view = (TextView) this.findCachedViewById(R.id.tvVipQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(view, "");
        view.setText(MoneyUtils.formatAmount(bean.getVipQrTradeAmt()));

    }

    /**
     * Dispatches on the tapped view id. The first two targets get no extras, while the popup
     * receives the current timeRange and rangeType.
     */
    public final void onClick( View view) {
        Intrinsics.checkParameterIsNotNull(view, "");
        int id = view.getId();
        if (id == R.id.itemTradeAmt) {
            startActivity(AnkoInternals.createIntent(MyMerchantActivity.this, MerchantTradeListActivity.class, new Pair[0]));
        } else if (id == R.id.itemMerMaintain) {
            startActivity(AnkoInternals.createIntent(MyMerchantActivity.this,MaintainActivity.class, new Pair[0]));
        } else if (id == R.id.imMerchantInfo) {
            // The popup is shown anchored to the header text view before its data is bound.
            MerchantTradeDetailPopup popup = new MerchantTradeDetailPopup(MyMerchantActivity.this);
            popup.showPopupWindow((TextView) this.findCachedViewById(R.id.tvTotalNum));
            popup.bindData(MyMerchantActivity.this, this.timeRange, this.rangeType);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_my_merchant);
        setStatusBar(R.color.white, true);
        setNavigationBar(true, "");
        this.initView();
    }

    public final void initView() {
        // Missing string extras become empty strings and missing int extras become 0, so these
        // fields are never null.
        String extra = this.getIntent().getStringExtra("timeRange");
        if (extra == null) {
            extra = "";
        }

        this.timeRange = extra;
        this.rangeType = this.getIntent().getIntExtra("rangeType", 0);
        this.tradeType = this.getIntent().getIntExtra("tradeType", 0);
        extra = this.getIntent().getStringExtra("buddyNo");
        if (extra == null) {
            extra = "";
        }

        this.buddyNo = extra;
        // tradeType 1 hides the popup button, so onClick's imMerchantInfo branch cannot then be
        // reached by tapping it.
        if (this.tradeType == 1) {
            ((MyFloatinigView) this.findCachedViewById(R.id.imMerchantInfo)).setVisibility(View.GONE);
        }

        TextView totalView;
        // The header is the formatted time range followed by the type name stored under 201 in
        // PosTypeNames. A day is formatted with the output pattern yyyy-MM-dd, and a month goes
        // from yyyyMM to yyyy-MM. Other rangeType values leave the header text as laid out.
        switch (this.rangeType) {
            case 1:
                totalView = (TextView) this.findCachedViewById(R.id.tvTotalNum);
                Intrinsics.checkExpressionValueIsNotNull(totalView, "tvTotalNum");
                totalView.setText(TimeUtils.formatDate(this.timeRange, "", "yyyy-MM-dd") + " "
                        + (String) PosTypeNames.Companion.getTypeNames().get(Integer.valueOf(201)) + "");
                break;
            case 2:
                totalView = (TextView) this.findCachedViewById(R.id.tvTotalNum);
                Intrinsics.checkExpressionValueIsNotNull(totalView, "tvTotalNum");
                totalView.setText(TimeUtils.formatDate(this.timeRange, "yyyyMM", "yyyy-MM") + " "
                        + (String) PosTypeNames.Companion.getTypeNames().get(Integer.valueOf(201)) + "");
                break;
        }
        // Called last, so the request uses the fields just read from the intent.
        this.loadTradeData();

    }

    /**
     * Memoizes findViewById per id. A null result is stored but still reads as null, so that id is
     * searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
