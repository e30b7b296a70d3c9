package app.base.ui;

/**
 * 描述:Activity和Fragment基础View
 */
public interface BaseView {

    /**
     * Both base classes create the loading dialog on first call.
     */
    void showLoading();

    void dismissLoading();

    void showToast(String msg);

    <T> e.w.a.b_2<T> bindUntilDestroy();

    <T> e.w.a.b_2<T> bindToLifecycle();
}
