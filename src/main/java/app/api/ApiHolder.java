/*
 * Lazily builds one TradeApi from NetworkClient's Retrofit and returns that same instance on every
 * later call.
 */
package app.api;

import app.api.service.TradeApi;
import app.config.network.NetworkClient;

public class ApiHolder {

    public static TradeApi service;

    public static TradeApi getService() {
        if (service == null) {
            service = NetworkClient.getRetrofit().create(TradeApi.class);
        }
        return service;
    }
}
