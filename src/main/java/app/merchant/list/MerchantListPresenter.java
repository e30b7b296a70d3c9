package app.merchant.list;

import g.a.l_2;

import h.v.c.p_2;
import h.v.d.j_2;

import app.base.ui.Presenter;
import app.mobile.base.net.RequestBodyUtils;
import app.mobile.base.net.ResponseObserver;
import app.mobile.base.rx.ObservableBinder;
import app.network.client.ApiHolder;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.entity.MerchantInfoPagingBean;
import com.galbevo.pos.entity.MerchantListBean;

import java.util.HashMap;

public final class MerchantListPresenter implements Presenter {

    public MerchantListView view;

    public MerchantListPresenter(MerchantListView view) {
        j_2.f(view, "view");
        this.view = view;
    }

    /**
     * Fetches one merchant page using the given params. requestId is passed back unchanged to
     * success or fail, so callers can match each reply to its request.
     */
    public void requestPage(int requestId, int pageIndex, HashMap<String, Object> params,
            p_2<? super Integer, Object, h.p_2> success,
            p_2<? super Integer, ? super Throwable, h.p_2> fail) {
        j_2.f(params, "params");
        j_2.f(success, "success");
        j_2.f(fail, "fail");

        l_2 observable = ApiHolder.getApi().getMerchantList(RequestBodyUtils.mapToRawBody(params));
        j_2.b(observable, "PosNetwork.getPosApi()\n …elp.mapToRawBody(params))");
        ObservableBinder.bind(observable, this.view, new ResponseObserver<ResponseInfo<MerchantInfoPagingBean<MerchantListBean>>>() {
            @Override
            public void onNext(ResponseInfo<MerchantInfoPagingBean<MerchantListBean>> t) {
                j_2.f(t, "t");
                success.j(requestId, t);
            }

            @Override
            public void onError(Throwable e) {
                j_2.f(e, "e");
                // The base error handling runs first, then the caller's fail callback receives the
                // same error.
                super.onError(e);
                fail.j(requestId, e);
            }
        });
    }
}
