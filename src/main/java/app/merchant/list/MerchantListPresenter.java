/*
 * Requests one page of merchants for a MerchantListView and hands the outcome to callbacks the
 * caller supplies. requestPage turns the params map into a raw request body, calls the merchant
 * list endpoint, and binds the resulting observable to the view through ObservableBinder. The
 * response observer then invokes success with the request id and the whole response, or runs the
 * base error handling followed by fail with the id and the throwable.
 */
package app.merchant.list;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.ObservableBinder;
import app.network.client.ApiHolder;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.entity.MerchantInfoPagingBean;
import com.galbevo.pos.entity.MerchantListBean;

import java.util.HashMap;

public final class MerchantListPresenter implements Presenter {

    public MerchantListView view;

    public MerchantListPresenter(MerchantListView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public void requestPage(int requestId, int pageIndex, HashMap<String, Object> params,
            Function2<? super Integer, Object, Unit> success,
            Function2<? super Integer, ? super Throwable, Unit> fail) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(fail, "fail");

        Observable observable = ApiHolder.getApi().getMerchantList(RequestBodyUtils.mapToRawBody(params));
        Intrinsics.checkExpressionValueIsNotNull(observable, "PosNetwork.getPosApi()\n …elp.mapToRawBody(params))");
        // requestId is handed back unchanged to whichever callback fires, so a caller with several
        // pages in flight can tell which request answered.
        ObservableBinder.bind(observable, this.view, new ResponseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
            @Override
            public void onNext(ResponseInfo<MerchantInfoPagingBean<MerchantListBean>> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                success.invoke(requestId, t);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Base error handling runs first, so fail is invoked only after it returns.
                super.onError(e);
                fail.invoke(requestId, e);
            }
        });
    }
}
