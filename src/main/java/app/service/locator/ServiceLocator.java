package app.service.locator;

import app.config.network.NetworkClient;
import app.network.api2.ApiService;
import app.network.api2.AuthApi;

public class ServiceLocator {
    public static AuthApi remoteService;
    public static ApiService localService;

    /**
     * Created from NetworkClient's Retrofit on the first call and cached. Setting the field to
     * null forces a rebuild.
     */
    public static ApiService getLocalService() {
        if (localService == null) {
            localService = NetworkClient.getRetrofit().create(ApiService.class);
        }
        return localService;
    }

    /**
     * Uses the same lazy creation and caching as getLocalService.
     */
    public static AuthApi getRemoteService() {
        if (remoteService == null) {
            remoteService = NetworkClient.getRetrofit().create(AuthApi.class);
        }
        return remoteService;
    }
}
