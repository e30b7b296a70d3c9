/*
 * Shows one trade-volume summary for a merchant scope and period passed in by intent. initData
 * copies timeRange, rangeType, tradeType and buddyNo from the intent into fields, writes the
 * header text, then calls loadTradeData. loadTradeData turns those fields into a request body and
 * fetches on the io scheduler. On success it passes the first record to showTradeInfo, which fills
 * the amount views. The same fields feed the detail popup opened from onClick.
 */
package com.galbevo.mpos.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.MyFloatinigView;
import com.galbevo.mpos.R;
import com.galbevo.mpos.entity.MerchantTradeInfo;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.TimeUtils;
import app.config.util.MoneyUtils;
import app.staticdata.PosTypeNames;
import mpos.api.MposServiceProvider;
import merchant.trade.list.MerchantTradeDetailPopup;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.Map;

public final class MyMerchantActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;
    /**
     * Period text from the intent. It is read as yyyyMM when rangeType is 2 and used as-is as a
     * single day when rangeType is 1. It starts as empty so concatenation never meets null.
     */
    public String timeRange;
    /**
     * 1 selects a single day and 2 a whole month. Any other value sends no date range. Read from
     * the intent with a default of 0.
     */
    public int rangeType;
    /**
     * Sent unchanged in the request. A value of 1 also hides the merchant-info button in initData.
     */
    public int tradeType;
    /**
     * Optional filter, added to the request only when non-empty.
     */
    public String buddyNo;

    public MyMerchantActivity() {
        this.timeRange = "";
        this.buddyNo = "";
    }

    public final void loadTradeData() {
        // The loading indicator shown here is dismissed in both onNext and onError.
        this.showLoading();
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        // queryType is fixed at 3 for this screen.
        hashMap.put("queryType", 3);
        hashMap.put("tradeType", this.tradeType);
        if (!TextUtils.isEmpty(this.buddyNo)) {
            hashMap.put("buddyNo", this.buddyNo);
        }
        // For rangeType 2, a yyyyMM timeRange gives startDate yyyyMM01. endDate is whatever
        // TimeUtils.getEndDateOfMonth returns for that same first-day string. For rangeType 1 both
        // ends are the same timeRange. Any other rangeType leaves both dates out of the request.
        switch (this.rangeType) {
            case 2: {
                final StringBuilder sb = new StringBuilder();
                sb.append(this.timeRange);
                sb.append("01");
                hashMap.put("startDate", sb.toString());
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(this.timeRange);
                sb2.append("01");
                final String endDate = TimeUtils.getEndDateOfMonth(sb2.toString());
                Intrinsics.checkExpressionValueIsNotNull(endDate, "TimeUitl.getEndDateOfMonth(mTimeRange+\"01\")");
                hashMap.put("endDate", endDate);
                break;
            }
            case 1: {
                hashMap.put("startDate", this.timeRange);
                hashMap.put("endDate", this.timeRange);
                break;
            }
            default: {}
        }
        // The request runs on the io scheduler and is tied to the activity lifecycle through
        // bindToLifecycle. ResponseMapper is applied after observeOn, so it runs on the main
        // thread along with the observer.
        MposServiceProvider.getService().fetchTradeDetailVolume(RequestBodyUtils.buildBody(hashMap)).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeInfo>>>() {
            @Override
            public void onError(final Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "");
                // Loading is dismissed before delegating, so the base observer's error handling
                // still runs afterwards.
                MyMerchantActivity.this.dismissLoading();
                super.onError(e);
            }

            @Override
            public void onNext(final ResponseInfo<PagingBean<MerchantTradeInfo>> t) {
                Intrinsics.checkParameterIsNotNull(t, "");
                MyMerchantActivity.this.dismissLoading();
                // A failed result only hides the loading indicator, and the views keep their
                // previous text.
                if (t.isSuccessResult()) {
                    final PagingBean<MerchantTradeInfo> data = t.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                    // An empty page falls back to a new MerchantTradeInfo, so the views are still
                    // filled with its default values. Otherwise only the first record is shown and
                    // any others are ignored.
                    final MerchantTradeInfo merchantTradeInfo = data.getDatas().isEmpty() ? new MerchantTradeInfo() : data.getDatas().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(merchantTradeInfo, "t.data.datas[0]");
                    MyMerchantActivity.this.showTradeInfo(merchantTradeInfo);
                }
            }
        });
    }

    /**
     * Writes each non-QR and QR amount through MoneyUtils.formatAmount into its TextView. The
     * debit cap count is written as a plain number via string concatenation. Each Intrinsics check
     * throws if its view is missing from the layout.
     */
    public final void showTradeInfo(final MerchantTradeInfo bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        final TextView tvCardTradeAmt = (TextView) findCachedView(R.id.tvCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvCardTradeAmt, "tvCardTradeAmt");
        tvCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getNonQrTradeAmt()));
        final TextView tvCreditTradeAmount = (TextView) findCachedView(R.id.tvCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvCreditTradeAmount, "tvCreditTradeAmount");
        tvCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getNonQrCreditTradeAmt()));
        final TextView tvDebitTradeAmount = (TextView) findCachedView(R.id.tvDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitTradeAmount, "tvDebitTradeAmount");
        tvDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getNonQrDebitTradeAmt()));
        final TextView tvDebitCapTradeAmount = (TextView) findCachedView(R.id.tvDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitCapTradeAmount, "tvDebitCapTradeAmount");
        tvDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getNonQrDebitCapTradeAmt()));
        final TextView tvDebitCapTradeNum = (TextView) findCachedView(R.id.tvDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitCapTradeNum, "tvDebitCapTradeNum");
        final StringBuilder sb = new StringBuilder();
        sb.append(bean.getNonQrDebitCapTradeNum());
        sb.append("");
        tvDebitCapTradeNum.setText(sb.toString());
        final TextView tvQrTradeAmt = (TextView) findCachedView(R.id.tvQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvQrTradeAmt, "");
        tvQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getQrTradeAmt()));
    }

    public final void onClick(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "");
        final int id = view.getId();
        // The trade list and maintenance screens get no extras. Only the popup branch passes on
        // the current period.
        if (id == R.id.itemTradeAmt) {
            startActivity(AnkoInternals.createIntent(this, MerchantTradeListActivity.class, new Pair[0]));
        }
        else if (id == R.id.itemMerMaintain) {
            startActivity(AnkoInternals.createIntent(this, MaintainActivity.class, new Pair[0]));
        }
        else if (id == R.id.imMerchantInfo) {
            // A new popup is built on each tap, given the same timeRange and rangeType used for
            // the request, and anchored to the tvTotalNum header view.
            final MerchantTradeDetailPopup merchantTradeDetailPopup = new MerchantTradeDetailPopup(this);
            merchantTradeDetailPopup.showForDate(this, this.timeRange, this.rangeType);
            final TextView tvTotalNum = (TextView) findCachedView(R.id.tvTotalNum);
            merchantTradeDetailPopup.showPopupWindow(tvTotalNum);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpos_activity_my_merchant);
        this.setStatusBar(R.color.white, true);
        this.setNavigationBar(true, "");
        // Must follow setContentView, because initData looks up views and immediately starts the
        // request.
        this.initData();
    }

    public final void initData() {
        // Missing extras become empty strings or 0, so loadTradeData never reads null fields.
        final String stringExtra = this.getIntent().getStringExtra("timeRange");
        this.timeRange = ((stringExtra != null) ? stringExtra : "");
        this.rangeType = this.getIntent().getIntExtra("rangeType", 0);
        this.tradeType = this.getIntent().getIntExtra("tradeType", 0);
        final String stringExtra2 = this.getIntent().getStringExtra("buddyNo");
        this.buddyNo = ((stringExtra2 != null) ? stringExtra2 : "");
        if (this.tradeType == 1) {
            final MyFloatinigView imMerchantInfo = (MyFloatinigView) findCachedView(R.id.imMerchantInfo);
            Intrinsics.checkExpressionValueIsNotNull(imMerchantInfo, "imMerchantInfo");
            imMerchantInfo.setVisibility(View.GONE);
        }
        // The header is the formatted timeRange, a space, then the type name stored under key 10
        // in PosTypeNames. For month ranges the yyyyMM text is reformatted as yyyy-MM. Other
        // rangeType values leave the header as the layout set it.
        switch (this.rangeType) {
            case 1: {
                final TextView tvTotalNum = (TextView) findCachedView(R.id.tvTotalNum);
                Intrinsics.checkExpressionValueIsNotNull(tvTotalNum, "tvTotalNum");
                final StringBuilder sb = new StringBuilder();
                sb.append(TimeUtils.formatDate(this.timeRange, "", "yyyy-MM-dd"));
                sb.append(' ');
                sb.append(PosTypeNames.defaultTypeNames.getTypeNames().get(10));
                sb.append("");
                tvTotalNum.setText(sb.toString());
                break;
            }
            case 2: {
                final TextView tvTotalNum2 = (TextView) findCachedView(R.id.tvTotalNum);
                Intrinsics.checkExpressionValueIsNotNull(tvTotalNum2, "tvTotalNum");
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(TimeUtils.formatDate(this.timeRange, "yyyyMM", "yyyy-MM"));
                sb2.append(' ');
                sb2.append(PosTypeNames.defaultTypeNames.getTypeNames().get(10));
                sb2.append("");
                tvTotalNum2.setText(sb2.toString());
                break;
            }
        }
        // Called last so the request uses the fields just read from the intent.
        this.loadTradeData();
    }

    /**
     * Lazily creates the map and caches each findViewById result by id. Later calls for the same
     * id skip the lookup unless the stored value was null.
     */
    public View findCachedView(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        final HashMap viewCache = this.viewCache;
        View view;
        if ((view = (View)viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
