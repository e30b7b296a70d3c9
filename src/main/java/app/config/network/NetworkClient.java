package app.config.network;

import android.text.TextUtils;

import app.config.AppConfig;
import app.config.util.SpUtils;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络客户端：所有接口共用的 Retrofit（JSON、RxJava2）。
 * The base URL is the BASE_URL setting when set, else AppConfig.baseUrl; the instance is built
 * again when the setting changes.
 */
public final class NetworkClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().build();

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private NetworkClient() {
    }

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * Retrofit resolves relative paths only against a base URL that ends in "/".
     */
    private static String baseUrl() {
        String url = SpUtils.getString("BASE_URL");
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.baseUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
