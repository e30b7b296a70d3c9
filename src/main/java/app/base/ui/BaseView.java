/*
 * Contract that presenters call on a screen. Both base classes implement it, and their Rx
 * superclasses supply bindToLifecycle.
 */
package app.base.ui;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 描述:Activity和Fragment基础View
 */
public interface BaseView {

    void showLoading();

    void dismissLoading();

    void showToast(String msg);

    <T> LifecycleTransformer<T> bindUntilDestroy();

    <T> LifecycleTransformer<T> bindToLifecycle();
}
