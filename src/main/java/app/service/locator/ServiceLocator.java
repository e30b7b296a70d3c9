/*
 * Static registry that lazily creates Retrofit implementations of ApiService and AuthApi on first
 * request, then returns the stored instance on later calls.
 */
package app.service.locator;

import app.config.network.NetworkClient;
import app.network.api2.ApiService;
import app.network.api2.AuthApi;

public class ServiceLocator {
    public static AuthApi remoteService;
    public static ApiService localService;

    public static ApiService getLocalService() {
        // The service is created only while the public field is null, so a value assigned to that
        // field beforehand is returned unchanged.
        if (localService == null) {
            localService = NetworkClient.getRetrofit().create(ApiService.class);
        }
        return localService;
    }

    // Other names the callers use for getLocalService.

    public static ApiService getService() {
        return getLocalService();
    }

    public static ApiService localService() {
        return getLocalService();
    }

    public static ApiService getApi() {
        return getLocalService();
    }

    public static AuthApi getRemoteService() {
        if (remoteService == null) {
            remoteService = NetworkClient.getRetrofit().create(AuthApi.class);
        }
        return remoteService;
    }
}
