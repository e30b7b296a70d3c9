/*
 * Sends a real request to a local HTTP server and checks both directions: the common fields the
 * client adds to each JSON body, and how the response envelope is mapped and handed to an
 * observer. startServer must run before any client is built, because it stores the base URL,
 * token, buddy number and login name in SpUtils. The server keeps each body it receives in
 * lastBody so the tests can inspect it afterwards.
 */
package app.config.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.config.util.SpUtils;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A request through NetworkClient + RequestBodyUtils to a local server, its envelope through
 * ResponseMapper into a ResponseObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRoundTripTest {

    /**
     * The relative path, joined to the stored base URL, reaches the context that startServer
     * registers.
     */
    interface EchoApi {
        @POST("rest/test/echo")
        Observable<ResponseInfo<Payload>> echo(@Body RequestBody body);
    }

    static class Payload {
        String name;
        int count;
    }

    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence an AtomicReference.
     */
    private final AtomicReference<String> lastBody = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress
        // when building the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // {"want":"ok"} gets a success envelope, anything else a business error.
        server.createContext("/edp-api/rest/test/echo", exchange -> {
            String body = read(exchange.getRequestBody());
            lastBody.set(body);
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            // Every request must carry a want string, because a body without it fails in the
            // handler before any response is sent.
            String answer = "ok".equals(request.get("want").getAsString())
                    ? "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"first\",\"count\":3}}"
                    : "{\"code\":992001,\"msg\":\"该手机号已注册\",\"data\":null}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL ends in a slash, as Retrofit requires for a base URL that has a path.
        SpUtils.putString("BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/edp-api/");
        SpUtils.putToken("token-123");
        SpUtils.putString("BUDDY_NO", "B0001");
        SpUtils.putString("LOGIN_NAME", "13800000000");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successReachesOnNextAndTheBodyCarriesTheCommonFields() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("want", "ok");
        params.put("pageIndex", 1);
        Recorder<ResponseInfo<Payload>> recorder = new Recorder<>();

        // No scheduler is set, and the asserts read the recorder right after subscribe, so the
        // whole call must finish on this thread.
        NetworkClient.getRetrofit().create(EchoApi.class)
                .echo(RequestBodyUtils.toRequestBody(params))
                .map(new ResponseMapper<>())
                .subscribe(recorder);

        assertNull(recorder.error);
        assertEquals(0, recorder.value.getCode());
        assertEquals("first", recorder.value.getData().name);
        assertEquals(3, recorder.value.getData().count);

        // Besides the two given params, the received body must hold the token, buddy number and
        // login name stored in startServer, plus fixed sysSource and channel values.
        JsonObject sent = JsonParser.parseString(lastBody.get()).getAsJsonObject();
        assertEquals("token-123", sent.get("accessToken").getAsString());
        assertEquals("B0001", sent.get("buddyNo").getAsString());
        assertEquals("13800000000", sent.get("loginName").getAsString());
        assertEquals("Android", sent.get("sysSource").getAsString());
        assertEquals("App", sent.get("channel").getAsString());
        assertEquals(1, sent.get("pageIndex").getAsInt());
    }

    @Test
    public void aCodeOtherThanZeroReachesTheObserverUnsuccessfulWithItsMsg() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("want", "fail");
        Recorder<ResponseInfo<Payload>> recorder = new Recorder<>();

        // Built with createBody rather than toRequestBody, so this test also covers the second
        // body builder.
        NetworkClient.getRetrofit().create(EchoApi.class)
                .echo(RequestBodyUtils.createBody(params))
                .map(new ResponseMapper<>())
                .subscribe(recorder);

        // A nonzero code arrives through onNext as an unsuccessful envelope, not through onError.
        assertNull(recorder.error);
        assertFalse(recorder.value.isSuccessResult());
        assertEquals(992001, recorder.value.getCode());
        assertEquals("该手机号已注册", recorder.value.getMsg());
        // The toast is read only after the main looper is idled, and its text is the envelope's
        // msg.
        ShadowLooper.idleMainLooper();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrofitFollowsTheBaseUrlSetting() {
        Retrofit first = NetworkClient.getRetrofit();
        assertSame(first, NetworkClient.getRetrofit());
        SpUtils.putString("BASE_URL", "http://127.0.0.1:1/other-api");
        Retrofit second = NetworkClient.getRetrofit();
        assertNotSame(first, second);
        // The stored URL had no trailing slash, and the rebuilt client adds one.
        assertEquals("http://127.0.0.1:1/other-api/", second.baseUrl().toString());
    }

    /**
     * Keeps the last value and error instead of running ResponseObserver's own callbacks, so the
     * asserts can read them.
     */
    static class Recorder<T> extends ResponseObserver<T> {
        T value;
        Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks, then decodes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
