/*
 * Shows the details of one withdrawal order. onCreate inflates the layout and binds the annotated
 * views with ButterKnife, then initView reads the order number from the intent and requests the
 * detail. The response fills the bound views and decides which extra rows are visible. The bound
 * fields are null until ButterKnife.bind runs, so that call must come before any view is touched.
 */
package com.galbevo.rxpay.ui.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.WithdrawDetailBean;

import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.util.MoneyUtils;
import app.service.locator.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderNum)
    public TextView tvOrderNum;
    @BindView(R.id.tvWithdrawAmount)
    public TextView tvWithdrawAmount;
    @BindView(R.id.tvFinalAmount)
    public TextView tvFinalAmount;
    @BindView(R.id.tvServiceCharge)
    public TextView tvServiceCharge;
    @BindView(R.id.tvTax)
    public TextView tvTax;
    @BindView(R.id.tvStauts)
    public TextView tvStauts;
    @BindView(R.id.tvApplyTime)
    public TextView tvApplyTime;
    @BindView(R.id.tvFinalTime)
    public TextView tvFinalTime;
    @BindView(R.id.tvRemarks)
    public TextView tvRemarks;
    @BindView(R.id.llPayTime)
    public LinearLayout llPayTime;
    @BindView(R.id.llFailMsg)
    public LinearLayout llFailMsg;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.tvBankInfo)
    public TextView tvBankInfo;
    /**
     * Order number from the intent extra "orderNo", sent to the server as cashOrderNo.
     */
    public String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        setNavigationBar(true, "提现详情");
        setStatusBar(R.color.status_bar_white, true);
        initView();
    }

    public final void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        loadDetail();
    }

    public final void loadDetail() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("cashOrderNo", orderNo);
        showLoading();
        // The request runs on the io scheduler and reports on the main thread, bound to the
        // lifecycle, so the callbacks can update views directly.
        ServiceLocator.getApi()
                .getCashDetail(RequestBodyUtils.createBody(body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<WithdrawDetailBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<WithdrawDetailBean> info) {
                        dismissLoading();
                        // Only code 0 fills the screen; any other code just clears the loading
                        // indicator and leaves the views as laid out.
                        if (info.getCode() == 0) {
                            showDetail(info.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the loading indicator and show a short message.
                        dismissLoading();
                        Toast.makeText(WithdrawDetailActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public final void showDetail(WithdrawDetailBean data) {
        // The apply amount appears twice, in the header and in the detail list, and every amount
        // is formatted by MoneyUtils.formatAmount.
        tvAmount.setText(MoneyUtils.formatAmount(data.getCashApplyAmt()));
        tvBankInfo.setText(buildBankInfo(data));
        tvOrderNum.setText(data.getCashOrderNo());
        tvWithdrawAmount.setText(MoneyUtils.formatAmount(data.getCashApplyAmt()));
        tvFinalAmount.setText(MoneyUtils.formatAmount(data.getCashPayAmt()));
        tvServiceCharge.setText(MoneyUtils.formatAmount(data.getCashFee()));
        tvTax.setText(MoneyUtils.formatAmount(data.getCashTaxAmt()));
        tvStauts.setText(data.getCashStatusMsg());
        tvApplyTime.setText(data.getApplyTime());
        tvFinalTime.setText(data.getPayTime());
        tvRemarks.setText(data.getFailMsg());
        // The status picks the visible rows and the status text colour: 0 hides both the pay time
        // and failure rows, 1 shows only the failure row, and 2 shows only the pay time row. Any
        // other value leaves the layout defaults.
        switch (data.getCashStatus()) {
            case 0:
                llPayTime.setVisibility(View.GONE);
                llFailMsg.setVisibility(View.GONE);
                tvStauts.setTextColor(Color.parseColor("#FFA700"));
                break;
            case 1:
                llFailMsg.setVisibility(View.VISIBLE);
                llPayTime.setVisibility(View.GONE);
                tvStauts.setTextColor(Color.parseColor("#FF574D"));
                break;
            case 2:
                llFailMsg.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                tvStauts.setTextColor(Color.parseColor("#00C369"));
                break;
        }

    }

    /**
     * Builds the bank label from the bank name and the last four card characters. If taking them
     * throws, for example on a null or shorter number, the tail stays empty and the label ends in
     * empty parentheses.
     */
    public final String buildBankInfo(WithdrawDetailBean data) {
        String bankName = data.getSettleBankName();
        String bankCard = data.getSettleBankCardNo();
        String cardTail = "";
        try {
            cardTail= bankCard.substring(bankCard.length() - 4, bankCard.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "提现到" + bankName+"("+cardTail+")";
    }
}
