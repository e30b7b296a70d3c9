/*
 * Takes the user through cancelling the account. A checkbox controls the submit button, a
 * confirmation popup sends the cancel request, and a successful reply shows the success view.
 * initViews asks StaticResourcesRepository for the cancellation text, shows it as HTML when
 * cancelTip is already set, and links the checkbox to tvSubmit's enabled state and opacity. On
 * success the navigation bar is hidden and ServerConfigUtil is cleared, and back presses are
 * ignored while the success view is visible. onClick turns the remaining buttons into either
 * opening MainActivity with a type extra or finishing every activity in
 * BaseApplication.openActivities.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.ServerConfigUtil;
import ui.popup.TipMsgPopupV2;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import app.staticdata.StaticResourcesRepository.StaticResourcesCallback;
import app.service.locator.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;
import java.util.Iterator;

public final class CancelAccountActivity extends BaseActivity<Presenter> {

    public StaticResources.StaticCommonBean cancelTip;
    /**
     * The popup is built on the first getTipDialog call, and the same instance is reused each time
     * the tip is shown.
     */
    public final Lazy tipDialog = LazyKt.lazy(new Function0<TipMsgPopupV2>() {
        @Override public final TipMsgPopupV2 invoke() {
            return new TipMsgPopupV2(CancelAccountActivity.this);
        }
    });
    public HashMap viewCache;

    public final void sendCancelRequest() {
        showLoading();
        ServiceLocator.getLocalService()
                .cancelAccount(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<Object>>() {
                    @Override public void onNext(ResponseInfo<Object> t) {

                        Intrinsics.checkParameterIsNotNull(t, "");
                        dismissLoading();
                        // Only a success result switches to the success view and clears the server
                        // config. A failed result just hides the loader.
                        boolean isSuccess = t.isSuccessResult();
                        if (isSuccess) {
                            LinearLayout llSuccessView = (LinearLayout) getCachedView(R.id.llSuccessView);
                            Intrinsics.checkExpressionValueIsNotNull(llSuccessView, "");
                            llSuccessView.setVisibility(View.VISIBLE);
                            setNavigationBar(false, "");
                            StaticResourceHolder.Companion.getInstance();
                            ServerConfigUtil.clear();
                        }

                    }

                    @Override public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "");
                        dismissLoading();
                    }
                });
    }

    // Uses type 0 when bit 0 of the mask is set.
    public static void navigateAfterCancelWithDefault(CancelAccountActivity activity, int type, int mask, Object unused) {
        // Example: with type 2 and mask 1, bit 0 is set, so type becomes 0 and every open activity
        // is finished. With mask 2, type 2 passes through and MainActivity opens.
        if ((mask & 1) != 0) {
            type = 0;
        }

        activity.navigateAfterCancel(type);
    }

    // Type 0 finishes every open activity, any other type opens the main screen with that type.
    public final void navigateAfterCancel(int type) {
        // The Pair becomes an int extra named "type" on the intent. This activity is not finished
        // on this branch.
        if (type != 0) {
            Intent intent = AnkoInternals.createIntent(this, MainActivity.class, new Pair[]{new Pair("type", type)});
            startActivity(intent);

        } else {
            Iterator iterator = BaseApplication.openActivities.iterator();

            while (iterator.hasNext()) {
                // Each element is cast to FragmentActivity, so the collection must hold only that
                // type.
                FragmentActivity activity = (FragmentActivity) iterator.next();
                activity.finish();
            }

        }

    }

    public final TipMsgPopupV2 getTipDialog() {
        return (TipMsgPopupV2) tipDialog.getValue();
    }

    public final void showCancelTip() {
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipTitle("");
        tipMsgBean.setTipCancel("");
        tipMsgBean.setTipSure("");
        tipMsgBean.setTipContent("注销成功，您在平台的所有权益将一并失效");
        tipMsgBean.setBackPressEnable(false);
        tipMsgBean.setNeedCancel(true);
        getTipDialog().bindData(tipMsgBean);
        getTipDialog().setClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                Intrinsics.checkExpressionValueIsNotNull(v, "");
                int id = v.getId();
                // ll_sure dismisses the popup and sends the cancel request. ll_cancel only
                // dismisses it. Other ids are ignored.
                if (id != R.id.ll_sure) {
                    if (id == R.id.ll_cancel) {
                        getTipDialog().dismiss();
                    }
                } else {
                    getTipDialog().dismiss();
                    sendCancelRequest();
                }

            }
        });
        getTipDialog().showPopupWindow();
    }

    @Override public void onBackPressed() {
        LinearLayout llSuccessView = (LinearLayout) getCachedView(R.id.llSuccessView);
        Intrinsics.checkExpressionValueIsNotNull(llSuccessView, "");
        // After a successful cancel the success view is visible and back does nothing, so the user
        // leaves through the onClick actions.
        if (llSuccessView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    public final void onClick(View view) {
        Integer id = view != null ? view.getId() : null;
        // The nested checks resolve as follows: tvBackIndex shows the confirmation, tvAuth opens
        // MainActivity with type 2, tvDone opens it with type 1, and ivBack finishes every open
        // activity. A null or any other id does nothing.
        if (id == null || id != R.id.tvBackIndex) {
            if (id == null || id != R.id.tvAuth) {
                if (id == null || id != R.id.tvDone) {
                    if (id != null && id == R.id.ivBack) {
                        // Mask 1 forces type 0, so this path finishes every open activity.
                        navigateAfterCancelWithDefault(this, 0, 1, null);
                    }
                } else {
                    navigateAfterCancel(1);
                }
            } else {
                navigateAfterCancel(2);
            }
        } else {
            showCancelTip();
        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_account);
        setStatusBar(R.color.color_FFFFFF, true);
        setNavigationBar(true, "");
        initViews();
    }

    public final void initViews() {
        // The callback only stores cancelTip. The check below reads the field right after this
        // call, so the text appears only if the callback has already run by then.
        StaticResourcesRepository.loadStaticResources(new StaticResourcesCallback() {
            @Override public final void onLoaded(StaticResourceHolder staticResources) {
                cancelTip = staticResources.getCancelExplain();
            }
        });
        StaticResources.StaticCommonBean cancelTip = this.cancelTip;
        if (cancelTip != null) {
            TextView tvCancelTip = (TextView) getCachedView(R.id.tvCancelTip);
            // svalue is parsed as HTML in compact mode, so its tags are shown as styling rather
            // than as text.
            tvCancelTip.setText(HtmlCompat.fromHtml(cancelTip.getSvalue(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        CheckBox cvAgreeCancel = (CheckBox) getCachedView(R.id.cvAgreeCancel);
        Intrinsics.checkExpressionValueIsNotNull(cvAgreeCancel, "");
        // The box starts unchecked, so the enabled check below gives false and submit starts
        // disabled at 0.6 opacity. The listener then keeps the enabled state and opacity (1 or
        // 0.6) matched to the box.
        cvAgreeCancel.setChecked(false);
        HcTextView tvSubmit = (HcTextView) getCachedView(R.id.tvSubmit);
        Intrinsics.checkExpressionValueIsNotNull(tvSubmit, "");
        tvSubmit.setAlpha(0.6F);
        tvSubmit = (HcTextView) getCachedView(R.id.tvSubmit);
        Intrinsics.checkExpressionValueIsNotNull(tvSubmit, "");
        CheckBox agreeBox = (CheckBox) getCachedView(R.id.cvAgreeCancel);
        Intrinsics.checkExpressionValueIsNotNull(agreeBox, "");
        tvSubmit.setEnabled(agreeBox.isChecked());
        ((CheckBox) getCachedView(R.id.cvAgreeCancel)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                HcTextView tvSubmit = (HcTextView) getCachedView(R.id.tvSubmit);
                Intrinsics.checkExpressionValueIsNotNull(tvSubmit, "");
                tvSubmit.setEnabled(isChecked);
                if (isChecked) {
                    tvSubmit = (HcTextView) getCachedView(R.id.tvSubmit);
                    Intrinsics.checkExpressionValueIsNotNull(tvSubmit, "");
                    tvSubmit.setAlpha(1f);
                } else {
                    tvSubmit = (HcTextView) getCachedView(R.id.tvSubmit);
                    Intrinsics.checkExpressionValueIsNotNull(tvSubmit, "");
                    tvSubmit.setAlpha(0.6f);
                }
            }
        });
    }

    // Looks a view up once by id and keeps it for later calls.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
