/*
 * Base activity that screens extend to get an injected presenter, a reusable loading dialog,
 * toasts and an Rx lifecycle binding through BaseView. onCreate registers the activity, locks it
 * to portrait through initCommon and the onPreInit hook, and tints the navigation bar. Result
 * listeners are stored per request code, receive results in onActivityResult and are dropped in
 * onDestroy. For the gesture lock, onStop saves an HH:mm time and clears needGestureCheck, and the
 * next onResume reads that time back to decide whether to open the unlock screen. getResources
 * keeps the font scale at the default.
 */
package app.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.base.BaseApplication;
import com.umeng.message.PushAgent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.config.util.SpUtils;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.collection.ArrayMap;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity基类
 */

public class BaseActivity<T extends Presenter> extends RxAppCompatActivity implements BaseView {

    /**
     * Window in milliseconds within which a second click on the same view id is treated as a
     * double click.
     */
    private static final int K_FAST_CLICK_TIME_DIFFERENCE = 1000;//快速点击时间差
    /**
     * 双击的id
     */
    public int lastClickId;
    /**
     * 上一次点击时间
     */
    public long lastClickTime;
    /**
     * Is false only between an onStop that saved GESTURE_TIME and the next onResume, which sets it
     * back to true before checking, so each stop gets one check.
     */
    public boolean needGestureCheck = true;

    /**
     * Created on first registration; keys are request codes, and registering the same code again
     * replaces the earlier listener.
     */
    public Map<Integer, ActivityResultListener> activityResultCallbacks;

    /**
     * Set by BaseActivity_MembersInjector from its provider, so it stays null until injection
     * runs.
     */
    @Inject
    public T presenter;



    /**
     * loadingText and loadingDialog are built together by initLoadingDialog on the first
     * showLoading call and reused afterwards.
     */
    public TextView loadingText;

    public Dialog loadingDialog;

    /**
     * Hook for subclasses, run from initCommon during onCreate, after super.onCreate and before
     * the orientation lock and the ImmersionBar setup.
     */
    public void onPreInit() {
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        // Hides the message line so text left by an earlier showLoadingWithText call does not show
        // again.
        loadingText.setVisibility(View.GONE);
        loadingDialog.show();
    }

    public void showLoadingWithText(String msg) {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        loadingText.setText(msg);
        loadingText.setVisibility(View.VISIBLE);
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // Does nothing if no loading dialog was ever built.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }



    /**
     * 添加回调
     */
    public void addActivityResultCallback(int requestCode, ActivityResultListener listener) {
        // Registers a listener without launching anything, for callers that start the activity
        // themselves.
        if (activityResultCallbacks == null) {
            activityResultCallbacks = new ArrayMap<>();
        }
        activityResultCallbacks.put(requestCode, listener);
    }

    /**
     * 启动Activity和设置activity回调
     */
    public void startActivityWithCallback(Intent intent, int requestCode, ActivityResultListener listener) {
        if (activityResultCallbacks == null) {
            activityResultCallbacks = new ArrayMap<>();
        }
        // The listener is stored before the launch so it is already in the map when the result
        // comes back.
        activityResultCallbacks.put(requestCode, listener);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.openActivities.add(this);
        // Tells the push SDK the app started, once for every activity created.
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        initCommon();

        ImmersionBar.with(this).navigationBarColor(R.color.common_bg).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose request code has no listener only reaches super; a listener stays
        // registered after use, so a later result with the same code reaches it again until
        // onDestroy.
        if (activityResultCallbacks != null && activityResultCallbacks.get(requestCode) != null) {
            activityResultCallbacks.get(requestCode).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Final, so subclasses customize startup through onPreInit instead.
     */
    public final void initCommon() {
        onPreInit();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    public void finishRefreshOrLoad(int isRefresh,boolean isLoadSuccess, RefreshLayout refreshLayout){
        // Only 0 means refresh; any other value, for example 1 or 2, finishes a load-more.
        if (isRefresh == 0){//刷新
            refreshLayout.finishRefresh(isLoadSuccess);//传入false表示刷新失败
        }else {//加载
            refreshLayout.finishLoadMore(isLoadSuccess);//传入false表示加载失败
        }
    }

    /**
     * 影藏键盘
     */

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // getCurrentFocus is null when no view holds focus, and then the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setTitle(String title){
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        // Only screens whose layout contains navigation_bar get the title set; on others the call
        // does nothing.
        if (navigationBar != null) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
    }
    }

    public void setNavigationBar(boolean goBack, String title) {

        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
        if (navigationBar != null) {

            LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
            // INVISIBLE instead of GONE keeps the back area's space, so the title does not move;
            // the click listener is attached either way.
            llBack.setVisibility(goBack ? View.VISIBLE : View.INVISIBLE);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
    }

    public final void initLoadingDialog() {
        // Inflated with no parent; the layout params are supplied later in setContentView.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.common_dialog_loading, null);
        loadingText = loadingView.findViewById(R.id.tv_loading_dialog_text);
        loadingDialog = new Dialog(this, R.style.dialog);//创建Dialog并设置样式主题
        // The back key can close the dialog, but taps outside it cannot.
        loadingDialog.setCancelable(true);// 可取消
        loadingDialog.setCanceledOnTouchOutside(false);// 取消向外点击
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

    }

    /**
     * 防止快速点击
     */
    public boolean isFastDoubleClick(View v, int... resNames) {
        boolean isFastDoubleClick = false;
        int itemId = v.getId();
        // With no ids passed, every view is checked; otherwise clicks on ids not in the list leave
        // the stored state untouched and always return false.
        if (resNames.length == 0 || containsId(itemId, resNames)) {
            long time = new Date().getTime();
            // lastClickTime only moves on an accepted click, so repeats are measured from the last
            // accepted one. Example for id A: t=0 gives false and stores 0, t=600 gives true,
            // t=1100 gives false since 1100-0 is not under 1000.
            if (itemId == lastClickId && time - lastClickTime < K_FAST_CLICK_TIME_DIFFERENCE) {
                isFastDoubleClick = true;
            } else {
                lastClickTime = time;
            }
            lastClickId = itemId;
        }
        return isFastDoubleClick;
    }

    public boolean containsId(int itemId, int... resNames) {
        // Linear scan over the ids passed in.
        for (int i = 0; i < resNames.length; i++) {
            if (itemId == resNames[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param colorId 背景色
     * @param flag    文字颜色
     */
    public void setStatusBar(int colorId, boolean flag) {
        // fitsSystemWindows(true) keeps content below the status bar, which is drawn in colorId.
        ImmersionBar bar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(colorId);

        if (flag) {
            // Dark status bar text, with 0.2f as the alpha ImmersionBar applies to the bar where
            // dark text is not supported.
            bar.statusBarDarkFont(true, 0.2f).init();
        } else {
            bar.init();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Rx streams composed with this transformer end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }




    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any system font scale other than 1, such as 1.3, is reset to the defaults, so text in
        // the app ignores the system font size; when the scale is already 1 nothing is done.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public Context getActivityContext() {
        return this;
    }

    /** The same context under the name some Kotlin screens read (mActivityContext). */
    public Context getMActivityContext() {
        return this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //字体缩放非默认值时重置配置
        if (newConfig.fontScale != 1) {
            // Calls getResources only for its reset, so the reset is applied before super handles
            // the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Releases ImmersionBar's state for this activity.
        ImmersionBar.destroy(this, null);
        if (activityResultCallbacks != null && !activityResultCallbacks.isEmpty()) {
            activityResultCallbacks.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!needGestureCheck) {
            needGestureCheck = true;
            // 开启手势密码
            try {

                // GESTURE_TIME is the HH:mm string that onStop saved.
                String beforeGestureTime = SpUtils.getString("GESTURE_TIME");

                // The unlock screen opens only when TimeUtils.getTimeDiff between the current
                // HH:mm and the saved time is above 10; any exception, such as one from a missing
                // saved time, is only logged.
                if (TimeUtils.getTimeDiff(TimeUtils.getTime(new Date(), "HH:mm"), beforeGestureTime) > 10) {
                    ARouter.getInstance().build("/hclm/gestureUnlock").navigation();
                }

            } catch (Exception ex) {
                Logger.d("=== 打开手势密码 错误 %s", ex.toString());
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Records the time only when IS_NEED_GESTURE, which defaults to true, and the gesture lock
        // are both enabled, which arms the check in the next onResume.
        if (SpUtils.getBoolean("IS_NEED_GESTURE", true) && SpUtils.isGestureEnabled()) {
            Logger.d("=== sqq back");
            // 记录时间
            SpUtils.putString("GESTURE_TIME", TimeUtils.getTime(new Date(), "HH:mm"));
            needGestureCheck = false;
        }

    }


}
