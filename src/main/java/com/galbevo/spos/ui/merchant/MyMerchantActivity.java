/*
 * Displays a merchant trade summary for a day or month range passed in by intent, and links to
 * trade lists, maintenance and a detail popup. onCreate inflates the layout and calls initData,
 * which copies the intent extras into fields, sets the header text and then calls queryTradeData.
 * That request is subscribed on an IO thread. On success it passes the first record, or an empty
 * one, to showTradeInfo, which fills the amount views. onClick reuses timeRange and rangeType for
 * the popup.
 */
package com.galbevo.spos.ui.merchant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.MyFloatinigView;
import com.galbevo.spos.R;
import com.galbevo.spos.entity.MerchantTradeInfo;
import com.umeng.commonsdk.statistics.common.MLog;

import app.staticdata.PosTypeNames;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;
import app.api.ApiHolder;
import merchant.maintain.MerchantTradeDetailPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class MyMerchantActivity extends BaseActivity<Presenter> {
    /**
     * Date text from the intent: a day for rangeType 1 or a yyyyMM month for rangeType 2. initData
     * replaces null with an empty string.
     */
    public String timeRange = "";
    /**
     * 1 selects a single day and 2 a whole month; any other value sends no date filter.
     */
    public int rangeType;
    public int tradeType;
    /**
     * Optional filter, sent only when it is non-empty.
     */
    public String buddyNo = "";
    public HashMap viewCache;

    /**
     * Builds a map request body from the fields initData set, so it must run after them. queryType
     * is fixed at 3, and tradeType is passed through as is.
     */
    public final void queryTradeData() {
        this.showLoading();
        HashMap params = new HashMap();
        params.put("queryType", 3);
        params.put("tradeType", tradeType);
        if (!TextUtils.isEmpty(buddyNo)) {
            params.put("buddyNo", buddyNo);
        }

        // Range type 1 sends the same day as start and end. Type 2 appends "01" to the yyyyMM
        // month to get its first day and asks TimeUtils for the last day from that. Other types
        // add neither date.
        switch (rangeType) {
            case 1:
                params.put("startDate", timeRange);
                params.put("endDate", timeRange);
                break;

            case 2:
                params.put("startDate", timeRange + "01");
                String endDate = TimeUtils.getEndDateOfMonth(timeRange + "01");
                params.put("endDate", endDate);
                break;
        }

        // The request is subscribed on the IO scheduler. ResponseMapper and the callbacks run on
        // the main thread because map comes after observeOn.
        ApiHolder.getService().queryTradeDetail(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeInfo>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<MerchantTradeInfo>> response) {
                        MyMerchantActivity.this.dismissLoading();
                        // A response that is not successful leaves the figures already shown
                        // untouched.
                        if (response.isSuccessResult()) {
                            // An empty page yields a blank MerchantTradeInfo, so the views are
                            // still overwritten with its default values. Only the first record is
                            // shown.
                            MerchantTradeInfo info = response.getData().getDatas().isEmpty() ? new MerchantTradeInfo() : response.getData().getDatas().get(0);
                            MyMerchantActivity.this.showTradeInfo(info);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyMerchantActivity.this.dismissLoading();
                        // Loading is cleared before the base observer handles the error.
                        super.onError(e);
                    }
                });
    }

    /**
     * Fills twelve views. For the old group and the new group it shows the card total, credit,
     * debit and debit-cap amounts through MoneyUtils, the debit-cap count as plain text, and the
     * QR amount.
     */
    public final void showTradeInfo(MerchantTradeInfo bean) {
        TextView textView = (TextView) this.findCachedView(R.id.tvOldCardTradeAmt);
        textView.setText(MoneyUtils.formatAmount(bean.getOldNonQrTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvOldCreditTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getOldNonQrCreditTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvOldDebitTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getOldNonQrDebitTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvOldDebitCapTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getOldNonQrDebitCapTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvOldDebitCapTradeNum);
        // Counts become strings by concatenation, with no money formatting.
        textView.setText(bean.getOldNonQrDebitCapTradeNum() + "");
        textView = (TextView) this.findCachedView(R.id.tvOldQrTradeAmt);
        textView.setText(MoneyUtils.formatAmount(bean.getOldQrTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvNewCardTradeAmt);
        textView.setText(MoneyUtils.formatAmount(bean.getNewNonQrTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvNewCreditTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getNewNonQrCreditTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvNewDebitTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getNewNonQrDebitTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvNewDebitCapTradeAmount);
        textView.setText(MoneyUtils.formatAmount(bean.getNewNonQrDebitCapTradeAmt()));
        textView = (TextView) this.findCachedView(R.id.tvNewDebitCapTradeNum);
        textView.setText(bean.getNewNonQrDebitCapTradeNum() + "");
        textView = (TextView) this.findCachedView(R.id.tvNewQrTradeAmt);
        textView.setText(MoneyUtils.formatAmount(bean.getNewQrTradeAmt()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spos_activity_my_merchant);
        setStatusBar(R.color.white, true);
        setNavigationBar(true, "");
        initData();
    }

    public final void initData() {
        // Null extras become empty strings, so later concatenation and TextUtils checks never see
        // null.
        timeRange = getIntent().getStringExtra("timeRange");
        if (timeRange == null) {
            timeRange = "";
        }
        rangeType = getIntent().getIntExtra("rangeType", 0);
        tradeType = getIntent().getIntExtra("tradeType", 0);

        buddyNo = getIntent().getStringExtra("buddyNo");
        if (buddyNo == null) {
            buddyNo = "";
        }
        MLog.i("", String.valueOf(tradeType));
        // Trade type 1 hides the floating info button, which onClick uses to open the detail
        // popup.
        if (tradeType == 1) {
            MyFloatinigView floatingView = (MyFloatinigView) this.findCachedView(R.id.imMerchantInfo);
            floatingView.setVisibility(View.GONE);
        }
        TextView totalView;
        // The header joins the formatted date with the type name stored under key 25. For
        // rangeType 2 the yyyyMM input is shown as yyyy-MM. Other range types leave the header
        // unchanged.
        switch (rangeType) {
            case 1:
                totalView = (TextView) this.findCachedView(R.id.tvTotalNum);
                totalView.setText(TimeUtils.formatDate(timeRange, "", "yyyy-MM-dd") + " " + PosTypeNames.companion.getTypeNames().get(25) + "");
                break;
            case 2:
                totalView = (TextView) this.findCachedView(R.id.tvTotalNum);
                totalView.setText(TimeUtils.formatDate(timeRange, "yyyyMM", "yyyy-MM") + " " + PosTypeNames.companion.getTypeNames().get(25) + "");
                break;
        }
        // Runs last because the query reads the fields set above.
        queryTradeData();
    }

    /**
     * The first two items open their screens with no extras. The info button anchors the popup on
     * the header view and then passes it the current range.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.itemTradeAmt) {
            startActivity(AnkoInternals.createIntent(this, MerchantTradeListActivity.class, new Pair[0]));
        } else if (id == R.id.itemMerMaintain) {
            startActivity(AnkoInternals.createIntent(this, MaintainActivity.class, new Pair[0]));
        } else if (id == R.id.imMerchantInfo) {
            MerchantTradeDetailPopup dialog = new MerchantTradeDetailPopup(this);
            TextView anchorView = (TextView) this.findCachedView(R.id.tvTotalNum);
            dialog.showPopupWindow(anchorView);
            dialog.show(this, this.timeRange, this.rangeType);
        }
    }

    /** Looks up a view by id, caching the result. */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            // A null result is cached too but reads back as a miss, so the lookup repeats on the
            // next call.
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
