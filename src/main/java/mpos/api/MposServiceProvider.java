/*
 * Lazily creates a single MposService from the shared Retrofit instance on the first getService
 * call, then returns that same instance.
 */
package mpos.api;

import app.config.network.NetworkClient;
import mpos.api.service.MposService;

public class MposServiceProvider {
    public static MposService service;

    public MposServiceProvider() {}

    public static MposService getService() {
        if (service == null) {
            service = NetworkClient.getRetrofit().create(MposService.class);
        }
        return service;
    }
}
