/*
 * Screen for changing the settlement bank card. The user uploads a card photo, requests an SMS
 * code, then submits the code, the card number and the uploaded image location. initViews reads
 * the login name and buddy number from SpUtils, and the code request sends them. The buddy's name
 * and phone arrive as a sticky EventBus BuddydetailBean and fill two text views. The upload
 * callback stores the image location in bankCardUrl, which checkInputs requires before submitting.
 * A successful code request disables the code button and starts a countdown that re-enables it;
 * every view lookup goes through findCachedView.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CodeRebackBean;
import com.galbevo.rxpay.entity.UploadImgBackBean;
import com.galbevo.rxpay.widget.UploadPhotoView.UpLoadPhotoView;
import com.orhanobut.logger.Logger;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.data.holder.TaggedValue;
import app.popup.upload.PhotoUploader;
import app.service.locator.ServiceLocator;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.SpUtils;
import app.config.util.TimerUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 变更银行卡Activity
 */
public final class ChangeBankCardActivity extends BaseActivity<Presenter> {

    /**
     * Maps view ids to looked-up views for findCachedView; it is created lazily on the first
     * lookup.
     */
    public HashMap viewCache;

    public BuddydetailBean buddyDetail;
    public String loginName = "";
    public String buddyNo = "";
    public String bankCardUrl = "";

    /**
     * Handle of the running countdown, kept so onTick can stop it at 60 and onDestroy can stop it
     * early.
     */
    public Disposable countdownDisposable;

    /**
     * 请求验证码
     */
    public final void requestVerifyCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("operLoginName", loginName);
        params.put("codeType", 6);
        params.put("buddyNo", buddyNo);

        showLoading();
        // The loading dialog is dismissed in both onError and onNext, so it closes whether the
        // call fails or returns; a non-success result leaves the button clickable and starts no
        // countdown.
        ServiceLocator.getRemoteService()
                .sendVerifyCode(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<CodeRebackBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> info) {
                        dismissLoading();
                        if (info.isSuccessResult()) {
                            // Disabling the button stops repeated requests while the countdown
                            // runs; only the tick at 60 makes it clickable again.
                            TextView tv_code = (TextView) findCachedView(R.id.tvCode);
                            tv_code.setClickable(false);
                            startCountdown();
                            showToast("短信发送成功");
                        }
                    }
                });
    }

    /**
     * 提交
     */
    public final void submitChange() {
        // checkInputs shows its own toast, so a failed check just returns without sending a
        // request.
        if (!checkInputs()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("verifyCode", ((EditText) findCachedView(R.id.etCode)).getText().toString());
        params.put("settleAccountNo", ((EditText) findCachedView(R.id.etBankNum)).getText().toString());
        // Holds the last upload's location. onFailure empties it, which makes checkInputs block
        // submission again.
        params.put("settleBankCardUrl", bankCardUrl);

        showLoading();
        ServiceLocator.getLocalService()
                .changeBankCard(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(ResponseInfo<Object> t) {
                        dismissLoading();
                        if (t.isSuccessResult()) {
                            // Subscribers to TaggedValue receive a value of 0 before this screen
                            // closes.
                            EventBus.getDefault().post(new TaggedValue(0));
                            showToast("变更银行卡成功");
                            finish();
                        }
                    }
                });

    }

    /**
     * 倒计时
     */
    public final void startCountdown() {
        // TimerUtils hands the disposable to onSubscribe and calls onTick with a running number
        // once per 1000 ms interval.
        TimerUtils.interval(1000L, new TimerUtils.TimerCallback() {

            @Override
            public void onSubscribe(Disposable disposable) {
                countdownDisposable = disposable;
            }

            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                // The null check skips the label update for any tick that arrives while no tvCode
                // view is found.
                if (findCachedView(R.id.tvCode) != null) {
                    TextView tv_code = (TextView) findCachedView(R.id.tvCode);
                    // Shows the seconds left as 60 minus the tick number; for example, tick 15
                    // gives "重新发送(45)".
                    tv_code.setText("重新发送(" + (60 - number) + ")");
                }

                // At tick 60 the label goes back to plain text, the timer is disposed so no more
                // ticks arrive, and the button becomes clickable again.
                if (number == 60) {
                    if (countdownDisposable != null) {
                        TextView tv_code = (TextView) findCachedView(R.id.tvCode);
                        tv_code.setText("重新发送");
                        countdownDisposable.dispose();

                        tv_code.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * 填充buddy信息
     */
    public final void fillBuddyInfo() {
        // Returns until the sticky event has supplied buddyDetail; onMessageEvent calls this again
        // when the event arrives.
        if (buddyDetail == null) {
            return;
        }
        String buddyName = buddyDetail.getBuddyName();
        String buddyPhone = buddyDetail.getLoginName();

        ((TextView) findCachedView(R.id.tvName)).setText(buddyName);
        ((TextView) findCachedView(R.id.tvPhone)).setText(buddyPhone);
    }


    /**
     * 检查输入
     *
     * @return 检测结果
     */
    public final boolean checkInputs() {
        // Checks run in the order upload, code, card number, and only the first missing item is
        // reported by toast.
        if (TextUtils.isEmpty(bankCardUrl)) {
            showToast("请上传银行卡图片");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) findCachedView(R.id.etCode)).getText().toString())) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) findCachedView(R.id.etBankNum)).getText().toString())) {
            showToast("请输入银行卡号");
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a result Intent is handled, and the path in its "photo" extra
        // is handed to the upload view's result listener.
        if (data != null && requestCode == 100) {
            UpLoadPhotoView view = (UpLoadPhotoView) findCachedView(R.id.settleFrontBankCardView);
            if (view != null && view.getResultListener() != null) {
                view.getResultListener().onPathPicked(data.getStringExtra("photo"));
            }
        }
    }

    /**
     * Routes the commit button to submitChange and the code button to requestVerifyCode; other ids
     * are ignored.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                this.submitChange();
                break;
            case R.id.tvCode:
                this.requestVerifyCode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before setContentView, so a sticky BuddydetailBean may be delivered
        // before the layout is set; onMessageEvent and initViews together cover both orders.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_change_bank_card);
        this.setStatusBar(R.color.status_bar_white, true);
        this.setNavigationBar(true, "变更结算卡");
        this.initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing here stops ticks from touching views after the screen is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public final void onMessageEvent(BuddydetailBean bean) {
        this.buddyDetail = bean;
        // If the layout is not set yet, tvName is not found and filling the views is left to the
        // fillBuddyInfo call in initViews.
        if (this.findCachedView(R.id.tvName) != null) {
            this.fillBuddyInfo();
        }

    }

    public final void initViews() {
        // These values must be read before requestVerifyCode runs, because it sends them as they
        // are held here.
        loginName = SpUtils.getString("LOGIN_NAME");
        buddyNo = SpUtils.getString("BUDDY_NO");

        fillBuddyInfo();
        ((UpLoadPhotoView) this.findCachedView(R.id.settleFrontBankCardView)).getController().setCallback(new PhotoUploader.UploadListener() {
            @Override
            public void onFailure() {
                bankCardUrl = "";
            }

            @Override
            public void onSuccess(UploadImgBackBean backBean) {
                // A null upload location throws rather than being stored; otherwise it becomes
                // bankCardUrl, and the number returned with the upload fills the card number
                // field.
                String uploadLocation = backBean.getUploadLocation();
                if (uploadLocation == null) {
                    throw new NullPointerException();
                }
                bankCardUrl = uploadLocation;
                ((EditText) findCachedView(R.id.etBankNum)).setText(backBean.getNumber());
            }
        });
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // A null from findViewById, for example before setContentView, is cached too, but the null
        // lookup result makes the next call search for the id again instead of keeping the miss.
        View view = (View) this.viewCache.get(id);

        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
