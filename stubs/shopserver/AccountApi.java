/*
 * Stand-in shop server (stands in for the shop's API server): accounts. Sign-in, sign-up, guest,
 * Facebook and Google sign-in (events 4, 7, 27, 31, 55, 67, 79), logout (41), saved addresses
 * (39, 65, 38, 63, 64, 56), regions (76), pincode lookup (34), forgot password (15) and static
 * pages (54).
 */
package shopserver;

import com.brilemex.android.constants.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class AccountApi {

    static void register(ShopServer shop) {
        shop.route("GET", "/app_authenticate_mobile_add_request", AccountApi::authenticate);
        shop.route("GET", "/m/logout", AccountApi::logout);
        shop.route("GET", "/m/checkout/addresses\\.json", AccountApi::addresses);
        shop.route("*", "/m/checkout/add-address", AccountApi::addAddress);
        shop.route("*", "/m/checkout/set-shipping-address", AccountApi::setShippingAddress);
        shop.route("GET", "/m/checkout/address_regions", AccountApi::regions);
        shop.route("GET", "/postalcode/resolve/(.+)", AccountApi::pincode);
        shop.route("*", "/m/customer/forgot-password", AccountApi::forgotPassword);
        shop.route("GET", "/m/app-page/(.+?)(?:\\.json)?", AccountApi::page);
    }

    /**
     * The t parameter is "email|secret|name|gender|mode|" as the app's Utils.encrypt wrote it:
     * AES/ECB/PKCS5Padding with the app's key, then URL-safe Base64 without padding.
     */
    static String decrypt(String t) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Constants.ENCRYPTION_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // A standard-Base64 "+" sent unencoded arrives as a space.
        String text = t.replace(' ', '+');
        byte[] data;
        try {
            data = Base64.getUrlDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            data = Base64.getDecoder().decode(text);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * Signs in by mode. A refusal is success:true with status "failure" and the reason as
     * message, since the app reads a LoginResponse only on success.
     */
    static void authenticate(Call call) throws Exception {
        Store store = call.store;
        Store.Account caller = call.account();
        String[] f;
        try {
            f = (decrypt(call.param("t")) + "|||||").split("\\|", -1);
        } catch (Exception e) {
            call.reply(login("", "failure", "Could not read the sign-in request", null));
            return;
        }
        String email = f[0].trim();
        String secret = f[1];
        String name = f[2].trim();
        String gender = f[3].trim();
        String mode = f[4].trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            call.reply(login(mode, "failure", "Please enter a valid email address", null));
            return;
        }
        Store.Account account;
        switch (mode) {
            case "login":
                account = store.findByEmail(email, "user");
                if (account == null || account.password.isEmpty() || !account.password.equals(secret)) {
                    call.reply(login(mode, "failure", "Invalid email or password", null));
                    return;
                }
                break;
            case "register":
                if (store.findByEmail(email, "user") != null) {
                    call.reply(login(mode, "failure", "An account already exists for " + email, null));
                    return;
                }
                if (secret.isEmpty() || name.isEmpty()) {
                    call.reply(login(mode, "failure", "Please enter your name and a password", null));
                    return;
                }
                account = newAccount(store, "user", email, name, gender);
                account.password = secret;
                break;
            case "guest":
                account = store.findByEmail(email, "guest");
                if (account == null) {
                    account = newAccount(store, "guest", email, "Guest", "");
                }
                break;
            case "facebook":
            case "google":
                account = store.findByEmail(email, "user");
                if (account == null) {
                    account = newAccount(store, "user", email, name.isEmpty() ? email : name, gender);
                }
                break;
            default:
                call.reply(login(mode, "failure", "Unknown sign-in mode " + mode, null));
                return;
        }
        store.signIn(caller, account, call.param("session[id]"));
        call.reply(login(mode, "success", account.id, account));
    }

    private static Store.Account newAccount(Store store, String kind, String email, String name, String gender) {
        Store.Account account = store.newAccount(store.newId(), kind);
        account.email = email;
        account.name = name;
        account.gender = gender;
        return account;
    }

    /** The LoginResponse shape; message is the customer id on success, else the reason. */
    private static JsonObject login(String request, String status, String message, Store.Account account) {
        JsonObject o = Call.success();
        o.addProperty("status", status);
        o.addProperty("request", request);
        o.addProperty("message", message);
        o.addProperty("name", account == null ? "" : account.name);
        o.addProperty("isWalletEnabled", String.valueOf(account != null && account.isUser()));
        o.addProperty("walletBalance", Store.money(account == null ? 0 : account.wallet));
        return o;
    }

    static void logout(Call call) throws Exception {
        call.store.signOut(call.account());
        JsonObject o = Call.success();
        o.addProperty("message", "Logged out");
        call.reply(o);
    }

    /** The caller's saved addresses, the default one first. */
    static void addresses(Call call) throws Exception {
        Store.Account account = call.account();
        JsonArray list = new JsonArray();
        for (Store.Address address : account.addresses) {
            if (address.id.equals(account.defaultAddress)) {
                list.add(Shapes.address(call.store, address));
            }
        }
        for (Store.Address address : account.addresses) {
            if (!address.id.equals(account.defaultAddress)) {
                list.add(Shapes.address(call.store, address));
            }
        }
        JsonObject o = Call.success();
        o.add("pagination", list);
        call.reply(o);
    }

    /**
     * Saves a new address from the fields of ShippingAddressListFragment.getShippingAddressJson
     * (form-encoded or JSON). A refusal lists, per field, an array whose first element is a JSON
     * array string of messages, as ShippingAddressListFragment reads event 63.
     */
    static void addAddress(Call call) throws Exception {
        Store store = call.store;
        String regionId = call.param("fk_customer_address_region");
        if (!store.regions.containsKey(regionId)) {
            regionId = "";
            for (JsonObject region : store.regions.values()) {
                if (Store.str(region, "name").equalsIgnoreCase(call.param("regions_name"))) {
                    regionId = Store.str(region, "id");
                }
            }
        }
        JsonObject errors = new JsonObject();
        check(errors, "first_name", !call.param("first_name").isEmpty(), "Please enter the recipient's name");
        check(errors, "phone", call.param("phone").matches("\\d{10}"), "Please enter a 10-digit mobile number");
        check(errors, "address1", !call.param("address1").isEmpty(), "Please enter the address");
        check(errors, "postcode", call.param("postcode").matches("\\d{6}"), "Please enter a 6-digit pincode");
        check(errors, "city", !call.param("city").isEmpty(), "Please enter the city");
        check(errors, "fk_customer_address_region", !regionId.isEmpty(), "Please choose a state");
        if (errors.size() > 0) {
            JsonObject o = Call.failure("");
            o.getAsJsonObject("messages").add("error", errors);
            call.reply(o);
            return;
        }
        Store.Account account = call.account();
        Store.Address address = new Store.Address();
        address.id = store.newId();
        address.recipientName = (call.param("first_name") + " " + call.param("last_name")).trim();
        address.street = call.param("address1");
        address.neighborhood = call.param("address2");
        address.city = call.param("city");
        address.postalCode = call.param("postcode");
        address.phone = call.param("phone");
        address.gender = call.param("gender");
        address.regionId = regionId;
        account.addresses.add(address);
        if (account.defaultAddress == null || call.param("is_default_shipping").equals("1")) {
            account.defaultAddress = address.id;
        }
        JsonObject o = Call.success();
        JsonObject messages = new JsonObject();
        JsonArray ok = new JsonArray();
        ok.add("Address added");
        messages.add("success", ok);
        o.add("messages", messages);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("shippingAddressId", address.id);
        o.add("metadata", metadata);
        call.reply(o);
    }

    private static void check(JsonObject errors, String field, boolean ok, String message) {
        if (!ok) {
            JsonArray inner = new JsonArray();
            inner.add(message);
            JsonArray outer = new JsonArray();
            outer.add(inner);
            errors.add(field, outer);
        }
    }

    /** Makes a saved address (address_id) the default one and the cart's shipping address. */
    static void setShippingAddress(Call call) throws Exception {
        Store.Account account = call.account();
        for (Store.Address address : account.addresses) {
            if (address.id.equals(call.param("address_id"))) {
                account.defaultAddress = address.id;
                account.cart.address = address.copy();
                call.reply(Call.success());
                return;
            }
        }
        call.reply(Call.failure("No such address: " + call.param("address_id")));
    }

    static void regions(Call call) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonObject region : call.store.regions.values()) {
            list.add(region.deepCopy());
        }
        JsonObject o = Call.success();
        o.add("addressRegions", list);
        call.reply(o);
    }

    /** A served pincode gives its city, and its state by the region's name and id. */
    static void pincode(Call call) throws Exception {
        JsonObject pin = call.store.pincodes.get(call.group(1));
        if (pin == null) {
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            call.reply(o);
            return;
        }
        JsonObject region = call.store.regions.get(Store.str(pin, "region"));
        JsonObject data = new JsonObject();
        data.addProperty("city", Store.str(pin, "city"));
        data.addProperty("state", Store.str(region, "name"));
        data.addProperty("regionId", Store.str(region, "id"));
        JsonObject o = Call.success();
        o.add("data", data);
        call.reply(o);
    }

    /** Event 15 is read as success whatever it says, so message tells the outcome. */
    static void forgotPassword(Call call) throws Exception {
        String email = call.param("email");
        boolean known = call.store.findByEmail(email, "user") != null;
        JsonObject o = known ? Call.success() : Call.failure("No account found for " + email);
        o.addProperty("message", known ? "A link to reset your password has been sent to " + email
                : "No account found for " + email);
        call.reply(o);
    }

    static void page(Call call) throws Exception {
        JsonObject page = call.store.pages.get(call.group(1));
        if (page == null) {
            call.reply(Call.failure("No such page: " + call.group(1)));
            return;
        }
        JsonObject items = new JsonObject();
        items.add("text", page.get("text").deepCopy());
        items.add("page_title", page.get("title").deepCopy());
        JsonObject metadata = new JsonObject();
        metadata.add("items", items);
        JsonObject o = Call.success();
        o.add("metadata", metadata);
        call.reply(o);
    }
}
