package app.network.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import app.config.network.NetworkClient;

/**
 * Holds the PosApi of the shared Retrofit. Kotlin callers read the field directly (ApiHolder.api),
 * so it is created when the class loads; each call goes to the Retrofit of the current BASE_URL
 * setting. The getters all return the same instance.
 */
public class ApiHolder {

    public static final PosApi api = (PosApi) Proxy.newProxyInstance(PosApi.class.getClassLoader(),
            new Class<?>[]{PosApi.class}, (proxy, method, args) -> {
                try {
                    return method.invoke(NetworkClient.getRetrofit().create(PosApi.class), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });

    public static PosApi getApi() {
        return api;
    }

    public static PosApi getDefault() {
        return api;
    }

    public static PosApi getInstance() {
        return api;
    }

    public static PosApi getRetrofit() {
        return api;
    }

    public static PosApi getQueryServer() {
        return api;
    }

    public static PosApi getPosApi() {
        return api;
    }
}
