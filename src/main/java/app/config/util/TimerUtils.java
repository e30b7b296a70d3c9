package app.config.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主线程计时：周期计数（如验证码倒计时）与延时执行。
 */
public final class TimerUtils {

    private TimerUtils() {
    }

    /**
     * Calls onTick(1), onTick(2), ... on the main thread, one every periodMs, until the
     * Disposable handed to onSubscribe is disposed.
     */
    public static void interval(final long periodMs, final TimerCallback callback) {
        // Each tick waits for the one before, so the count follows the main looper's clock.
        Observable.range(1, Integer.MAX_VALUE)
                .concatMap(n -> Observable.timer(periodMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .map(zero -> (long) n))
                .subscribe(new Relay(callback, false, periodMs));
    }

    /**
     * Calls onTimeUp(delayMs) once on the main thread after delayMs.
     */
    public static void delay(long delayMs, TimerCallback callback) {
        Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Relay(callback, true, delayMs));
    }

    private static final class Relay implements Observer<Long> {
        private final TimerCallback callback;
        private final boolean once;
        private final long delayMs;

        Relay(TimerCallback callback, boolean once, long delayMs) {
            this.callback = callback;
            this.once = once;
            this.delayMs = delayMs;
        }

        @Override
        public void onSubscribe(Disposable d) {
            callback.onSubscribe(d);
        }

        @Override
        public void onNext(Long value) {
            if (once) {
                callback.onTimeUp(delayMs);
            } else {
                callback.onTick(value);
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Override what the timer needs; the rest do nothing.
     */
    public abstract static class TimerCallback {
        public void onSubscribe(Disposable disposable) {
        }

        public void onTick(long number) {
        }

        public void onTimeUp(long time) {
        }
    }
}
