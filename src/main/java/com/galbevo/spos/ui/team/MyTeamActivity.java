/*
 * Shows the team's monthly trade summary and opens the two detail screens. onCreate sets the
 * layout and status bar, then showCurrentMonth writes the month headings and calls
 * loadTeamTradeInfo. That call fetches the month's figures off the main thread and passes a
 * successful result to showTradeInfo, which fills the text views. onClick sends taps on the
 * trade-amount item to TeamTradeDetailActivity and taps on the new-merchant item to
 * TeamMerchantDetailActivity. Every view is reached through findCachedView, which keeps each
 * lookup in viewCache for the life of the activity.
 */
package com.galbevo.spos.ui.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.spos.R;
import com.galbevo.spos.entity.TeamTradeInfo;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.api.ApiHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;

import java.util.Calendar;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 我的团队
 * </pre>
 */
public final class MyTeamActivity extends BaseActivity<Presenter> {

    /**
     * Sends a request whose body comes from RequestBodyUtils and subscribes on the io scheduler.
     * Results are observed on the main thread, which showTradeInfo needs because it writes to
     * views. bindToLifecycle ties the stream to this activity's lifecycle.
     */
    public final void loadTeamTradeInfo() {
        showLoading();
        ApiHolder.getService().queryTeamTradeMonth(RequestBodyUtils.buildBody())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseInfo<TeamTradeInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<TeamTradeInfo> t) {
                        // The loading indicator is dismissed on both the result path and the error
                        // path. A result that is not a success leaves the views showing their
                        // previous text.
                        dismissLoading();
                        if (t.isSuccessResult()) {
                            showTradeInfo(t.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // After the indicator is dismissed, the error is still passed on to the
                        // base observer's own handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * Money fields are formatted with MoneyUtils.formatAmount. The two transaction counts are
     * shown as plain numbers followed by the unit 笔, so a count of 12 reads 12笔.
     */
    public final void showTradeInfo(TeamTradeInfo bean) {
        TextView tvOldCardTradeAmt = (TextView) this.findCachedView(R.id.tvOldCardTradeAmt);
        tvOldCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldCardTradeAmt()));
        TextView tvOldCreditTradeAmount = (TextView) this.findCachedView(R.id.tvOldCreditTradeAmount);
        tvOldCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldCreditTradeAmount()));
        TextView tvOldDebitTradeAmount = (TextView) this.findCachedView(R.id.tvOldDebitTradeAmount);
        tvOldDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitTradeAmount()));
        TextView tvOldDebitCapTradeAmount = (TextView) this.findCachedView(R.id.tvOldDebitCapTradeAmount);
        tvOldDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getOldDebitCapTradeAmount()));
        TextView tvOldDebitCapTradeNum = (TextView) this.findCachedView(R.id.tvOldDebitCapTradeNum);
        tvOldDebitCapTradeNum.setText(String.valueOf(bean.getOldDebitCapTradeNum()) + "笔");
        TextView tvOldQrTradeAmt = (TextView) this.findCachedView(R.id.tvOldQrTradeAmt);
        tvOldQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getOldQrTradeAmt()));
        TextView tvNewCardTradeAmt = (TextView) this.findCachedView(R.id.tvNewCardTradeAmt);
        tvNewCardTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewCardTradeAmt()));
        TextView tvNewCreditTradeAmount = (TextView) this.findCachedView(R.id.tvNewCreditTradeAmount);
        tvNewCreditTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewCreditTradeAmount()));
        TextView tvNewDebitTradeAmount = (TextView) this.findCachedView(R.id.tvNewDebitTradeAmount);
        tvNewDebitTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitTradeAmount()));
        TextView tvNewDebitCapTradeAmount = (TextView) this.findCachedView(R.id.tvNewDebitCapTradeAmount);
        tvNewDebitCapTradeAmount.setText(MoneyUtils.formatAmount(bean.getNewDebitCapTradeAmount()));
        TextView tvNewDebitCapTradeNum = (TextView) this.findCachedView(R.id.tvNewDebitCapTradeNum);
        tvNewDebitCapTradeNum.setText(String.valueOf(bean.getNewDebitCapTradeNum()) + "笔");
        TextView tvNewQrTradeAmt = (TextView) this.findCachedView(R.id.tvNewQrTradeAmt);
        tvNewQrTradeAmt.setText(MoneyUtils.formatAmount(bean.getNewQrTradeAmt()));
        TextView tvTotalNum = (TextView) this.findCachedView(R.id.tvTotalNum);
        // Joins the merchant total and yesterday's new merchants into one line. For 35 and 2 it
        // reads 共35个商户 昨日新增2个商户.
        tvTotalNum.setText("共" + bean.getMerchantNum() + "个商户 昨日新增" + bean.getLastDayDevMerNo() + "个商户");
    }

    /**
     * Only the two item ids start a screen, and any other view id is ignored. The empty Pair array
     * means the intents carry no extras.
     */
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.itemTradeAmt) {
            this.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, TeamTradeDetailActivity.class, new Pair[0]));
        } else if (id == R.id.itemNewMerAmt) {
            this.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, TeamMerchantDetailActivity.class, new Pair[0]));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, because the status bar view and
        // the text views are looked up in it.
        this.setContentView(R.layout.spos_activity_my_team);
        this.setNavigationBar(true, "我的团队-示例付超级MPOS");
        ImmersionBar.with(this).statusBarView(this.findCachedView(R.id.vStatus)).transparentStatusBar().statusBarDarkFont(false, 0.2F).init();
        // Filling in the month headings also starts the network load.
        this.showCurrentMonth();
    }

    public final void showCurrentMonth() {
        // Calendar.MONTH counts from 0, so March gives 2. The +1 makes it 3, which is shown as 3月.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        TextView tvTimeTxt = (TextView) this.findCachedView(R.id.tvTimeTxt);
        tvTimeTxt.setText(currentMonth + "月商户交易情况-扶持期");
        TextView tvTimeOldTxt = (TextView) this.findCachedView(R.id.tvTimeOldTxt);
        tvTimeOldTxt.setText(currentMonth + "月商户交易情况-稳定期");
        this.loadTeamTradeInfo();
    }

    /**
     * Maps view ids to the views found for them. It is created on first use by findCachedView and
     * never cleared.
     */
    public HashMap viewCache;

    // Looks a view up once by id and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cacheView = (View) this.viewCache.get(id);
        // When an id has no view, null is stored, so the lookup simply runs again on the next
        // call.
        if (cacheView == null) {
            cacheView = this.findViewById(id);
            this.viewCache.put(id, cacheView);
        }

        return cacheView;
    }

}
