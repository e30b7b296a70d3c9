package app.push;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.config.util.SpUtils;

/**
 * 友盟推送初始化。appkey、channel 和推送 secret 都传 null。
 */
public final class PushInitializer {

    private static final String TAG = "PushInitializer";

    private PushInitializer() {
    }

    /**
     * Runs on every start, before the privacy agreement: only pre-initialises the SDK, which
     * collects and sends nothing yet.
     */
    public static void preInit(Application app) {
        UMConfigure.preInit(app, null, null);
    }

    /**
     * Runs once the privacy agreement is accepted: reports the consent, initialises the SDK and
     * registers for push on a background thread. The device token is kept as PUSH_TOKEN, which the
     * uploads and web pages send as deviceToken.
     */
    public static void initInBackground(Application app) {
        new Thread(() -> {
            UMConfigure.submitPolicyGrantResult(app, true);
            UMConfigure.init(app, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
            PushAgent.getInstance(app).register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    SpUtils.putString("PUSH_TOKEN", deviceToken);
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.w(TAG, "Push registration failed: " + code + " " + message);
                }
            });
        }, "push-init").start();
    }
}
