package app.bpos.api;

import app.bpos.api.service.TradeApi;
import app.config.network.NetworkClient;

/**
 * Holds the bpos TradeApi. Kotlin callers read the field directly (ApiClient.api), so it is created
 * when the class loads; the getters all return the same instance.
 */
public class ApiClient {

    public static final TradeApi api = NetworkClient.getRetrofit().create(TradeApi.class);

    public static TradeApi getService() {
        return api;
    }

    public static TradeApi getApi() {
        return api;
    }

    public static TradeApi getInstance() {
        return api;
    }

    public static TradeApi get() {
        return api;
    }
}
