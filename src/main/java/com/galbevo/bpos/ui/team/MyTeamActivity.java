/*
 * Shows a team's trade summary. On creation it sets the layout and status bar, writes the current
 * month into two section headers, then requests trade figures from the API on the IO scheduler.
 * The reply is observed on the main thread and, when successful, fills twelve amount and count
 * fields plus a merchant total line. Every view is fetched through getCachedView, which memoizes
 * findViewById results in a lazily created map, so the layout has to be set before the first
 * lookup. Two clickable items open the trade and new-merchant detail screens.
 */
package com.galbevo.bpos.ui.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.bpos.R;
import com.galbevo.bpos.entity.TeamTradeInfo;
import com.galbevo.commonbase.entity.ResponseInfo;

import app.bpos.api.ApiClient;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.HashMap;

public final class MyTeamActivity extends BaseActivity<Presenter> {
    /**
     * Created on first use by getCachedView and keyed by boxed view id; the map is raw, so each
     * value is cast back to View on read.
     */
    public HashMap viewCache;

    public final void requestTradeInfo() {
        // The loader is shown before subscribing; onNext and onError each dismiss it.
        showLoading();
        // The response is observed on the main thread so that both callbacks can touch views and
        // the loader directly.
        ApiClient.getService().getTeamTradeInfo(RequestBodyUtils.buildRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseInfo<TeamTradeInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<TeamTradeInfo> t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        MyTeamActivity.this.dismissLoading();
                        // A non-success result only hides the loader; the fields keep whatever
                        // text they already had, which is the layout's own text on the first load.
                        if (t.isSuccessResult()) {
                            TeamTradeInfo data = t.getData();
                            // Fails fast if a success response carries no data, rather than
                            // passing null into showTradeInfo.
                            Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                            MyTeamActivity.this.showTradeInfo(data);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        MyTeamActivity.this.dismissLoading();
                        // The loader is dismissed before delegating, so the base observer's error
                        // handling runs with the indicator already gone.
                        super.onError(e);
                    }
                });
    }

    /**
     * Amounts go through MoneyUtils.formatAmount. The two counts are shown raw with "笔" appended,
     * so 12 becomes "12笔".
     */
    public final void showTradeInfo(TeamTradeInfo bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // findViewById returns null for an id that is not in the current layout, so each not-null
        // check throws here instead of failing later at setText.
        TextView tvOldCardTradeAmt = (TextView) getCachedView(R.id.tvOldCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvOldCardTradeAmt, "tvOldCardTradeAmt");
        // The six old-period fields are filled first, then the matching six new-period fields from
        // the same bean.
        tvOldCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldCardTradeAmt()));
        TextView tvOldCreditTradeAmount = (TextView) getCachedView(R.id.tvOldCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvOldCreditTradeAmount, "tvOldCreditTradeAmount");
        tvOldCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldCreditTradeAmount()));
        TextView tvOldDebitTradeAmount = (TextView) getCachedView(R.id.tvOldDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvOldDebitTradeAmount, "tvOldDebitTradeAmount");
        tvOldDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitTradeAmount()));
        TextView tvOldDebitCapTradeAmount = (TextView) getCachedView(R.id.tvOldDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvOldDebitCapTradeAmount, "tvOldDebitCapTradeAmount");
        tvOldDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitCapTradeAmount()));
        TextView tvOldDebitCapTradeNum = (TextView) getCachedView(R.id.tvOldDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(tvOldDebitCapTradeNum, "tvOldDebitCapTradeNum");
        tvOldDebitCapTradeNum.setText(bean.getOldDebitCapTradeNum() + "笔");
        TextView tvOldQrTradeAmt = (TextView) getCachedView(R.id.tvOldQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvOldQrTradeAmt, "tvOldQrTradeAmt");
        tvOldQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldQrTradeAmt()));
        TextView tvNewCardTradeAmt = (TextView) getCachedView(R.id.tvNewCardTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvNewCardTradeAmt, "tvNewCardTradeAmt");
        tvNewCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewCardTradeAmt()));
        TextView tvNewCreditTradeAmount = (TextView) getCachedView(R.id.tvNewCreditTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvNewCreditTradeAmount, "tvNewCreditTradeAmount");
        tvNewCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewCreditTradeAmount()));
        TextView tvNewDebitTradeAmount = (TextView) getCachedView(R.id.tvNewDebitTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvNewDebitTradeAmount, "tvNewDebitTradeAmount");
        tvNewDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitTradeAmount()));
        TextView tvNewDebitCapTradeAmount = (TextView) getCachedView(R.id.tvNewDebitCapTradeAmount);
        Intrinsics.checkExpressionValueIsNotNull(tvNewDebitCapTradeAmount, "tvNewDebitCapTradeAmount");
        tvNewDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitCapTradeAmount()));
        TextView tvNewDebitCapTradeNum = (TextView) getCachedView(R.id.tvNewDebitCapTradeNum);
        Intrinsics.checkExpressionValueIsNotNull(tvNewDebitCapTradeNum, "tvNewDebitCapTradeNum");
        tvNewDebitCapTradeNum.setText(bean.getNewDebitCapTradeNum() + "笔");
        TextView tvNewQrTradeAmt = (TextView) getCachedView(R.id.tvNewQrTradeAmt);
        Intrinsics.checkExpressionValueIsNotNull(tvNewQrTradeAmt, "tvNewQrTradeAmt");
        tvNewQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewQrTradeAmt()));

        TextView tvTotalNum = (TextView) getCachedView(R.id.tvTotalNum);
        Intrinsics.checkExpressionValueIsNotNull(tvTotalNum, "tvTotalNum");
        // Example: merchantNum 30 and lastDayDevMerNo 2 give "共30个商户 昨日新增2个商户"; both values are
        // concatenated as they are, with no formatting.
        tvTotalNum.setText("共" + bean.getMerchantNum() + "个商户 昨日新增" + bean.getLastDayDevMerNo() + "个商户");

    }

    /**
     * Any id other than the two handled here does nothing. The empty Pair array means the started
     * intents carry no extras.
     */
    public final void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        int id = v.getId();
        if (id == R.id.itemTradeAmt) {
            startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, TeamTradeDetailActivity.class, new Pair[0]));
        } else if (id == R.id.itemNewMerAmt) {
            startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, TeamMerchantDetailActivity.class, new Pair[0]));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ImmersionBar and initView look up views, because
        // findViewById finds nothing without it.
        setContentView(R.layout.bpos_activity_my_team);
        setNavigationBar(true, "我的团队-融享赋大POS");
        // The vStatus view is handed to ImmersionBar as the status bar view, and the bar itself is
        // made transparent with light font.
        ImmersionBar.with(this)
                .statusBarView(getCachedView(R.id.vStatus))
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .init();
        // initView runs last, so the request starts only after the content and the status bar are
        // set up.
        initView();
    }

    public final void initView() {
        // Calendar months are zero-based
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Example: in March, Calendar.MONTH is 2, so month is 3 and the headers read
        // "3月商户交易情况-扶持期" and "3月商户交易情况-稳定期".
        TextView tvTimeTxt = (TextView) getCachedView(R.id.tvTimeTxt);
        Intrinsics.checkExpressionValueIsNotNull(tvTimeTxt, "tvTimeTxt");
        tvTimeTxt.setText(month + "月商户交易情况-扶持期");
        TextView tvTimeOldTxt = (TextView) getCachedView(R.id.tvTimeOldTxt);
        Intrinsics.checkExpressionValueIsNotNull(tvTimeOldTxt, "tvTimeOldTxt");
        tvTimeOldTxt.setText(month + "月商户交易情况-稳定期");
        // Each onCreate issues a fresh request. The month headers are set synchronously before it,
        // so they are already visible while loading.
        requestTradeInfo();

    }

    // Looks up a view by id once and caches it
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A found view stays in the map for the activity's lifetime, and later calls return it
        // without searching the hierarchy again.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
