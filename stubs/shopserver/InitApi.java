/*
 * Stand-in shop server (stands in for the shop's API server): the init call (event 33)
 * that StaticDataDao caches: home data, drawer menu, FAQ, validation texts, and
 * whether the caller is signed in.
 */
package shopserver;

import com.google.gson.JsonObject;

class InitApi {

    static void register(ShopServer shop) {
        shop.route("GET", "/m/init\\.json", InitApi::init);
    }

    /**
     * The init call carries no session id, so the caller is known by the customerID header; a
     * customerEmail header, when sent, must name the same user.
     */
    static void init(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        String email = call.header("customerEmail");
        boolean loggedIn = account.isUser() && (email.isEmpty() || email.equalsIgnoreCase(account.email));
        JsonObject o = Call.success();
        o.addProperty("a_version", Store.str(store.settings, "a_version"));
        o.addProperty("isLoggedIn", loggedIn);
        o.addProperty("currency_code", Store.str(store.settings, "currency_code"));
        o.addProperty("notificationConfig", true);
        o.add("home_segment", store.seed.get("home").deepCopy());
        o.add("faq", store.seed.get("faq").deepCopy());
        o.add("navigationMenu", store.seed.get("navigationMenu").deepCopy());
        o.add("navigationMenuFooter", store.seed.get("navigationMenuFooter").deepCopy());
        JsonObject data = new JsonObject();
        data.add("staticMessage", store.seed.get("staticMessage").deepCopy());
        o.add("data", data);
        call.reply(o);
    }
}
