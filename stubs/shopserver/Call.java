/*
 * Stand-in shop server (stands in for the shop's API server): one request as a handler sees it,
 * with its parameters, headers, caller identity and reply.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class Call {

    final HttpExchange exchange;
    final Store store;
    private final Matcher matcher;
    private final Map<String, String> params = new HashMap<>();

    Call(HttpExchange exchange, Matcher matcher, Store store) throws IOException {
        this.exchange = exchange;
        this.matcher = matcher;
        this.store = store;
        // The app appends session[id] and other values without encoding them, so each part is
        // decoded on its own and kept raw when it is not valid percent-encoding.
        readPairs(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = header("Content-Type").toLowerCase();
            if (type.contains("json")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } else {
                readPairs(text);
            }
        }
    }

    private void readPairs(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Group n of the route's path pattern. */
    public String group(int n) {
        return matcher.group(n);
    }

    /** A query or form parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** Every query and form parameter, decoded. */
    public Map<String, String> params() {
        return params;
    }

    /** A request header, or "" when absent. */
    public String header(String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    /** The caller: session[id], then the customerID header, then the anonymous one. */
    public Store.Account account() {
        return store.identify(param("session[id]"), header("customerID"));
    }

    public void reply(JsonObject body) throws IOException {
        ShopServer.send(exchange, 200, "application/json; charset=utf-8",
                ShopServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public void png(byte[] image) throws IOException {
        ShopServer.send(exchange, 200, "image/png", image);
    }

    public static JsonObject success() {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return body;
    }

    /** A business error: HTTP 200, success false and messages.error as an array. */
    public static JsonObject failure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        JsonArray errors = new JsonArray();
        errors.add(message);
        JsonObject messages = new JsonObject();
        messages.add("error", errors);
        body.add("messages", messages);
        return body;
    }
}
