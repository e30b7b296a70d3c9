/*
 * Shows the current month's team trade totals. onCreate inflates the layout, makes the status bar
 * transparent over the vStatus view, then calls initData. initData writes the month number and
 * calls loadTeamTrade, which posts a default request body. On success the data goes to
 * showTeamTrade to fill the amount and merchant-count views. onClick opens the team trade or team
 * merchant detail screen, and findCachedView memoises view lookups by id.
 */
package com.galbevo.mpos.ui.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mpos.R;
import com.galbevo.mpos.entity.TeamTradeInfo;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.MoneyUtils;
import mpos.api.MposServiceProvider;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.Calendar;
import java.util.HashMap;

public final class MyTeamActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;

    public final void loadTeamTrade() {
        this.showLoading();
        // ResponseMapper is applied before observeOn here, so it runs on the io thread and only
        // the observer runs on the main thread. bindToLifecycle ties the request to the activity.
        MposServiceProvider.getService().fetchTeamTradeMonthVolume(RequestBodyUtils.buildDefaultBody()).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).map(new ResponseMapper<>()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ResponseInfo<TeamTradeInfo>>() {
            @Override
            public void onError(final Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "");
                // Loading is dismissed first, then the base observer handles the error.
                MyTeamActivity.this.dismissLoading();
                super.onError(e);
            }

            @Override
            public void onNext(final ResponseInfo<TeamTradeInfo> t) {
                Intrinsics.checkParameterIsNotNull(t, "");
                MyTeamActivity.this.dismissLoading();
                // An unsuccessful result only clears the loading indicator and leaves the views
                // unchanged.
                if (t.isSuccessResult()) {
                    final TeamTradeInfo data = t.getData();
                    Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                    MyTeamActivity.this.showTeamTrade(data);
                }
            }
        });
    }

    /**
     * Amounts go through MoneyUtils.formatAmount, while counts are written as plain numbers by
     * string concatenation. Each Intrinsics check throws if its view is absent.
     */
    public final void showTeamTrade(final TeamTradeInfo bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        final TextView tvCardTradeAmt = (TextView) findCachedView(R.id.tvCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvCardTradeAmt, "tvCardTradeAmt");
        tvCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getTradeAmount()));
        final TextView tvCreditTradeAmount = (TextView) findCachedView(R.id.tvCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvCreditTradeAmount, "tvCreditTradeAmount");
        tvCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getCreditTradeAmount()));
        final TextView tvDebitTradeAmount = (TextView) findCachedView(R.id.tvDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitTradeAmount, "tvDebitTradeAmount");
        tvDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getDebitTradeAmount()));
        final TextView tvDebitCapTradeAmount = (TextView) findCachedView(R.id.tvDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitCapTradeAmount, "tvDebitCapTradeAmount");
        tvDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getDebitCapTradeAmount()));
        final TextView tvDebitCapTradeNum = (TextView) findCachedView(R.id.tvDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(tvDebitCapTradeNum, "tvDebitCapTradeNum");
        final StringBuilder sb = new StringBuilder();
        sb.append(bean.getDebitCapTradeNum());
        sb.append("");
        tvDebitCapTradeNum.setText(sb.toString());
        final TextView tvTotalNum = (TextView) findCachedView(R.id.tvTotalNum);
        Intrinsics.checkExpressionValueIsNotNull(tvTotalNum, "tvTotalNum");
        // The header is merchantNum, then a fixed text literal, then lastDayDevMerNo, with nothing
        // between the literal and the second number.
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(bean.getMerchantNum());
        sb2.append("\u4e2a\u5546\u6237 \u6628\u65e5\u65b0\u589e");
        sb2.append(bean.getLastDayDevMerNo());
        sb2.append("");
        tvTotalNum.setText(sb2.toString());
        final TextView tvQrTradeAmt = (TextView) findCachedView(R.id.tvQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvQrTradeAmt, "");
        tvQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getQrTradeAmt()));
    }

    public final void onClick(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "");
        final int id = view.getId();
        if (id == R.id.itemTradeAmt) {
            // Neither detail screen receives extras.
            startActivity(AnkoInternals.createIntent(this, TeamTradeDetailActivity.class, new Pair[0]));
        }
        else if (id == R.id.itemNewMerAmt) {
            startActivity(AnkoInternals.createIntent(this, TeamMerchantDetailActivity.class, new Pair[0]));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpos_activity_my_team);
        // The title is a fixed text literal rather than a string resource.
        this.setNavigationBar(true, "\u6211\u7684\u56e2\u961f-\u793a\u4f8b\u4ed8MPOS");
        final ImmersionBar immersionBar = ImmersionBar.with(this);
        // vStatus serves as the status bar spacer, the bar is made transparent and dark icons are
        // turned off. init is called last so the chained settings take effect.
        immersionBar.statusBarView(this.findCachedView(R.id.vStatus)).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        // Runs after the layout and bar setup because it looks up views and starts the request.
        this.initData();
    }

    public final void initData() {
        // Calendar.MONTH is zero-based, so January gives 0 and the view shows 1. The value comes
        // from the device clock and default time zone.
        final int month = Calendar.getInstance().get(Calendar.MONTH);
        final TextView tvTimeTxt = (TextView) findCachedView(R.id.tvTimeTxt);
        Intrinsics.checkExpressionValueIsNotNull(tvTimeTxt, "tvTimeTxt");
        final StringBuilder sb = new StringBuilder();
        sb.append(month + 1);
        sb.append("");
        tvTimeTxt.setText(sb.toString());
        // The request starts only after the month text is written, so a slow or failed fetch still
        // leaves the month visible.
        this.loadTeamTrade();
    }

    /**
     * Creates the map on first use. Unseen ids go through findViewById and the result is stored,
     * including null, which is looked up again on the next call.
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
