/*
 * Sets up crash reporting and background modules through a single Companion instance, whose two
 * methods both pass the application from BaseApplication.getInstance(). initCrashReport registers
 * a callback that attaches the merchant number stored under BUDDY_NO to each crash report, and
 * initModules starts push setup in the background.
 */
package app.init;

import com.galbevo.commonbase.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;

import app.config.util.SpUtils;
import app.push.PushInitializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 应用初始化
 */
public final class AppInitializer {
    public static final AppInitializer.Companion Companion = new AppInitializer.Companion();

    public static final class Companion {
        public final void initCrashReport() {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseApplication.getInstance());
            strategy.setCrashHandleCallback(new CrashHandleCallbackImpl());
            // The strategy is passed here, so the callback must already be set on it before this
            // call. The false argument is Bugly's debug flag.
            CrashReport.initCrashReport(BaseApplication.getInstance(), "YOUR_BUGLY_APP_ID", false, strategy);
        }

        public final void initModules() {
            PushInitializer.initInBackground(BaseApplication.getInstance());
        }

        private Companion() {
        }

        // 崩溃上报时附带当前商户编号
        public static final class CrashHandleCallbackImpl extends CrashReport.CrashHandleCallback {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                // A new map is built for each crash, so the merchant number sent is the one stored
                // at crash time, not at startup.
                String merNo = SpUtils.getString("BUDDY_NO");
                map.put("merchantId", merNo);
                return map;
            }
        }
    }
}
