/*
 * Stand-in shop server (stands in for the marketing SDKs' servers that the app's geofence and
 * Evnolia modules call): geofence campaigns near a location (seed.json "geofences"), the geofence
 * hits reported, and the Evnolia events collected. What was recorded can be read back by GET.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MarketingApi {

    /** Campaigns farther than this from the caller are not sent. */
    private static final double NEAR_METRES = 50000;

    private final Store store;
    private final JsonArray hits = new JsonArray();
    private final JsonArray events = new JsonArray();

    private MarketingApi(Store store) {
        this.store = store;
    }

    static void register(ShopServer shop) {
        MarketingApi api = new MarketingApi(shop.store);
        shop.route("POST", "/moe/geofence/fetch", api::fetch);
        shop.route("POST", "/moe/geofence/hit", api::hit);
        shop.route("GET", "/moe/geofence/hits", call -> call.reply(list("hits", api.hits)));
        shop.route("GET", "/evnolia/track", api::track);
        shop.route("GET", "/evnolia/events", call -> call.reply(list("events", api.events)));
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject o = Call.success();
        o.add(name, items.deepCopy());
        return o;
    }

    /** The campaigns within NEAR_METRES of lat/lng, nearest first. */
    private void fetch(Call call) throws Exception {
        double lat = Double.parseDouble(call.param("lat"));
        double lng = Double.parseDouble(call.param("lng"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonArray("geofences")) {
            JsonObject campaign = element.getAsJsonObject();
            double distance = metres(lat, lng, campaign.get("lat").getAsDouble(), campaign.get("lng").getAsDouble());
            if (distance <= NEAR_METRES) {
                JsonObject copy = campaign.deepCopy();
                copy.addProperty("distance", distance);
                near.add(copy);
            }
        }
        near.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray campaigns = new JsonArray();
        for (JsonObject campaign : near) {
            campaign.remove("distance");
            campaigns.add(campaign);
        }
        JsonObject o = Call.success();
        o.add("campaigns", campaigns);
        call.reply(o);
    }

    private void hit(Call call) throws Exception {
        JsonObject hit = new JsonObject();
        hit.addProperty("geo_id", call.param("geo_id"));
        hit.addProperty("transition", call.param("transition"));
        hit.addProperty("foreground", Boolean.parseBoolean(call.param("foreground")));
        hits.add(hit);
        call.reply(Call.success());
    }

    /** One event: "event" names it, every other parameter is an attribute. */
    private void track(Call call) throws Exception {
        JsonObject event = new JsonObject();
        JsonObject attributes = new JsonObject();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            if (param.getKey().equals("event")) {
                event.addProperty("event", param.getValue());
            } else {
                attributes.addProperty(param.getKey(), param.getValue());
            }
        }
        event.add("attributes", attributes);
        events.add(event);
        call.reply(Call.success());
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
