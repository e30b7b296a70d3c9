/*
 * Receives each order detail response of a poll started by OrderPoller and decides when polling
 * ends. On subscribe it stores the subscription in the shared holder. It invokes success and
 * disposes that subscription once a successful response carries a status above 1, and it invokes
 * fail when the stream errors. Unsuccessful responses, and statuses of 1 or below, leave polling
 * running.
 */
package mall.poll;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mall.entity.OrderDetailBean;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StatusObserver implements Observer<ResponseInfo<OrderDetailBean>> {

	public final Ref.IntRef $countRef;

	public final Ref.ObjectRef $disposableRef;

	public final Function0 $success;

	public final Function0 $fail;

	@Override
	public void onSubscribe(Disposable d) {
		Intrinsics.checkParameterIsNotNull(d, "d");
		this.$disposableRef.element = d;
	}

	@Override
	public void onNext(ResponseInfo<OrderDetailBean> t) {
		Intrinsics.checkParameterIsNotNull(t, "t");
		// A failed result code is not treated as failure; the next tick simply asks again.
		if (t.isSuccessResult()) {
			OrderDetailBean data = t.getData();
			// A successful response without data throws at this check.
			Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
			int orderStatus = data.getOrderStatus();
			Logger.d("次数 i=%s 状态:%s", new Object[]{this.$countRef.element, orderStatus});
			// a status above 1 ends the polling as a success
			if (orderStatus > 1) {
				// success runs before disposal; a null holder counts as already disposed, so
				// nothing is disposed in that case.
				this.$success.invoke();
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
			}
		}

	}

	@Override
	public void onError(Throwable e) {
		// An error terminates the stream, so the polling ends as a failure.
		Intrinsics.checkParameterIsNotNull(e, "e");
		this.$fail.invoke();
	}

	/**
	 * Disposing delivers no onComplete, so no callback runs from here.
	 */
	@Override
	public void onComplete() {
	}

	public StatusObserver(Ref.ObjectRef disposableRef, Ref.IntRef countRef, Function0 success, Function0 fail) {
		this.$disposableRef = disposableRef;
		this.$countRef = countRef;
		this.$success = success;
		this.$fail = fail;
	}
}
