/*
 * Lazily builds the Retrofit ApiService on the first getApi call and returns that same instance on
 * later calls.
 */
package api.client;

import api.service.ApiService;

import app.config.network.NetworkClient;

public class ApiClient {
    public static ApiService api;

    public static ApiService getApi() {
        if (api == null) {
            api = NetworkClient.getRetrofit().create(ApiService.class);
        }
        return api;
    }
}
