/*
 * Lazily creates the Retrofit implementation of TradeApi on the first getApi call and reuses it
 * afterward.
 */
package app.trade.api;

import app.config.network.NetworkClient;
import app.trade.api.service.TradeApi;

public class TradeApiProvider {

    public static TradeApi api;

    public static TradeApi getApi() {
        if (api == null) {
            api = NetworkClient.getRetrofit().create(TradeApi.class);
        }
        return api;
    }

}
