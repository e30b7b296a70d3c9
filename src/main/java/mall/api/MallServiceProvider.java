/*
 * Lazily creates a single MallService from the shared Retrofit instance on the first getService
 * call, then returns that same instance.
 */
package mall.api;

import app.config.network.NetworkClient;
import mall.api.service.MallService;

public class MallServiceProvider {
    public static MallService service;

    public MallServiceProvider() {}

    public static MallService getService() {
        if (service == null) {
            service = NetworkClient.getRetrofit().create(MallService.class);
        }
        return service;
    }
}
