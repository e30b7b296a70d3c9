/*
 * Supplies the app's static resources, using the already-parsed holder first, then the cached
 * copy, then the network. loadStaticResources chains loadFromCache and the API call with concat.
 * It runs the shared mapper on each emission to fill StaticResourceHolder, then delivers the
 * holder to the callback on the main thread.
 */
package app.staticdata;

import api.client.ApiClient;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StaticResources;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

/**
 * desc : 静态资源的数据仓库
 */
public class StaticResourcesRepository {

    /**
     * 将缓存或接口返回的数据解析为静态资源
     */
    public static Function<Object, StaticResourceHolder> mapper = new Function<Object, StaticResourceHolder>() {

        // Both accepted shapes feed the same parseStaticResources call. Only a network response
        // with code 0 is also written to the data component, under the key that loadFromCache
        // reads, so a later cache read can find it.
        @Override
        public StaticResourceHolder apply(Object o) throws Exception {
            if (o instanceof StaticResources) {
                StaticResources res = (StaticResources) o;
                StaticResourceHolder.Companion.getInstance().parseStaticResources(res);
            } else if (o instanceof ResponseInfo) {
                ResponseInfo info = (ResponseInfo) o;
                if (info.getCode() == 0) {
                    StaticResources data = (StaticResources) info.getData();
                    BaseApplication.getInstance().getDataComponent().put("StaticResources", data);
                    StaticResourceHolder.Companion.getInstance().parseStaticResources(data);
                } else {
                    throw new Exception("解析错误");
                }
            } else {
                // A non-zero code or any other object type throws, which ends the stream with an
                // error.
                throw new Exception("解析错误");
            }
            return StaticResourceHolder.Companion.getInstance();
        }
    };

    /**
     * 读取缓存数据
     */
    public static Observable<Object> loadFromCache(final String key) {

        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Object> e) throws Exception {
                try {
                    Object cache = BaseApplication.getInstance().getDataComponent().get(key);
                    // A hit is emitted without onComplete, so concat never moves on to the network
                    // observable after it.
                    if (cache != null) {
                        e.onNext(cache);
                    } else {
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    // If reading the cache throws, the data component is reinitialized and this
                    // source completes empty, so concat falls through to the network.
                    BaseApplication.getInstance().initDataComponent();
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 加载静态资源
     */
    public static void loadStaticResources (final StaticResourcesCallback callback) {
        StaticResourceHolder.Companion c = StaticResourceHolder.Companion;
        // When the holder already has resources, the callback runs at once on the caller's thread
        // and no request is made.
        if (c.getInstance().getStaticResources() != null) {
            callback.onLoaded(c.getInstance());
        } else {
            Observable<ResponseInfo<StaticResources>> resourceNetLoader = ApiClient.getApi().queryStaticResources(RequestBodyUtils.createBody());
            Observable.concat(loadFromCache("StaticResources"), resourceNetLoader).map(mapper).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<StaticResourceHolder>() {
                @Override
                public void onNext(StaticResourceHolder t) {
                    try {
                        // An exception thrown by the callback is logged here rather than reaching
                        // onError.
                        callback.onLoaded(t);
                    } catch (Exception ex) {
                        Logger.e("=== 静态资源赋值异常 %s", ex.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    public interface StaticResourcesCallback {
        void onLoaded(StaticResourceHolder res);
    }
}
