/*
 * Wraps the Alipay SDK's payment call in an RxJava Observable. The Observable emits the result
 * text on success and ends with an error otherwise.
 */
package app.staticdata;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galbevo.commonbusiness.entity.PayResult;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

/**
 * desc : 支付宝助手
 */
public class AlipayHelper {

    public Activity activity;

    /**
     * The activity is passed to each PayTask that is built on subscribe.
     */
    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    // 生成支付宝支付的观察者
    public Observable<String> payWithAlipay(final String orderInfo) {
        // Nothing runs until something subscribes. payV2 then returns only after the payment call
        // ends, on the subscribing thread, so the caller's subscribeOn picks the thread.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Map<String, String> result = null;
                PayTask alipay = new PayTask(activity);
                result = alipay.payV2(orderInfo, true);

                Logger.d("aliPay:%s", result.toString());
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                String memo = payResult.getMemo();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    e.onNext(resultInfo);
                    e.onComplete();
                } else {
                    // Any other status ends the stream with an Exception whose message is the memo
                    // from the result.
                    e.onError(new Exception(memo));
                }
            }
        });
    }
}
