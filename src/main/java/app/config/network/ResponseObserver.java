package app.config.network;

import android.util.Log;

import java.io.IOException;

import app.config.util.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: callers write onNext and usually onError. The default onError shows the
 * backend's msg (ApiException) or the network failure as a toast.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private static final String TAG = "ResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        if (e instanceof ApiException) {
            ToastUtils.show(e.getMessage());
        } else if (e instanceof IOException) {
            ToastUtils.show("网络连接失败，请检查您的网络设置");
        }
    }

    @Override
    public void onComplete() {
    }
}
