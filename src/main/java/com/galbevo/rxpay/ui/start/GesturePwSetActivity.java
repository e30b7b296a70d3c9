/*
 * Runs the screen where a user draws a new unlock gesture twice to set it, then saves it for the
 * stored login name. Each finished drawing from the LockPatternView goes to patternListener, and
 * the current step decides what happens next: the first drawing is kept in firstPattern, and the
 * second must match it. The runnable clearPatternRunnable wipes the drawing two seconds after a
 * rejected entry. Wiping the drawing fires onPatternCleared, which puts back the neutral blue
 * prompt. A separate 3x3 grid of small views mirrors the cells of each accepted drawing, and the
 * back key is ignored.
 */
package com.galbevo.rxpay.ui.start;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.config.util.GesturePatternManager;
import app.config.util.SpUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class GesturePwSetActivity extends BaseActivity {

    /**
     * Stages of the setup flow; the current stage lives in step and decides how onPatternDetected
     * handles each finished drawing.
     */
    public enum GestureSetStep {
        /**
         * 输入旧密码
         */
        ENTEROLDPASSWORD,

        /**
         * 输入密码第一次
         */
        ENTERFIRSTPASSWORD,

        /**
         * 输入密码第二次
         */
        ENTERSECONDPASSWORD
    }

    @BindView(R.id.lockPatternView)
    public LockPatternView lockPatternView;
    @BindView(R.id.tv_gesture_set_prompt)
    public TextView tvGestureSetPrompt;

    public GesturePatternManager patternManager;
    public Animation shakeAnimation;
    /**
     * Read from the TYPE intent extra; 0 shows the skip link and the second top prompt, and any
     * other value shows the first prompt.
     */
    public int type = 0;
    public GestureSetStep step;
    /**
     * Counts wrong drawings in the old-gesture stage; the fifth one closes the screen.
     */
    public int failCount;
    /**
     * Copy of the first accepted drawing, compared against the second one and saved on a match.
     */
    public ArrayList<LockPatternView.PatternCell> firstPattern;
    /**
     * Grid of preview views indexed [row][column], filled by initCells and repainted by
     * showResult.
     */
    public View[][] cells;
    /**
     * Counts mismatched second drawings; the third resets the flow to the first stage and sets
     * this back to zero.
     */
    public int secondAttemptCount;

    // 持续显示2秒，绘制错误密码的回调
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing fires onPatternCleared, which also restores the blue prompt text.
            lockPatternView.clearPattern();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pw_set);
        // Binding must come after setContentView so the bound views exist before initData uses
        // them.
        ButterKnife.bind(this);
        setStatusBar(R.color.common_bg, true);
        setNavigationBar(false, "设置手势密码");
        initData();
    }

    public final void initData() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Setup begins at the first new-gesture stage.
        step = GestureSetStep.ENTERFIRSTPASSWORD;

        SharedPreferences sp = SpUtils.getPrefs(this);

        String loginName = sp.getString("LOGIN_NAME", "");
        // The stored login name (empty string if none) is handed to the manager used for checking
        // and saving.
        patternManager = new GesturePatternManager(getActivityContext(), loginName);

        lockPatternView.setOnPatternListener(patternListener);

        type = getIntent().getIntExtra("TYPE", 0);
        initSkipView();
    }

    public final void initSkipView() {
        // Fills cells first, because showResult indexes into it on every accepted drawing.
        initCells();
        if (type == 0) {
            TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setText("跳过");
            findViewById(R.id.ll_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipping turns off the gesture requirement and closes the screen without
                    // calling setResult, so the caller gets RESULT_CANCELED.
                    SpUtils.putBoolean("IS_NEED_GESTURE", false);
                    finish();
                }
            });
            tvGestureSetPrompt.setText(getResources().getString(R.string.gesture_top_prompt2));
        } else {
            tvGestureSetPrompt.setText(getResources().getString(R.string.gesture_top_prompt1));
        }
    }

    public final void initCells() {
        cells = new View[3][3];
        cells[0][0] = findViewById(R.id.iv_line_0_0);
        cells[0][1] = findViewById(R.id.iv_line_0_1);
        cells[0][2] = findViewById(R.id.iv_line_0_2);
        cells[1][0] = findViewById(R.id.iv_line_1_0);
        cells[1][1] = findViewById(R.id.iv_line_1_1);
        cells[1][2] = findViewById(R.id.iv_line_1_2);
        cells[2][0] = findViewById(R.id.iv_line_2_0);
        cells[2][1] = findViewById(R.id.iv_line_2_1);
        cells[2][2] = findViewById(R.id.iv_line_2_2);
    }

    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any pending two-second clear so a new stroke is not wiped while it is being
            // drawn.
            lockPatternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternRunnable);
            showResetPrompt();
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            if (pattern == null) {
                return;
            }

            // Drawings under four cells are rejected without changing step or any counter, and are
            // cleared after two seconds.
            if (pattern.size() < 4) {
                tvGestureSetPrompt.setText(
                    getString(R.string.lockpattern_recording_incorrect_too_short));
                tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.common_red_text_color));
                lockPatternView.postDelayed(clearPatternRunnable, 2000);
                return;
            }

            // The preview grid is updated only for drawings long enough to be accepted.
            showResult(pattern);

            // step 进入第几步了
            switch (step) {
                case ENTEROLDPASSWORD:
                    if (patternManager.checkPattern(pattern)) {
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                        step = GestureSetStep.ENTERFIRSTPASSWORD;
                        tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.common_blue) );
                        tvGestureSetPrompt.setText(getResources().getString(R.string.gesture_second_prompt));
                        lockPatternView.clearPattern();
                    } else {
                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        failCount++;

                        // 密码输错五次了，直接关闭页面
                        final int leftcount = 5 - failCount;
                        if (leftcount >= 0) {
                            if (leftcount == 0) {
                                showToast("您已5次输错密码，请稍后再试");
                                finish();
                            } else {
                                tvGestureSetPrompt.setText("密码错误，还可以再输入" +  leftcount + "次");
                                tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.common_red_text_color));
                                tvGestureSetPrompt.startAnimation(shakeAnimation);
                            }
                        }
                        lockPatternView.postDelayed(clearPatternRunnable, 2000);
                    }
                    break;
                case ENTERFIRSTPASSWORD:
                    // Moves on to the confirm stage and keeps its own copy of the drawn cells for
                    // the later comparison.
                    step = GestureSetStep.ENTERSECONDPASSWORD;
                    firstPattern = new ArrayList<>(pattern);
                    tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.common_blue));
                    tvGestureSetPrompt.setText(getResources().getString(R.string.gesture_first_prompt));
                    lockPatternView.clearPattern();
                    break;
                case ENTERSECONDPASSWORD:
                    // List.equals matches element by element, so the same cells drawn in a
                    // different order count as a mismatch.
                    if (firstPattern.equals(pattern)) {
                        tvGestureSetPrompt.setText(getString(R.string.gesture_save_prompt));
                        lockPatternView.clearPattern();
                        saveAndFinish();
                    } else {
                        secondAttemptCount++;
                        // With a limit of three, the first two mismatches leave 2 and then 1
                        // retries with an error prompt; the third gives 0 and starts over.
                        final int retry = 3 - secondAttemptCount;
                        if (retry <= 0) {
                            tvGestureSetPrompt.setText(getString(R.string.gesture_setting_error_prompt));
                            tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.common_red_text_color));
                            // The earlier first drawing is dropped, so the next drawing becomes
                            // the new firstPattern.
                            step = GestureSetStep.ENTERFIRSTPASSWORD;
                            secondAttemptCount = 0;
                        } else {
                            tvGestureSetPrompt.setText(getString(R.string.enter_same_check_error) );
                            tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.common_red_text_color));
                        }
                        lockPatternView.postDelayed(clearPatternRunnable, 2000);
                    }
                    break;
                default:
                    lockPatternView.clearPattern();
                    break;
            }
        }

        // 恢复提示
        public final void showResetPrompt() {
            tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.common_blue));
            tvGestureSetPrompt.setText(getString(R.string.lockpattern_need_to_unlock));
        }
    };

    /**
     * 返回不做任何处理
     */
    @Override
    public void onBackPressed() {
    }


    // 保存并退出
    public final void saveAndFinish() {
        // firstPattern equals the confirming drawing at this point; RESULT_OK tells the caller the
        // gesture was set.
        patternManager.savePattern(firstPattern);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 高亮当前手势经过的格子
     *
     * @param way
     *            当前手势
     */
    public final void showResult(List<LockPatternView.PatternCell> way) {
        if (way == null)
            return;
        Logger.d("=== way result = ", way.toString());

        // Resets all nine preview cells before marking the current path, so cells from an earlier
        // drawing do not stay lit.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cells[i][j].setBackgroundResource(R.drawable.pattern_cell_normal);
            }
        }
        for (LockPatternView.PatternCell cell : way) {
            Logger.d("=== way %s",
                    "cell.getRow() = " + cell.getRow() + ", cell.getColumn() = " + cell.getColumn());
            // Row and column index straight into the 3x3 array, so each must be within 0 to 2.
            cells[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.pattern_cell_selected);
        }
    }


}
