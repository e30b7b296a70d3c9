/*
 * Runs the lock screen that asks for the saved gesture before the user can continue, and closes
 * itself when the drawing matches. Wrong drawings of four or more cells count toward a limit of
 * five. Reaching the limit turns off the gesture requirement, deletes the stored gesture, clears
 * the server config and the remember-password flag, and shows a popup that was prepared in
 * onCreate. The popup's confirm button, like the change-account link, opens MainActivity with type
 * 1 and closes this screen. A sticky EventBus subscription updates the avatar, and the back key is
 * ignored.
 */
package com.galbevo.rxpay.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import app.base.ui.BaseActivity;
import app.config.util.GesturePatternManager;
import app.config.util.ImageLoader2;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import ui.popup.TipMsgPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureUnlockActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_gesture_unlock_prompt)
    public TextView tvGestureUnlockPrompt;
    @BindView(R.id.lockPatternView)
    public LockPatternView lockPatternView;

    public String loginName;
    public GesturePatternManager patternManager;
    public Animation shakeAnimation;
    /**
     * Counts wrong drawings of at least four cells; short drawings do not add to it.
     */
    public int failCount = 0;
    /**
     * Built in onCreate before any drawing can be finished, so it already exists when the fifth
     * failure calls show.
     */
    public TipMsgPopup tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(R.color.common_bg, true);
        setContentView(R.layout.activity_gesture_unlock);
        ButterKnife.bind(this);
        // Registering triggers delivery of any sticky BuddydetailBean already posted, and this is
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        showFailTip();
    }

    public final void showFailTip() {
        tipDialog = new TipMsgPopup(getActivityContext());
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipTitle("输入错误");
        tipMsgBean.setTipContent("你已连续5次输错手势，手势解锁已关闭，请重新登录。");
        // The popup has no cancel option and ignores back presses, so its confirm button is the
        // only way forward.
        tipMsgBean.setNeedCancel(false);
        tipMsgBean.setBackPressEnable(false);
        tipDialog.bindData(tipMsgBean);
        tipDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the ll_sure button acts; other clicks reported to this listener are
                // ignored.
                if (view.getId() == R.id.ll_sure) {
                    startMainActivity();
                    tipDialog.confirm();
                }
            }
        });
    }

    public final void startMainActivity() {
        Intent intent = new Intent(GestureUnlockActivity.this, MainActivity.class);
        // Passes type 1 to MainActivity, and finish removes this lock screen from the back stack.
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initData() {
        String headUrl = SpUtils.getString("HEAD_URL");
        // Without a stored head URL, the avatar keeps whatever the layout sets until a
        // BuddydetailBean event arrives.
        if (!TextUtils.isEmpty(headUrl)) ImageLoader2.load(headUrl, ivHead, R.drawable.ic_header_1);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        String loginName = SpUtils.getString("LOGIN_NAME");
        this.loginName = loginName;
        patternManager = new GesturePatternManager(getActivityContext(), loginName);

        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(false);
    }


    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            lockPatternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternRunnable);
            clearPrompt();
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            if (pattern == null) {
                return;
            }

            if (patternManager.checkPattern(pattern)) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // A matching gesture just closes the screen, revealing whatever activity lies
                // beneath it.
                finish();
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Drawings under four cells only show a toast and never use up a try.
                if (pattern.size() >= 4) {
                    failCount++;
                    // For example, the third counted failure leaves 5 - 3 = 2 tries; the fifth
                    // leaves 0 and triggers the lockout below.
                    final int leftcount = 5 - failCount;
                    if (leftcount >= 0) {
                        if (leftcount == 0) {
                            // Turns off gesture unlock and clears saved login state before showing
                            // the popup, so the next start needs a full login.
                            SpUtils.putBoolean("IS_NEED_GESTURE", false);
                            patternManager.clearPattern();
                            ServerConfigUtil.clearServerConfig();
                            SpUtils.putBoolean("REMEMBER_PASSWORD", false);
                            tipDialog.show();
                        } else {
                            tvGestureUnlockPrompt.setText("密码错误，还可以再输入" + (leftcount) + "次");
                            tvGestureUnlockPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.common_red_text_color));
                            tvGestureUnlockPrompt.startAnimation(shakeAnimation);
                        }
                    }
                } else {
                    showToast("输入长度不够，请重试！");
                }

                // Every wrong drawing, short or counted, is wiped after two seconds unless a new
                // stroke starts first.
                lockPatternView.postDelayed(clearPatternRunnable, 2000);
            }
        }

        public final void clearPrompt() {
        }
    };

    // 持续显示2秒，绘制错误密码的回调
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * Runs on the main thread and, being sticky, also receives the last event posted before this
     * screen registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BuddydetailBean bean) {
        ImageLoader2.load(bean.getAvatarImgUrl(), ivHead, R.drawable.ic_header_1);
    }

    @OnClick(R.id.tv_change_account)
    public void onViewClicked() {
        // 重新输入账号密码的时候
        SpUtils.putBoolean("IS_NEED_GESTURE", false);
        patternManager.clearPattern();
        ServerConfigUtil.clearServerConfig();
        SpUtils.putBoolean("REMEMBER_PASSWORD", false);
        startMainActivity();
    }

    @Override
    public void onBackPressed() {
        //不响应返回键
    }
}
