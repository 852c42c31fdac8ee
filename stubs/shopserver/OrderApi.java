/*
 * Stand-in shop server (stands in for the shop's API server): checkout and orders. The order's
 * shipping address (37), the review cart (49), payment options (53), a cash-on-delivery order
 * (66 then 51), gateway orders (PayU form 72, FreeCharge request 81), order history pages (70, 71)
 * and tracking (80).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class OrderApi {

    /** Tracking steps in the five groups that TrackOrderAdapter draws (2, 2, 2, 1, 1). */
    private static final String[][] STEPS = {
            {"Ordered", "Order placed"}, {"Confirmed", "Order confirmed"},
            {"Designed", "Design checked"}, {"Printed", "Printed"},
            {"Packed", "Packed"}, {"Dispatched", "Handed to the courier"},
            {"Shipped", "On the way"}, {"Delivered", "Delivered"}};
    private static final int[] GROUP_SIZES = {2, 2, 2, 1, 1};

    static void register(ShopServer shop) {
        shop.route("POST", "/m/checkout/update-order-address", OrderApi::updateOrderAddress);
        shop.route("GET", "/m/checkout/cart-old\\.json", OrderApi::reviewCart);
        shop.route("GET", "/m/checkout/payment\\.json", OrderApi::payment);
        shop.route("POST", "/m/checkout/save-order", OrderApi::saveOrder);
        shop.route("GET", "/m/checkout/success/cod", OrderApi::codSuccess);
        shop.route("POST", "/m/checkout/payu-form", OrderApi::payuForm);
        shop.route("POST", "/m/checkout/freecharge-form", OrderApi::freechargeForm);
        shop.route("GET", "/m/orders_history", OrderApi::history);
        shop.route("GET", "/m/track-order/order-detail", OrderApi::track);
    }

    /**
     * Sets the cart's shipping address: a saved one by id, or ("new") the posted fields, which a
     * signed-in user or guest also keeps as a saved address. As OrderSummaryActivity posts them,
     * address_number holds the street address and street_address the locality.
     */
    static void updateOrderAddress(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        String id = call.param("shippingAddress");
        for (Store.Address address : account.addresses) {
            if (address.id.equals(id)) {
                account.cart.address = address.copy();
                call.reply(Call.success());
                return;
            }
        }
        String regionId = call.param("state_id");
        if (!store.regions.containsKey(regionId)) {
            call.reply(Call.failure("Please choose a state"));
            return;
        }
        if (call.param("recipient_name").isEmpty() || call.param("address_number").isEmpty()
                || !call.param("postal_code").matches("\\d{6}") || call.param("municipality").isEmpty()
                || call.param("phone").isEmpty()) {
            call.reply(Call.failure("Please fill in the name, address, pincode, city and phone"));
            return;
        }
        Store.Address address = new Store.Address();
        address.id = store.newId();
        address.recipientName = call.param("recipient_name");
        address.street = call.param("address_number");
        address.neighborhood = call.param("street_address");
        address.city = call.param("municipality");
        address.postalCode = call.param("postal_code");
        address.phone = call.param("phone");
        address.gender = "";
        address.regionId = regionId;
        if (!"visitor".equals(account.kind)) {
            account.addresses.add(address);
            if (account.defaultAddress == null) {
                account.defaultAddress = address.id;
            }
        }
        account.cart.address = address.copy();
        call.reply(Call.success());
    }

    /** The cart for order review; an empty cart is refused, which the screen shows as empty. */
    static void reviewCart(Call call) throws Exception {
        Store.Account account = call.account();
        if (account.cart.lines.isEmpty()) {
            call.reply(Call.failure("Your cart is empty"));
            return;
        }
        call.reply(Shapes.cart(call.store, account));
    }

    /** Payment options: cash on delivery, enabled while the total lies within the COD limits. */
    static void payment(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        Store.Cart cart = account.cart;
        if (cart.lines.isEmpty()) {
            call.reply(Call.failure("Your cart is empty"));
            return;
        }
        Store.Totals t = store.totals(cart);
        JsonObject cod = store.settings.getAsJsonObject("cod");
        double withCod = Store.round(t.grand + cod.get("cost").getAsDouble());
        boolean codOk = store.codAllowed(withCod);
        JsonObject o = Call.success();
        o.add("cart", Shapes.salesOrder(store, account, cart.id, cart.code, cart.createdAt, cart.lines, t, "",
                cart.address));
        o.addProperty("isCodEnabled", codOk ? "1" : "0");
        o.addProperty("minCodAmount", Store.money(cod.get("min").getAsDouble()));
        o.addProperty("maxCodAmount", Store.money(cod.get("max").getAsDouble()));
        o.addProperty("codCost", Store.money(cod.get("cost").getAsDouble()));
        o.addProperty("subTotal", t.subtotal);
        o.addProperty("shippingAmount", t.shipping);
        o.addProperty("grandTotal", t.grand);
        o.addProperty("paymentMethod", "");
        JsonObject option = new JsonObject();
        option.addProperty("label", Store.COD_LABEL);
        option.addProperty("option_id", 2);
        option.addProperty("desc", "<b>Pay Rs. " + Store.money(withCod) + " in cash</b> when your order arrives"
                + " (includes a Rs. " + Store.money(cod.get("cost").getAsDouble()) + " COD charge).");
        option.addProperty("iconName", "cod");
        JsonObject options = new JsonObject();
        options.add("cod", option);
        options.add("payu", gatewayOption("Cards and Net Banking", 3,
                "Pay Rs. " + Store.money(t.grand) + " online with a card or net banking.", "payu"));
        options.add("freecharge", gatewayOption("FreeCharge", 4,
                "Pay Rs. " + Store.money(t.grand) + " from your FreeCharge wallet.", "freecharge"));
        o.add("paymentOptions", options);
        call.reply(o);
    }

    private static JsonObject gatewayOption(String label, int id, String desc, String icon) {
        JsonObject option = new JsonObject();
        option.addProperty("label", label);
        option.addProperty("option_id", id);
        option.addProperty("desc", desc);
        option.addProperty("iconName", icon);
        return option;
    }

    /**
     * A gateway payment's order: the cart becomes an order not paid yet, under the cart's id
     * and code (which the payment screen knows from event 53), and a new cart starts. Nothing here
     * marks it paid; "Repeat order" on the result screen brings its lines back to the cart.
     * Answers the gateway's form fields, or only "error" with the reason it was refused.
     */
    private static Map<String, Object> placeAwaitingPayment(Call call, String payment) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        Store.Cart cart = account.cart;
        String error = store.orderError(cart);
        Map<String, Object> form = new LinkedHashMap<>();
        if (error != null) {
            form.put("error", error);
            return form;
        }
        Store.Order order = store.placeOrder(account, cart.id, payment, store.totals(cart));
        order.paymentStatus = "pending";
        String base = "http://" + call.header("Host") + "/m/checkout/";
        form.put("key", "shop");
        form.put("txnid", order.code);
        form.put("amount", Store.money(order.totals.grand));
        form.put("productinfo", "Order " + order.code);
        form.put("firstname", order.address.recipientName);
        form.put("email", account.email);
        form.put("phone", order.address.phone);
        form.put("surl", base + "success/" + payment.toLowerCase(Locale.ROOT));
        form.put("furl", base + "failure/" + payment.toLowerCase(Locale.ROOT));
        return form;
    }

    /** Event 72: the PayU form as a PHP-serialized array, status 1 with its fields or 0 with error. */
    static void payuForm(Call call) throws Exception {
        Map<String, Object> fields = placeAwaitingPayment(call, "PayU");
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("status", fields.containsKey("error") ? 0 : 1);
        form.putAll(fields);
        StringBuilder php = new StringBuilder("a:" + form.size() + ":{");
        for (Map.Entry<String, Object> field : form.entrySet()) {
            php.append(phpString(field.getKey()));
            php.append(field.getValue() instanceof Integer ? "i:" + field.getValue() + ";"
                    : phpString(String.valueOf(field.getValue())));
        }
        ShopServer.send(call.exchange, 200, "text/plain; charset=utf-8",
                php.append('}').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String phpString(String text) {
        return "s:" + text.getBytes(StandardCharsets.UTF_8).length + ":\"" + text + "\";";
    }

    /** Event 81: the FreeCharge payment request, as JSON (key, surl, furl and the order's fields). */
    static void freechargeForm(Call call) throws Exception {
        Map<String, Object> fields = placeAwaitingPayment(call, "FreeCharge");
        if (fields.containsKey("error")) {
            call.reply(Call.failure(String.valueOf(fields.get("error"))));
            return;
        }
        JsonObject o = Call.success();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            o.addProperty(field.getKey(), String.valueOf(field.getValue()));
        }
        call.reply(o);
    }

    /** paymentMethod=2 places the cart as a cash-on-delivery order. */
    static void saveOrder(Call call) throws Exception {
        if (!call.param("paymentMethod").equals("2")) {
            call.reply(Call.failure("Only cash on delivery is available"));
            return;
        }
        String error = call.store.placeCodOrder(call.account());
        call.reply(error == null ? Call.success() : Call.failure(error));
    }

    /** The order just placed, as a Cart whose "order" ThankYouActivity shows. */
    static void codSuccess(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        Store.Order order = account.lastOrder;
        JsonObject txn = new JsonObject();
        if (order == null) {
            JsonObject o = Call.failure("No order has been placed");
            txn.addProperty("status", "failed");
            txn.addProperty("error", "No order has been placed");
            o.add("txnRs", txn);
            call.reply(o);
            return;
        }
        JsonObject o = Call.success();
        o.addProperty("cartCount", account.cart.lines.size());
        o.addProperty("customer_care_no", Store.str(store.settings, "customer_care_no"));
        o.addProperty("sms_verification_no", Store.str(store.settings, "sms_verification_no"));
        o.addProperty("expected_dispatch_date", Shapes.dispatchDate(store));
        if (order.voucher != null) {
            o.add("voucher", Shapes.voucher(order.voucher));
        }
        o.add("order", Shapes.order(store, account, order));
        o.addProperty("salesOrderId", order.id);
        o.addProperty("totalOrders", account.orders.size());
        o.addProperty("totalAmount", order.totals.grand);
        txn.addProperty("status", "success");
        txn.addProperty("error", "");
        o.add("txnRs", txn);
        call.reply(o);
    }

    /** One page of the caller's orders, newest first. */
    static void history(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        int size = store.settings.getAsJsonObject("page_size").get("orders").getAsInt();
        int page = Math.max(1, CatalogApi.intParam(call, "page", 1));
        int from = Math.min(account.orders.size(), (page - 1) * size);
        int to = Math.min(account.orders.size(), from + size);
        JsonArray list = new JsonArray();
        for (Store.Order order : account.orders.subList(from, to)) {
            list.add(Shapes.order(store, account, order));
        }
        JsonObject o = Call.success();
        o.addProperty("totalOrders", account.orders.size());
        o.add("pagination", list);
        call.reply(o);
    }

    /**
     * Each item's progress through the steps follows its status: approved items are being
     * designed, shipped ones are on the way, delivered ones are done, cancelled ones stop after
     * the first step. A day passes between steps. An order not paid yet carries onCartFlag, one
     * whose payment awaits confirmation waitingConcFlag; the app then shows a toast instead.
     */
    static void track(Call call) throws Exception {
        Store store = call.store;
        Store.Order order = store.findOrder(call.account(), call.param("order_id"));
        JsonObject o = Call.success();
        o.addProperty("makePayment", "");
        o.addProperty("onCartFlag", order != null && order.paymentStatus.equals("pending"));
        o.addProperty("waitingConcFlag", order != null && order.paymentStatus.equals("confirming"));
        if (order == null) {
            o.addProperty("error", 1);
            o.addProperty("errorMsg", "No such order: " + call.param("order_id"));
            call.reply(o);
            return;
        }
        o.addProperty("error", 0);
        o.addProperty("errorMsg", "");
        LocalDateTime placed = LocalDateTime.parse(order.createdAt, Store.STAMP);
        JsonArray tracking = new JsonArray();
        for (Store.Line line : order.lines) {
            String status = line.status.toLowerCase(Locale.ROOT);
            boolean cancelled = status.equals("cancelled");
            int active = status.equals("delivered") ? STEPS.length
                    : status.equals("shipped") ? 6 : cancelled ? 1 : 2;
            JsonArray groups = new JsonArray();
            int step = 0;
            for (int size : GROUP_SIZES) {
                JsonArray group = new JsonArray();
                for (int i = 0; i < size; i++, step++) {
                    JsonObject s = new JsonObject();
                    s.addProperty("title", STEPS[step][0]);
                    s.addProperty("status", step < active ? "completed"
                            : cancelled ? "disabled" : step == active ? "active" : "");
                    s.addProperty("msg", cancelled && step == active ? "Cancelled" : STEPS[step][1]);
                    s.addProperty("date", step <= active ? placed.plusDays(step).toLocalDate().toString() : "");
                    group.add(s);
                }
                groups.add(group);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("name", store.products.get(line.product).name);
            entry.add("status", groups);
            tracking.add(entry);
        }
        o.add("tracking", tracking);
        call.reply(o);
    }
}
