/*
 * Lazily builds one MachineApi from the shared Retrofit client on first call, then returns that
 * instance.
 */
package app.machine.network;

import app.config.network.NetworkClient;
import app.machine.network.api.MachineApi;

public class MachineNetwork {

    public static MachineApi api;

    public static MachineApi getApi() {
        if (api == null) {
            api = NetworkClient.getRetrofit().create(MachineApi.class);
        }
        return api;
    }
}
