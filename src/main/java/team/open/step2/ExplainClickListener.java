/*
 * Shared stateless click listener whose single instance, built in the static initializer, opens
 * the rules page through RuleWebLauncher.
 */
package team.open.step2;

import android.view.View;

import team.rules.RuleWebLauncher;

/**
 * 组队攻略点击事件
 */

public final class ExplainClickListener implements View.OnClickListener {
    public static final ExplainClickListener instance;

    @Override
    public final void onClick(View view) {
        RuleWebLauncher.instance.open();
    }

    static {
        instance = new ExplainClickListener();
    }
}
