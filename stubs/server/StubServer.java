// Stand-in for the app's backend (not available): an HTTP server on 127.0.0.1 answering the app's
// POST rest/... calls under /edp-api/ in the ResponseInfo envelope {"code":0,"msg":"","data":...}
// (code 0 = success), from the in-memory Store. Each area registers its endpoints in its own class
// (AccountApi, CommonApi, BuddyApi, ...; add a new area's register call in start). Routes added
// with post need the body's accessToken to be a live token: a missing or stale one gets code
// Fail.TOKEN (900401, "登录已失效，请重新登录"; the app's callers check no dedicated code). Routes
// added with open (accounts, the start's common endpoints) need none.
// GET /web/<name>.html serves the seed's pages, GET /img/<name>.png a generated image and GET
// /upload/<fileId> an uploaded file (FileApi); the
// string {server} in any answer is replaced with this server's origin (http://127.0.0.1:<port>).
// Start: StubServer.start(port) (0 = any free port) in-process, or main with -Dstub.port=<port>.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final String HOST = "127.0.0.1";
    static final String API = "/edp-api/";
    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private volatile Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> openRoutes = new ConcurrentHashMap<>();
    private volatile boolean log;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port (0 = any free port) with a store fresh from the seed. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port, Store.seeded());
            AccountApi.register(server);
            HomeApi.register(server);
            CommonApi.register(server);
            BuddyApi.register(server);
            MerchantApi.register(server);
            PerformanceApi.register(server);
            PartnerApi.register(server);
            ProductLineApi.register(server);
            ProductHomeApi.register(server);
            TeamApi.register(server);
            MallApi.register(server);
            FileApi.register(server);
            SecurityApi.register(server);
            MoneyApi.register(server);
            RankApi.register(server);
            MachineApi.register(server);
            RewardApi.register(server);
            MessageApi.register(server);
            HelpApi.register(server);
            CardApi.register(server);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server on port " + port, e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8090"));
        StubServer server = start(port);
        server.log = true;
        System.out.println("Stand-in server: " + server.baseUrl() + " (pages under " + server.origin() + "/web/)");
        Thread.currentThread().join();
    }

    /** http://127.0.0.1:<port> */
    public String origin() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    /** The app's BASE_URL setting: http://127.0.0.1:<port>/edp-api/ */
    public String baseUrl() {
        return origin() + API;
    }

    public Store store() {
        return store;
    }

    /** Starts over from the seed: the store as it was at start, no SMS codes, no sessions. */
    public void reseed() {
        store = Store.seeded();
    }

    /** Adds an endpoint that needs a logged-in user; path as in the app's @POST, e.g. "rest/buddy/buddydetail". */
    public void post(String path, Handler handler) {
        routes.put(path, handler);
        openRoutes.remove(path);
    }

    /** Adds an endpoint that needs no token. */
    public void open(String path, Handler handler) {
        routes.put(path, handler);
        openRoutes.put(path, true);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (log) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            if (path.startsWith(API) && "POST".equals(ex.getRequestMethod())) {
                answer(ex, path.substring(API.length()));
            } else if (path.startsWith("/web/") && "GET".equals(ex.getRequestMethod())) {
                String html = Web.page(this.store, path.substring(5), ex.getRequestURI().getRawQuery());
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        html == null ? "Not found" : html.replace("{server}", origin()));
            } else if (path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
                FileApi.Part file;
                synchronized (store) {
                    file = FileApi.file(store, path.substring(8));
                }
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                } else {
                    ex.getResponseHeaders().set("Content-Type", file.contentType.isEmpty() ? "application/octet-stream" : file.contentType);
                    ex.sendResponseHeaders(200, file.data.length);
                    ex.getResponseBody().write(file.data);
                }
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png = Web.png(path.substring(5), ex.getRequestURI().getQuery());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        }
    }

    private void answer(HttpExchange ex, String route) throws IOException {
        Handler handler = routes.get(route);
        if (handler == null) {
            System.err.println("stand-in server: no endpoint " + route);
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "no endpoint " + route, null));
            return;
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        if (type.startsWith("application/json") && raw.length > 0) {
            try {
                body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "application/json; charset=utf-8", envelope(400, "body is not a JSON object", null));
                return;
            }
        }
        String out;
        Store store = this.store;
        synchronized (store) {
            JsonObject user = store.userByToken(Json.str(body, "accessToken"));
            try {
                if (user == null && !openRoutes.containsKey(route)) {
                    throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
                }
                Object data = handler.handle(new Call(route, body, type, raw, store, user));
                out = envelope(0, "", data instanceof JsonElement ? (JsonElement) data : Json.GSON.toJsonTree(data));
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8", envelope(500, String.valueOf(e), null));
                return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private String envelope(int code, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        if (data != null) {
            env.add("data", data);
        }
        return OUT.toJson(env).replace("{server}", origin());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
