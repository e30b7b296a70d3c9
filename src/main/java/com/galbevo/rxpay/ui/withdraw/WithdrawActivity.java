/*
 * Lets the user withdraw part of an account balance to a bound bank card. initView takes the
 * balance in cents from the intent and the card details from the shared data component, then draws
 * the card and wires the amount field. It also starts an asynchronous load of the cash rules into
 * mData, and every amount check or calculation reads mData and treats it as absent until that load
 * succeeds. Tapping apply validates the amount and opens a confirmation popup with the tax and fee
 * breakdown; its confirm button sends the request in cents. Card updates posted on the event bus
 * redraw the card section.
 */
package com.galbevo.rxpay.ui.withdraw;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CashRuleBean;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.AssetBitmapLoader;
import app.config.util.AmountInputFilter;
import app.config.util.MoneyUtils;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import ui.popup.TipMsgPopup;
import app.data.holder.Offset;
import app.service.locator.ServiceLocator;
import app.common.BankColors;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class WithdrawActivity extends BaseActivity<Presenter> {

    /**
     * Card details drawn by showBankInfo; set in initView and replaced by event bus updates.
     */
    public BuddydetailBean mBuddydetailBean;

    /**
     * Balance in cents from the intent extra "total", 0 when absent; the base of
     * getCanWithdrawAmount.
     */
    public long mTotal;

    /**
     * Cash rules from the server; null until loadCashRule succeeds, and each reader handles that
     * case on its own.
     */
    public CashRuleBean mData;

    public TipMsgPopup mMsgTipPopup;

    /**
     * Lazily created id-to-view map used by findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so card events reach this
        // screen only while it is alive.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_withdraw);
        setNavigationBar(true, "提现");
        setStatusBar(R.color.status_bar_white, true);

        initView();
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(BuddydetailBean bean) {
        mBuddydetailBean = bean;
        showBankInfo();
    }

    public final void initView() {
        mTotal = getIntent().getLongExtra("total", 0L);

        BaseApplication instance = BaseApplication.getInstance();
        // The card details come from the shared data component, not the intent; showBankInfo
        // dereferences them right away, so it relies on this entry being present.
        Object buddyDetail = instance.getDataComponent().get("BUDDY_DETAIL_KEY");
        mBuddydetailBean = (BuddydetailBean) buddyDetail;

        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("提现记录");
        tvRight.setVisibility(View.VISIBLE);
        LinearLayout rlRight = findViewById(R.id.rlRight);
        rlRight.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(WithdrawActivity.this, WithdrawRecordActivity.class, new kotlin.Pair[0]));
            }
        });

        EditText etAmount = (EditText) findCachedViewById(R.id.etAmount);
        etAmount.setFilters(new InputFilter[]{new AmountInputFilter()});

        // The popup has to exist before showConfirmPopup fills it.
        initPopup();

        initAmountWatcher();

        showBankInfo();

        // Asynchronous; until it returns, mData is null, so the withdrawable amount reads as 0 and
        // the minimum check lets any amount through.
        loadCashRule();
    }

    public final void initPopup() {
        mMsgTipPopup = new TipMsgPopup(this);
        // Cancel only closes the popup; confirm sends the request first and then closes it, and
        // the request keeps running after the popup is gone.
        mMsgTipPopup.setOnTipClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ll_cancel) {
                    getMsgTipPopup(WithdrawActivity.this).dismissPopup();
                } else if (id == R.id.ll_sure) {
                    applyWithdraw();
                    getMsgTipPopup(WithdrawActivity.this).dismissPopup();
                }
            }
        });
    }

    public final void showBankInfo() {
        // The icon asset is picked by the bank number; a missing icon falls back to the generic
        // one, and if that is also missing the image view keeps its current image.
        String path = "bank_bg/bankcard_icon_" + mBuddydetailBean.getUnitedBankNo() + ".png";
        Bitmap bitmap = AssetBitmapLoader.loadBitmap(this, path);
        if (bitmap == null) {
            bitmap = AssetBitmapLoader.loadBitmap(this, "bank_bg/bankcard_icon_x.png");
        }

        if (bitmap != null) {
            ((ImageView) findCachedViewById(R.id.ivBank)).setImageBitmap(bitmap);
        }

        BankColors.Companion bankColors = BankColors.companion;
        // The same bank number picks the card background colour, with the default colour when the
        // bank is not in the map.
        String bankColor = bankColors.getBankColorMap().get(mBuddydetailBean.getUnitedBankNo());
        if (bankColor == null) {
            bankColor = bankColors.getDefaultColor();
        }
        setBankBgColor(Color.parseColor(bankColor));

        TextView tvBankName = (TextView) findCachedViewById(R.id.tvBankName);
        tvBankName.setText(mBuddydetailBean.getSettleBankName());

        // Only the last four characters of the card number are shown.
        String cardNo = mBuddydetailBean.getSettleBankCardNo();
        ((TextView) findCachedViewById(R.id.tvBankNo)).setText(cardNo.subSequence(cardNo.length() - 4, cardNo.length()));
    }

    public final void initAmountWatcher() {
        ((EditText) findCachedViewById(R.id.etAmount)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text.
                if (TextUtils.isEmpty(s != null ? s.toString() : null)) {
                    ImageView ivDelete = (ImageView) WithdrawActivity.this.findCachedViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ImageView ivDelete = (ImageView) WithdrawActivity.this.findCachedViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                EditText etAmount = (EditText) WithdrawActivity.this.findCachedViewById(R.id.etAmount);
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    return;
                }

                // Clamp the entered amount (in cents) to the withdrawable amount
                // Yuan text becomes whole cents, for example "12.34" becomes 1234.
                int cent = (int) Math.round(Double.parseDouble(etAmount.getText().toString()) * 100.0d);
                // Example: with a limit of 6400 cents, input "80" gives 8000, which is over the
                // limit, so the text is replaced by the formatted limit; input at or under the
                // limit returns with the text unchanged.
                long canWithdraw = getCanWithdrawAmount();
                if (cent <= canWithdraw) {
                    return;
                }
                ((EditText) WithdrawActivity.this.findCachedViewById(R.id.etAmount)).setText(MoneyUtils.formatAmount(canWithdraw));
                etAmount.setSelection(etAmount.getText().length());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Routes taps by view id: tvAll fills in the whole withdrawable amount, ivDelete clears the
     * field, and tvApply opens the confirmation only when checkAmount passes.
     */
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll) {
            ((EditText) findCachedViewById(R.id.etAmount)).setText(MoneyUtils.formatAmount(getCanWithdrawAmount()));
            EditText etAmount = (EditText) findCachedViewById(R.id.etAmount);
            etAmount.setSelection(etAmount.getText().length());
        } else if (id == R.id.ivDelete) {
            ((EditText) findCachedViewById(R.id.etAmount)).setText("");
        } else if (id == R.id.tvApply && checkAmount()) {
            showConfirmPopup();
        }
    }

    /**
     * Rejects an empty field and any amount below the rule's minimum, comparing whole cents; with
     * no rules loaded the minimum is 0.
     */
    public final boolean checkAmount() {
        EditText etAmount = (EditText) findCachedViewById(R.id.etAmount);
        if (TextUtils.isEmpty(etAmount.getText().toString())) {
            showToast("请填写提现金额");
            return false;
        }

        int cent = (int) Math.round(Double.parseDouble(etAmount.getText().toString()) * 100.0d);
        if (((long) cent) < (mData != null ? mData.getMinSettleAmount() : 0L)) {
            showToast("不能小于最小提现金额");
            return false;
        }

        return true;
    }

    /**
     * Does nothing until the rules have loaded.
     */
    public final void showConfirmPopup() {
        if (mData != null) {
            EditText etAmount = (EditText) findCachedViewById(R.id.etAmount);
            double withdrawAmount = Double.parseDouble(etAmount.getText().toString());
            String taxPointRate = mData.getTaxPointRate();
            double taxPointRate2 = Double.parseDouble(taxPointRate);
            // Tax is rounded to the cent: 12.34 yuan at a rate of "0.06" is 0.7404, which becomes
            // 74.04 when multiplied by 100, rounds to 74, and so gives 0.74.
            double taxAmount = ((double) Math.round((withdrawAmount * taxPointRate2) * 100)) / 100;

            // The payout is the amount less the tax less the fee, and the fee is held in cents:
            // 100 yuan with 6.00 tax and a 200-cent fee gives 92.00.
            double finalWithdrawAmount = (Double.parseDouble(etAmount.getText().toString()) - taxAmount) - (((double) mData.getCashFee()) / 100.0d);

            TipMsgBean tipData = new TipMsgBean();
            String amountStr = String.valueOf(etAmount.getText());
            String feeStr = MoneyUtils.convertYuanWithYuan(mData.getCashFee());

            // trimIndent strips the shared leading spaces and the blank first and last lines,
            // leaving one line per item.
            String show = kotlin.text.StringsKt.trimIndent("\n" +
                    "                    申请提现金额：" + amountStr + "元\n" +
                    "                    扣除税点：" + (taxAmount) + "元\n" +
                    "                    提现手续费：" + feeStr + "\n" +
                    "                    到账金额：" + String.format("%.2f元", new Object[]{Double.valueOf(finalWithdrawAmount)}) + "\n            ");

            tipData.setTipContent(show);
            tipData.setTipSure("确认提现");
            mMsgTipPopup.setTipMsg(tipData);
            mMsgTipPopup.showPopupWindow();
        }
    }

    public final void loadCashRule() {
        showLoading();
        // Runs on the io scheduler, delivers on the main thread, and is bound to the screen's
        // lifecycle; the loading indicator is dismissed on both a response and an error.
        ServiceLocator.getApi().getCashRule(RequestBodyUtils.createEmptyBody()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<CashRuleBean>>() {
            public void onNext(ResponseInfo<CashRuleBean> t) {
                WithdrawActivity.this.dismissLoading();
                // A non-success result leaves mData as it was, so the rule text and balance views
                // keep their layout contents.
                if (t.isSuccessResult()) {
                    mData = t.getData();
                    WithdrawActivity.this.showCashRule();
                }
            }

            public void onError(Throwable e) {
                WithdrawActivity.this.dismissLoading();
                super.onError(e);
            }
        });
    }

    public final void showCashRule() {
        if (mData != null) {
            String minSettleStr = MoneyUtils.convertYuanWithYuan(mData.getMinSettleAmount());
            String taxPointRate = mData.getTaxPointRate();
            // Rates arrive as fractional strings and are scaled for display, so "0.5" is shown as
            // 50.0 percent.
            float taxRate = Float.parseFloat(taxPointRate) * 100.0f;

            String feeStr = MoneyUtils.convertYuanWithYuan(mData.getCashFee());

            String cashRatioLimit = mData.getCashRatioLimit();
            float limitRatio = Float.parseFloat(cashRatioLimit) * 100.0f;

            CharSequence show = kotlin.text.StringsKt.trimIndent("\n" +
                    "                1、提现最低金额" + minSettleStr + "；\n" +
                    "                2、提现金额需要扣除" + taxRate + "%的税点；\n" +
                    "                3、提现手续费" + feeStr + "/笔；\n" +
                    "                4、每次可提现账户余额" + limitRatio + "%的金额；\n" +
                    "                5、到账时间：当天四点前提现，当天到账，四点后提现，第二天到账，节假日顺延。  \n              ");

            TextView tvRule = (TextView) findCachedViewById(R.id.tvRule);
            tvRule.setText(show);

            // The frozen-amount line is shown only when that amount is nonzero.
            if (mData.getCashFreezeAmt() != 0) {
                TextView tvFreezeAmt = (TextView) findCachedViewById(R.id.tvFreezeAmt);
                tvFreezeAmt.setVisibility(View.VISIBLE);

                tvFreezeAmt.setText("不可提现金额：" + MoneyUtils.convertYuanWithYuan(mData.getCashFreezeAmt()));
            }

            ((TextView) findCachedViewById(R.id.tvTotal)).setText("可提现余额：" + MoneyUtils.convertYuanWithYuan(getCanWithdrawAmount()));
        }
    }

    /**
     * Withdrawable cents are the balance minus the frozen amount, floored at 0, then multiplied by
     * the ratio limit. Example: a 10000 total, 2000 frozen and "0.8" give 6400, while a 1000 total
     * with 2000 frozen gives 0. Without rules the result is 0.
     */
    public final long getCanWithdrawAmount() {
        long canWithdraw = 0;
        if (mData != null) {
            canWithdraw = mTotal - mData.getCashFreezeAmt();
            if (canWithdraw < 0) {
                canWithdraw = 0;
            }
            String cashRatioLimit = mData.getCashRatioLimit();
            canWithdraw = (long) Math.round(((float) canWithdraw) * Float.parseFloat(cashRatioLimit));
        }
        return canWithdraw;
    }

    /**
     * Sets the card background fill, and refreshBackground redraws it with the new colour.
     */
    public final void setBankBgColor(int bgColor) {
        ((HcRelativeLayout) findCachedViewById(R.id.rlBankBg)).setSolidColor(bgColor);
        ((HcRelativeLayout) findCachedViewById(R.id.rlBankBg)).refreshBackground();
    }

    public final void applyWithdraw() {
        HashMap<String, Object> body = new HashMap<>();
        EditText etAmount = (EditText) findCachedViewById(R.id.etAmount);
        // The amount goes to the server in whole cents, rounded from the yuan text.
        body.put("cashApplyAmt", Integer.valueOf((int) Math.round(Double.parseDouble(etAmount.getText().toString()) * 100.0d)));
        showLoading();
        ServiceLocator.getApi().applyCash(RequestBodyUtils.createBody(body)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<?>>() {
            public void onNext(ResponseInfo<?> t) {
                WithdrawActivity.this.dismissLoading();
                // On success the screen posts Offset(1) for other event bus subscribers and then
                // closes; any other result only dismisses the loading indicator.
                if (t.isSuccessResult()) {
                    WithdrawActivity.this.showToast("提现申请成功");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Offset(1));
                    WithdrawActivity.this.finish();
                }
            }

            public void onError(Throwable e) {
                WithdrawActivity.this.dismissLoading();
                super.onError(e);
            }
        });
    }

    /**
     * Looks each view up once and reuses it; a null result is stored but searched again on the
     * next call, because a null from get counts as a miss.
     */
    public View findCachedViewById(int id) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();
        View v = (View) _$_findViewCache.get(id);
        if (v == null) {
            v = findViewById(id);
            _$_findViewCache.put(id, v);
        }
        return v;
    }

    /**
     * Static setter for mData; it does not refresh any views.
     */
    public static final void setCashRule(WithdrawActivity withdrawActivity, CashRuleBean cashRuleBean) {
        withdrawActivity.mData = cashRuleBean;
    }

    /**
     * Static getter the popup listener uses to reach mMsgTipPopup.
     */
    public static final TipMsgPopup getMsgTipPopup(WithdrawActivity withdrawActivity) {
        return withdrawActivity.mMsgTipPopup;
    }
}
