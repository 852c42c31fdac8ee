/*
 * Stand-in shop server (stands in for the shop's API server): the JSON shapes that several areas
 * share (Cart, SalesOrder, OrderItem, Address), built from the Store's state with the
 * app models' Gson field names.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

class Shapes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    static JsonObject region(Store store, String id) {
        JsonObject region = store.regions.get(id);
        return region == null ? new JsonObject() : region.deepCopy();
    }

    static JsonObject address(Store store, Store.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("recipient_name", a.recipientName);
        o.addProperty("shipping_Address", a.id);
        o.addProperty("street_address", a.street);
        o.addProperty("neighborhood", a.neighborhood);
        o.addProperty("municipality", a.city);
        o.addProperty("postal_code", a.postalCode);
        o.addProperty("phone", a.phone);
        o.addProperty("gender", a.gender);
        o.add("address_region", region(store, a.regionId));
        return o;
    }

    static JsonObject orderItem(Store store, Store.Line line) {
        Store.Product product = store.products.get(line.product);
        JsonObject o = new JsonObject();
        o.addProperty("id", line.id);
        o.addProperty("created_at", line.createdAt);
        o.addProperty("quantity", line.quantity);
        o.addProperty("tax_amount", 0.0);
        o.addProperty("original_price", line.original);
        o.addProperty("paid_price", line.paid);
        o.addProperty("taxable_price", line.paid);
        o.addProperty("weight", 0.3);
        JsonObject p = new JsonObject();
        p.addProperty("id", product.id);
        p.addProperty("name", product.name);
        p.addProperty("slug", product.slug);
        o.add("product", p);
        o.add("addons", new JsonArray());
        JsonArray designs = new JsonArray();
        JsonObject design = new JsonObject();
        design.addProperty("hash", line.template);
        design.addProperty("md5", md5(line.product + "/" + line.template));
        designs.add(design);
        o.add("designs", designs);
        JsonObject status = new JsonObject();
        status.addProperty("customer_display", line.status);
        o.add("status", status);
        return o;
    }

    /** A SalesOrder: the cart under review, or a placed order. */
    static JsonObject salesOrder(Store store, Store.Account account, String id, String code, String createdAt,
                                 List<Store.Line> lines, Store.Totals t, String payment, Store.Address address) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_code", code);
        o.addProperty("created_at", createdAt);
        o.addProperty("grand_total", t.grand);
        o.addProperty("shipping_amount", t.shipping);
        o.addProperty("original_shipping_amount", t.originalShipping);
        o.addProperty("shipping_time", store.settings.getAsJsonObject("shipping").get("days").getAsInt());
        JsonArray items = new JsonArray();
        for (Store.Line line : lines) {
            items.add(orderItem(store, line));
        }
        o.add("order_items", items);
        o.addProperty("is_cod", t.cod > 0);
        o.addProperty("cod_service_amount", t.cod);
        o.addProperty("cbd_service_amount", 0.0);
        o.addProperty("cod_amount", t.cod > 0 ? t.grand : 0.0);
        o.addProperty("voucher_discount", t.voucher);
        o.addProperty("wallet_amount", t.wallet);
        if (address != null) {
            o.add("shipping_address", address(store, address));
        }
        o.addProperty("payment_method", payment);
        o.addProperty("tax_amount", "0.00");
        o.addProperty("is_returning_customer", !account.orders.isEmpty());
        JsonObject customer = new JsonObject();
        customer.addProperty("id", account.customerNumber());
        o.add("customer", customer);
        JsonObject service = new JsonObject();
        service.addProperty("name", Store.str(store.settings.getAsJsonObject("shipping"), "service"));
        o.add("shipping_service", service);
        return o;
    }

    static JsonObject order(Store store, Store.Account account, Store.Order order) {
        return salesOrder(store, account, order.id, order.code, order.createdAt, order.lines, order.totals,
                order.payment, order.address);
    }

    /** The Cart shape around the caller's cart, with success true. */
    static JsonObject cart(Store store, Store.Account account) {
        Store.Cart cart = account.cart;
        Store.Totals t = store.totals(cart);
        JsonObject shipping = store.settings.getAsJsonObject("shipping");
        JsonObject o = Call.success();
        o.addProperty("cartCount", cart.lines.size());
        o.addProperty("customer_care_no", Store.str(store.settings, "customer_care_no"));
        o.addProperty("sms_verification_no", "");
        o.addProperty("itemStockStatus", 1);
        o.addProperty("itemStockStatusMessage", "");
        if (t.voucher > 0) {
            o.add("voucher", voucher(cart.voucher));
        }
        o.addProperty("expected_dispatch_date", dispatchDate(store));
        o.add("salesOrder", salesOrder(store, account, cart.id, cart.code, cart.createdAt, cart.lines, t, "",
                cart.address));
        o.addProperty("shippingService", Store.str(shipping, "service"));
        o.addProperty("expectedShippingDate",
                LocalDate.now().plusDays(shipping.get("days").getAsInt()).format(DAY));
        o.addProperty("priorityShippingService", 0);
        o.addProperty("totalOrders", account.orders.size());
        o.addProperty("totalAmount", t.grand);
        o.addProperty("salesOrderId", cart.id);
        JsonArray pricings = new JsonArray();
        for (Store.Line line : cart.lines) {
            JsonArray tiers = new JsonArray();
            for (int quantity : store.products.get(line.product).pricings) {
                JsonObject tier = new JsonObject();
                tier.addProperty("quantity", String.valueOf(quantity));
                tiers.add(tier);
            }
            pricings.add(tiers);
        }
        o.add("pricings", pricings);
        return o;
    }

    static JsonObject voucher(String code) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("code", code);
        return voucher;
    }

    static String dispatchDate(Store store) {
        return LocalDate.now().plusDays(store.settings.getAsJsonObject("shipping").get("dispatch_days").getAsInt())
                .format(DAY);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
