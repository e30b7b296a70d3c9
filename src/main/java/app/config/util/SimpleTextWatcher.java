/*
 * Leaves the before and during callbacks of TextWatcher empty, so a subclass only has to implement
 * afterTextChanged.
 */
package app.config.util;

import android.text.TextWatcher;

/**
 * 只关心输入结束的 TextWatcher：子类实现 afterTextChanged。
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
