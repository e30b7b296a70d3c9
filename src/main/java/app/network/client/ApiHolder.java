package app.network.client;

import app.config.network.NetworkClient;

/**
 * Holds the one PosApi built from the shared Retrofit. Kotlin callers read the field directly
 * (ApiHolder.api), so it is created when the class loads; the getters all return the same instance.
 */
public class ApiHolder {

    public static final PosApi api = NetworkClient.getRetrofit().create(PosApi.class);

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
