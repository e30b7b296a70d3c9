/*
 * Polls one order's detail on a fixed interval and reports, through two callbacks, whether the
 * order advanced or the polling gave up. pollOrderStatus creates mutable holders for the request
 * parameters, the subscription and a tick counter. It hands the same holders to
 * StatusPollFunction, which turns each tick into a detail request, and to StatusObserver, which
 * reads the responses. Either class disposes the stored subscription to stop the interval: the
 * observer on success, the function after too many ticks.
 */
package mall.poll;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class OrderPoller {

   public static final OrderPoller.Companion companion = new OrderPoller.Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      // Requests the order detail every 5 seconds until the order status moves past 1 or the tries run out
      public final void pollOrderStatus(String orderNo, Function0<Unit> success, Function0<Unit> fail) {
         Intrinsics.checkParameterIsNotNull(orderNo, "orderNo");
         Intrinsics.checkParameterIsNotNull(success, "success");
         Intrinsics.checkParameterIsNotNull(fail, "fail");
         // The order number is the only request parameter, and the same map is reused for every
         // tick.
         Ref.ObjectRef params = new Ref.ObjectRef();
         params.element = new HashMap();
         ((HashMap)params.element).put("orderNo", orderNo);
         // Stays null until StatusObserver.onSubscribe stores the subscription; both collaborators
         // read it to stop polling.
         Ref.ObjectRef disposableRef = new Ref.ObjectRef();
         disposableRef.element = null;
         // Counts ticks; StatusPollFunction increments it and StatusObserver only logs it.
         Ref.IntRef countRef = new Ref.IntRef();
         countRef.element = 0;
         // The first tick arrives 5 seconds after this call, not immediately.
         Observable interval = Observable.interval(5L, TimeUnit.SECONDS);
         StatusPollFunction pollFunction = new StatusPollFunction(countRef, disposableRef, fail, params);
         // concatMap subscribes to one detail request at a time, so a slow response delays later
         // requests instead of overlapping with them; responses reach the observer on the main
         // thread.
         interval.concatMap(pollFunction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StatusObserver(disposableRef, countRef, success, fail));
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
