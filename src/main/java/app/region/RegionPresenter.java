/*
 * Loads provinces and the cities of one province through ApiClient, and sends request and form
 * submissions through the local service. Every request runs on the io scheduler, delivers on the
 * main thread and ends with the view's lifecycle. Province loading and both submissions show the
 * loading indicator first and dismiss it in both onNext and onError. City loading shows no
 * indicator. Submission results are passed to the caller's ResponseCallback and do not go to the
 * view.
 */
package app.region;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.CityInfoListBean;
import com.galbevo.commonbusiness.entity.ProvinceListBean;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseCallback;
import app.config.network.ResponseObserver;
import app.base.ui.Presenter;
import api.client.ApiClient;
import app.service.locator.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 省市 Presenter，负责调用 ApiClient 加载省份、城市，以及封装通用表单提交。
 */
public final class RegionPresenter implements Presenter {

    public RegionView view;

    public RegionPresenter(RegionView view) {
        this.view = view;
    }

    public void loadProvinces() {
        view.showLoading();
        // The body is built from an empty map, so the province request carries no parameters.
        ApiClient.getApi().queryProvinceList(RequestBodyUtils.create(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<ProvinceListBean>>() {
                    @Override
                    public void onNext(ResponseInfo<ProvinceListBean> t) {
                        // The indicator is dismissed before the result is checked, so it closes
                        // even for an unsuccessful response.
                        getView().dismissLoading();
                        // An unsuccessful response leaves the province list unchanged, and the
                        // view is not told.
                        if (t.isSuccessResult()) {
                            getView().showProvinces(t.getData().getProvinceInfoList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissLoading();
                    }
                });
    }

    public void loadCities(String provinceId) {
        HashMap<String, Object> map = new HashMap<>();
        // Body: {"provinceId": provinceId}.
        map.put("provinceId", provinceId);
        ApiClient.getApi().queryCityList(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<CityInfoListBean>>() {
                    @Override
                    public void onNext(ResponseInfo<CityInfoListBean> t) {
                        if (t.isSuccessResult()) {
                            getView().showCities(t.getData().getCityInfoList());
                        }
                    }

                    // Errors are ignored: the city list stays as it was and nothing is shown.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Any response, successful or not, goes to callback.onSuccess, so the callback must check the
     * result itself; errors go to callback.onError.
     */
    public void submitRequest(HashMap<String, Object> paramsMap, final ResponseCallback<ResponseInfo<?>> callback) {
        view.showLoading();
        ServiceLocator.getLocalService().submitRequest(RequestBodyUtils.create(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<?>>() {
                    @Override
                    public void onNext(ResponseInfo<?> t) {
                        // The indicator is dismissed before the callback runs, so the callback may
                        // open its own indicator or screen.
                        getView().dismissLoading();
                        callback.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissLoading();
                        callback.onError(e);
                    }
                });
    }

    /**
     * Works like submitRequest but calls the submitForm endpoint; the callback again receives
     * every response through onSuccess.
     */
    public void submitForm(HashMap<String, Object> paramsMap, final ResponseCallback<ResponseInfo<?>> callback) {
        view.showLoading();
        ServiceLocator.getLocalService().submitForm(RequestBodyUtils.create(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<?>>() {
                    @Override
                    public void onNext(ResponseInfo<?> t) {
                        getView().dismissLoading();
                        callback.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().dismissLoading();
                        callback.onError(e);
                    }
                });
    }

    /**
     * Used inside the observers to reach the view field.
     */
    public final RegionView getView() {
        return view;
    }
}
