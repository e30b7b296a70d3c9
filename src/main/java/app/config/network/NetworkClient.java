package app.config.network;

import android.text.TextUtils;

import app.config.AppConfig;
import app.config.util.SpUtils;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络客户端：所有接口共用的 Retrofit（JSON、RxJava2）。
 * The base URL is the BASE_URL setting when set, else AppConfig.baseUrl; the instance is built
 * again when the setting changes. The API holders keep the services they built, so a request built
 * against a former base URL is sent to the current one.
 */
public final class NetworkClient {

    private static final Set<String> FORMER_BASE_URLS = new CopyOnWriteArraySet<>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(NetworkClient::toCurrentBaseUrl).build();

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
            FORMER_BASE_URLS.add(baseUrl);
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

    private static Response toCurrentBaseUrl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String current = baseUrl();
        for (String former : FORMER_BASE_URLS) {
            if (!former.equals(current) && url.startsWith(former)) {
                return chain.proceed(request.newBuilder().url(current + url.substring(former.length())).build());
            }
        }
        return chain.proceed(request);
    }
}
