package app.staticdata;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galbevo.commonbusiness.entity.PayResult;

import e.r.a.f_2;

import g.a.l_2;
import g.a.n_2;
import g.a.o_2;

import java.util.Map;

/**
 * desc : 支付宝助手
 */
public class AlipayHelper {

    public Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    // 生成支付宝支付的观察者
    public l_2<String> payWithAlipay(final String orderInfo) {
        return l_2.create(new o_2<String>() {
            @Override
            public void a(n_2<String> e) throws Exception {
                Map<String, String> result = null;
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow finishes, so this must not run on the main
                // thread.
                result = alipay.payV2(orderInfo, true);

                f_2.c("aliPay:%s", result.toString());
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                String memo = payResult.getMemo();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    e.onNext(resultInfo);
                    e.onComplete();
                } else {
                    e.onError(new Exception(memo));
                }
            }
        });
    }
}
