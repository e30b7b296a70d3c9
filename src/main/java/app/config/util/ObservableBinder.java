package app.config.util;

import app.base.ui.BaseView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅请求：io 线程执行，主线程回调，可随页面生命周期解除。
 */
public final class ObservableBinder {

    private ObservableBinder() {
    }

    /**
     * Runs observable on io and delivers to observer on the main thread, until the screen behind
     * view (an Activity or Fragment) ends its lifecycle.
     */
    public static <T> void bind(Observable<T> observable, BaseView view, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<T>bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * As above, for callers without a screen lifecycle (e.g. popups).
     */
    public static <T> void bind(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
