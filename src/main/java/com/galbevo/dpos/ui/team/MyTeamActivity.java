/*
 * Shows a monthly summary of the team's merchant trading. onCreate sets up the layout and status
 * bar, then initDateTexts labels the two period sections with the current month and starts
 * loadTeamTradeInfo. On a successful response, showTradeInfo fills the amount and count views.
 * Taps on the two summary items open the trade or merchant detail screens. All view lookups go
 * through findView, which shares one id-to-view cache that it creates on first use.
 */
package com.galbevo.dpos.ui.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dpos.R;
import com.galbevo.dpos.entity.TeamTradeInfo;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.trade.api.TradeApiProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.Calendar;
import java.util.HashMap;

/**
 * @Describe 我的团队
 */
public final class MyTeamActivity extends BaseActivity<Presenter> {
    /**
     * Created by findView on first use; keys are boxed view ids and values are the views found for
     * them.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_my_team);
        setNavigationBar(true, "我的团队-示例电签POS");

        // Must run after setContentView, because the status bar placeholder view is looked up in
        // the inflated layout.
        ImmersionBar.with(this).statusBarView(findView(R.id.vStatus)).transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        initDateTexts();
    }

    public final void initDateTexts() {
        // Calendar.MONTH is zero-based, so one is added: in March get returns 2 and the labels
        // show 3.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        TextView tvTimeTxt = (TextView) findView(R.id.tvTimeTxt);
        tvTimeTxt.setText(month + "月商户交易情况-扶持期");

        TextView tvTimeOldTxt = (TextView) findView(R.id.tvTimeOldTxt);
        tvTimeOldTxt.setText(month + "月商户交易情况-稳定期");

        loadTeamTradeInfo();
    }

    public final void loadTeamTradeInfo() {
        // Both observer paths dismiss this indicator, onNext for any delivered response and
        // onError for failures.
        showLoading();
        // Network work runs on the io scheduler and results arrive on the main thread, which the
        // observer needs because it updates views.
        TradeApiProvider.getApi().getTeamTradeMonthVolume(RequestBodyUtils.getRequestBody())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseInfo<TeamTradeInfo>>() {
            @Override
            public void onNext(ResponseInfo<TeamTradeInfo> t) {
                MyTeamActivity.this.dismissLoading();
                // A response that arrives but is not successful leaves the views with their layout
                // defaults; only the loading indicator is cleared.
                if (t.isSuccessResult()) {
                    MyTeamActivity.this.showTradeInfo(t.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyTeamActivity.this.dismissLoading();
                // Dismissing before delegating clears the indicator whatever the base observer
                // then does with the error.
                super.onError(e);
            }
        });
    }

    /**
     * Fills two groups of figures, the Old-prefixed views and the New-prefixed views, from the
     * same response object. Amounts go through MoneyUtils.formatAmount, while transaction counts
     * are shown unformatted with a unit suffix. The last line combines the total merchant count
     * with the previous day's additions.
     */
    public final void showTradeInfo(TeamTradeInfo bean) {
        TextView tvOldCardTradeAmt = (TextView) findView(R.id.tvOldCardTradeAmt);
        tvOldCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldCardTradeAmt()));

        TextView tvOldCreditTradeAmount = (TextView) findView(R.id.tvOldCreditTradeAmount);
        tvOldCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldCreditTradeAmount()));

        TextView tvOldDebitTradeAmount = (TextView) findView(R.id.tvOldDebitTradeAmount);
        tvOldDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitTradeAmount()));

        TextView tvOldDebitCapTradeAmount = (TextView) findView(R.id.tvOldDebitCapTradeAmount);
        tvOldDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitCapTradeAmount()));

        TextView tvOldDebitCapTradeNum = (TextView) findView(R.id.tvOldDebitCapTradeNum);
        // The count is concatenated as is, so a count of 12 shows as 12 followed by the unit
        // character.
        tvOldDebitCapTradeNum.setText(bean.getOldDebitCapTradeNum() + "笔");

        TextView tvOldQrTradeAmt = (TextView) findView(R.id.tvOldQrTradeAmt);
        tvOldQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldQrTradeAmt()));


        TextView tvNewCardTradeAmt = (TextView) findView(R.id.tvNewCardTradeAmt);
        tvNewCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewCardTradeAmt()));

        TextView tvNewCreditTradeAmount = (TextView) findView(R.id.tvNewCreditTradeAmount);
        tvNewCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewCreditTradeAmount()));

        TextView tvNewDebitTradeAmount = (TextView) findView(R.id.tvNewDebitTradeAmount);
        tvNewDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitTradeAmount()));

        TextView tvNewDebitCapTradeAmount = (TextView) findView(R.id.tvNewDebitCapTradeAmount);
        tvNewDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitCapTradeAmount()));

        TextView tvNewDebitCapTradeNum = (TextView) findView(R.id.tvNewDebitCapTradeNum);
        tvNewDebitCapTradeNum.setText(bean.getNewDebitCapTradeNum() + "笔");

        TextView tvNewQrTradeAmt = (TextView) findView(R.id.tvNewQrTradeAmt);
        tvNewQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewQrTradeAmt()));

        TextView tvTotalNum = (TextView) findView(R.id.tvTotalNum);
        tvTotalNum.setText("共" + bean.getMerchantNum() + "个商户 昨日新增" + bean.getLastDayDevMerNo() + "个商户");
    }

    /**
     * Any other view id is ignored. The empty Pair array starts the detail screens with no extras.
     */
    public final void onClick(View v) {
        if (v.getId() == R.id.itemTradeAmt) {
            startActivity(AnkoInternals.createIntent(this, TeamTradeDetailActivity.class, new Pair[0]));
        }
        else if (v.getId() == R.id.itemNewMerAmt) {
            startActivity(AnkoInternals.createIntent(this, TeamMerchantDetailActivity.class, new Pair[0]));
        }
    }

    // Looks up a view by id, caching the result.
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
