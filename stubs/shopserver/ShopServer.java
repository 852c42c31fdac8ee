/*
 * Stand-in for the shop's server: the shop API that the app calls at Config's base URLs, which
 * cannot be had here. It holds its own state (seeded from seed.json) and computes every answer
 * from that state and the request. Run alone with
 *   java -cp <classes>:<gson.jar> -Dshop.port=8790 shopserver.ShopServer
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: a small router (method + path pattern -> handler) on the JDK's HttpServer. Each
 * area of the API (InitApi, CatalogApi, AccountApi, CartApi, OrderApi, MediaApi) adds its routes
 * in its own register(ShopServer). Handlers run one at a time against the Store.
 */
public class ShopServer {

    /** Answers one request; it writes its reply through the Call. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    private ShopServer() {
        store = new Store(ShopServer.class.getResourceAsStream("seed.json"));
        InitApi.register(this);
        CatalogApi.register(this);
        AccountApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        MediaApi.register(this);
        MarketingApi.register(this);
    }

    /**
     * Adds a route. method is "GET", "POST" or "*" (either); path is a regular expression matched
     * against the whole decoded path, whose groups the handler reads with Call.group(n).
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** Binds localhost:port (retrying briefly while an old server lets go) and starts serving. */
    public static ShopServer start(int port) throws IOException {
        ShopServer shop = new ShopServer();
        for (int attempt = 0; ; attempt++) {
            try {
                shop.server = HttpServer.create(new InetSocketAddress("localhost", port), 50);
                break;
            } catch (BindException e) {
                if (attempt >= 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        shop.pool = Executors.newFixedThreadPool(4);
        shop.server.setExecutor(shop.pool);
        shop.server.createContext("/", shop::dispatch);
        shop.server.start();
        return shop;
    }

    /** Stops at once and frees the port. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("shop.port", "8790"));
        start(port);
        System.out.println("Shop server at http://localhost:" + port);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if ((route.method.equals("*") || route.method.equals(method)) && matcher.matches()) {
                    Call call = new Call(exchange, matcher, store);
                    synchronized (store) {
                        route.handler.handle(call);
                    }
                    return;
                }
            }
            JsonObject body = Call.failure("No such URL: " + method + " " + path);
            send(exchange, 404, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = Call.failure("Server error: " + e);
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Writes a whole reply. "Connection: close" keeps clients from reusing a socket of a server
     * that a test has stopped since.
     */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
