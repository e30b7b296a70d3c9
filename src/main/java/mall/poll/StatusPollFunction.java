/*
 * Maps each interval tick of an order poll to an order detail request and counts ticks in the
 * counter it shares with StatusObserver. Once the count passes 24, it disposes the shared
 * subscription if one is held and still active, and posts the fail callback to the main thread.
 * With the 5-second interval, the 25th tick, about 125 seconds in, is the one that stops polling.
 */
package mall.poll;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mall.entity.OrderDetailBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.config.network.RequestBodyUtils;
import mall.api.MallServiceProvider;

import java.util.HashMap;

public final class StatusPollFunction<T, R> implements Function {

	public final Ref.IntRef $countRef;

	public final Ref.ObjectRef $disposableRef;

	public final Function0 $fail;

	public final Ref.ObjectRef $params;

	/**
	 * The counter is incremented before the comparison, so ticks 1 through 24 only send requests
	 * and tick 25 is the first to exceed the limit.
	 */
	public final Observable<ResponseInfo<OrderDetailBean>> apply(Long it) {
		Intrinsics.checkParameterIsNotNull(it, "it");
		// after more than 24 polls the subscription is stopped and the failure callback is posted
		if (++this.$countRef.element > 24) {
			Disposable disposable = (Disposable)this.$disposableRef.element;
			boolean disposed;
			if (disposable != null) {
				disposed = disposable.isDisposed();
			} else {
				disposed = true;
			}

			if (!disposed) {
				Disposable current = (Disposable)this.$disposableRef.element;
				if (current != null) {
					current.dispose();
				}
			}

			// the tick comes on the interval's thread; fail runs on the main thread, as success does
			AndroidSchedulers.mainThread().scheduleDirect(this.$fail::invoke);
		}

		// The request body is rebuilt from the shared parameter map on every tick.
		return MallServiceProvider.getService().fetchOrderDetail(RequestBodyUtils.toRequestBody((HashMap) this.$params.element));
	}

	/**
	 * Bridges the raw Function interface to the typed apply; the interval emits Long values.
	 */
	@Override
	public Object apply(Object o) {
		return apply((Long) o);
	}

	public StatusPollFunction(Ref.IntRef countRef, Ref.ObjectRef disposableRef, Function0 fail, Ref.ObjectRef params) {
		this.$countRef = countRef;
		this.$disposableRef = disposableRef;
		this.$fail = fail;
		this.$params = params;
	}
}
