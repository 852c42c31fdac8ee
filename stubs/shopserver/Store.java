/*
 * Stand-in shop server (stands in for the shop's API server): its whole state. The catalogue,
 * pages, regions, vouchers and the first users come from seed.json; accounts, sessions, carts,
 * addresses and orders change as requests come in. Callers hold the Store's lock (ShopServer).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Store {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String COD_LABEL = "Cash On Delivery";

    static class Facet {
        String id, slug, name, group;
    }

    static class Template {
        String slug, name;
        List<String> facets = new ArrayList<>();
        long created;
    }

    static class Product {
        String id, slug, name, specs;
        double price, oldPrice;
        int quantity, images, width, height;
        boolean absolute, inStock;
        List<Integer> pricings = new ArrayList<>();
        List<Template> templates = new ArrayList<>();

        /** What one cart unit costs: the unit price, times the pack size unless priced absolutely. */
        double unitPrice(double price) {
            return round(absolute ? price : price * quantity);
        }

        int discountPercent() {
            return oldPrice > price ? (int) Math.round((oldPrice - price) * 100 / oldPrice) : 0;
        }

        Template template(String slug) {
            for (Template template : templates) {
                if (template.slug.equals(slug)) {
                    return template;
                }
            }
            return null;
        }
    }

    static class Category {
        String id, slug, title, parent;
        List<String> products = new ArrayList<>();
        List<String> children = new ArrayList<>();
    }

    static class Address {
        String id, recipientName, street, neighborhood, city, postalCode, phone, gender, regionId;

        Address copy() {
            Address a = new Address();
            a.id = id;
            a.recipientName = recipientName;
            a.street = street;
            a.neighborhood = neighborhood;
            a.city = city;
            a.postalCode = postalCode;
            a.phone = phone;
            a.gender = gender;
            a.regionId = regionId;
            return a;
        }
    }

    /** One cart or order line; createdAt is unique and is the key the cart screen removes by. */
    static class Line {
        String id, createdAt, product, template, status;
        int quantity;
        double paid, original;
    }

    static class Cart {
        String id, code, createdAt, voucher;
        double wallet;
        Address address;
        List<Line> lines = new ArrayList<>();
    }

    static class Totals {
        double subtotal, voucher, wallet, shipping, originalShipping, cod, grand;
    }

    static class Order {
        String id, code, createdAt, payment, voucher;
        /** "paid"; "pending" (not paid yet) or "confirming" (paid, awaiting the gateway's word). */
        String paymentStatus = "paid";
        boolean cod;
        Address address;
        List<Line> lines = new ArrayList<>();
        Totals totals;
    }

    /** A registered user, a guest (checkout by email) or a visitor (anonymous or by session id). */
    static class Account {
        String id, kind, email = "", password = "", name = "", gender = "";
        boolean loggedOut;
        double wallet;
        String defaultAddress;
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        Cart cart;
        Order lastOrder;

        boolean isUser() {
            return "user".equals(kind);
        }

        long customerNumber() {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    final JsonObject seed;
    final JsonObject settings;
    final Map<String, Facet> facets = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> vouchers = new HashMap<>();
    final Map<String, JsonObject> regions = new LinkedHashMap<>();
    final Map<String, JsonObject> pincodes = new HashMap<>();
    final Map<String, JsonObject> pages = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    /** session id -> account id */
    final Map<String, String> sessions = new HashMap<>();

    private int nextId = 5000;
    private int nextCode = 200000;
    private LocalDateTime lastStamp = LocalDateTime.MIN;

    Store(InputStream seedStream) {
        seed = JsonParser.parseReader(new InputStreamReader(seedStream, StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> group : seed.getAsJsonObject("facets").entrySet()) {
            for (JsonElement e : group.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Facet facet = new Facet();
                facet.id = str(o, "id");
                facet.slug = str(o, "slug");
                facet.name = str(o, "name");
                facet.group = group.getKey();
                facets.put(facet.id, facet);
            }
        }
        long created = 1420070400L;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = str(o, "id");
            p.slug = str(o, "slug");
            p.name = str(o, "name");
            p.specs = str(o, "specs");
            p.price = o.get("price").getAsDouble();
            p.oldPrice = o.get("oldPrice").getAsDouble();
            p.quantity = o.get("quantity").getAsInt();
            p.absolute = o.get("absolute").getAsBoolean();
            p.inStock = o.get("inStock").getAsBoolean();
            p.images = o.get("images").getAsInt();
            p.width = o.get("imageWidth").getAsInt();
            p.height = o.get("imageHeight").getAsInt();
            for (JsonElement q : o.getAsJsonArray("pricings")) {
                p.pricings.add(q.getAsInt());
            }
            for (JsonElement t : o.getAsJsonArray("templates")) {
                JsonObject to = t.getAsJsonObject();
                Template template = new Template();
                template.slug = str(to, "slug");
                template.name = str(to, "name");
                template.created = created += 86400;
                for (JsonElement f : to.getAsJsonArray("facets")) {
                    template.facets.add(f.getAsString());
                }
                p.templates.add(template);
            }
            products.put(p.slug, p);
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = str(o, "id");
            c.slug = str(o, "slug");
            c.title = str(o, "title");
            c.parent = o.has("parent") ? str(o, "parent") : null;
            for (JsonElement p : o.getAsJsonArray("products")) {
                c.products.add(p.getAsString());
            }
            categories.put(c.slug, c);
        }
        for (Category c : categories.values()) {
            if (c.parent != null) {
                categories.get(c.parent).children.add(c.slug);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            vouchers.put(str(e.getAsJsonObject(), "code").toUpperCase(Locale.ROOT), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("regions")) {
            regions.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("pincodes")) {
            pincodes.put(str(e.getAsJsonObject(), "pin"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("pages")) {
            pages.put(str(e.getAsJsonObject(), "key"), e.getAsJsonObject());
        }
        Account anonymous = newAccount("anon", "visitor");
        anonymous.name = "Guest";
        for (JsonElement e : seed.getAsJsonArray("users")) {
            seedUser(e.getAsJsonObject());
        }
    }

    private void seedUser(JsonObject o) {
        Account user = newAccount(str(o, "id"), "user");
        user.email = str(o, "email");
        user.password = str(o, "password");
        user.name = str(o, "name");
        user.gender = str(o, "gender");
        user.wallet = o.get("wallet").getAsDouble();
        for (JsonElement a : o.getAsJsonArray("addresses")) {
            JsonObject ao = a.getAsJsonObject();
            Address address = new Address();
            address.id = newId();
            address.recipientName = str(ao, "recipient_name");
            address.street = str(ao, "street_address");
            address.neighborhood = str(ao, "neighborhood");
            address.city = str(ao, "municipality");
            address.postalCode = str(ao, "postal_code");
            address.phone = str(ao, "phone");
            address.gender = str(ao, "gender");
            address.regionId = str(ao, "region");
            user.addresses.add(address);
        }
        if (!user.addresses.isEmpty()) {
            user.defaultAddress = user.addresses.get(0).id;
        }
        // Seeded orders are listed oldest first; the account keeps the newest first.
        for (JsonElement e : o.getAsJsonArray("orders")) {
            JsonObject oo = e.getAsJsonObject();
            Order order = new Order();
            order.id = newId();
            order.code = str(oo, "code");
            order.createdAt = str(oo, "created_at");
            order.cod = oo.get("cod").getAsBoolean();
            order.payment = order.cod ? COD_LABEL : str(settings, "prepaid_label");
            order.voucher = oo.has("voucher") ? str(oo, "voucher") : null;
            if (oo.has("payment_status")) {
                order.paymentStatus = str(oo, "payment_status");
            }
            order.address = user.addresses.get(oo.get("address").getAsInt()).copy();
            for (JsonElement l : oo.getAsJsonArray("items")) {
                JsonObject lo = l.getAsJsonObject();
                Line line = newLine(products.get(str(lo, "product")), str(lo, "template"), lo.get("quantity").getAsInt());
                line.createdAt = order.createdAt;
                line.status = str(lo, "status");
                order.lines.add(line);
            }
            order.totals = totals(order.lines, order.voucher, 0, order.cod);
            user.orders.add(0, order);
        }
    }

    // ---- identity and accounts ----

    Account newAccount(String id, String kind) {
        Account account = new Account();
        account.id = id;
        account.kind = kind;
        account.cart = newCart();
        accounts.put(id, account);
        return account;
    }

    /**
     * The caller: the account linked to the session id, or a fresh visitor for a new one; else the
     * account whose id the customerID header carries, unless it has logged out; else the one
     * anonymous visitor.
     */
    Account identify(String sessionId, String customerId) {
        if (!sessionId.isEmpty()) {
            String id = sessions.get(sessionId);
            if (id == null) {
                id = "s:" + sessionId;
                sessions.put(sessionId, id);
                newAccount(id, "visitor");
            }
            return accounts.get(id);
        }
        Account account = customerId.isEmpty() || customerId.startsWith("s:") ? null : accounts.get(customerId);
        if (account != null && !account.loggedOut) {
            return account;
        }
        return accounts.get("anon");
    }

    Account findByEmail(String email, String kind) {
        for (Account account : accounts.values()) {
            if (kind.equals(account.kind) && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Signs an account in for a caller: the caller's cart lines move into the account's cart and
     * the caller's session id, if any, now names the account.
     */
    void signIn(Account caller, Account account, String sessionId) {
        account.loggedOut = false;
        if (caller != account) {
            for (Line line : caller.cart.lines) {
                account.cart.lines.add(line);
            }
            if (account.cart.voucher == null) {
                account.cart.voucher = caller.cart.voucher;
            }
            caller.cart = newCart();
        }
        if (!sessionId.isEmpty()) {
            sessions.put(sessionId, account.id);
        }
    }

    /** Ends an account's sign-in: the session ids that named it name fresh visitors again. */
    void signOut(Account account) {
        if (!"visitor".equals(account.kind)) {
            account.loggedOut = true;
        }
        for (Map.Entry<String, String> entry : sessions.entrySet()) {
            if (entry.getValue().equals(account.id)) {
                String id = "s:" + entry.getKey();
                entry.setValue(id);
                if (!accounts.containsKey(id)) {
                    newAccount(id, "visitor");
                }
            }
        }
    }

    // ---- ids and time ----

    String newId() {
        return String.valueOf(++nextId);
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss", later than every stamp given before. */
    String stamp() {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        if (!now.isAfter(lastStamp)) {
            now = lastStamp.plusSeconds(1);
        }
        lastStamp = now;
        return now.format(STAMP);
    }

    Cart newCart() {
        Cart cart = new Cart();
        cart.id = newId();
        cart.code = str(settings, "order_prefix") + (++nextCode);
        cart.createdAt = stamp();
        return cart;
    }

    // ---- cart ----

    Line newLine(Product product, String template, int quantity) {
        Line line = new Line();
        line.id = newId();
        line.createdAt = stamp();
        line.product = product.slug;
        line.template = template;
        line.quantity = quantity;
        line.paid = product.unitPrice(product.price);
        line.original = product.unitPrice(product.oldPrice);
        line.status = "approved";
        return line;
    }

    /** A new cart line for the design and quantity of a past line, at today's prices. */
    Line copyLine(Line from) {
        return newLine(products.get(from.product), from.template, from.quantity);
    }

    Line findLine(Cart cart, String createdAt) {
        for (Line line : cart.lines) {
            if (line.createdAt.equals(createdAt) || line.id.equals(createdAt)) {
                return line;
            }
        }
        return null;
    }

    /** Whether the cart already holds this design of this product. */
    boolean inCart(Cart cart, String product, String template) {
        for (Line line : cart.lines) {
            if (line.product.equals(product) && (template == null || line.template.equals(template))) {
                return true;
            }
        }
        return false;
    }

    /** The voucher's error for this subtotal, or null when it applies. */
    String voucherError(String code, double subtotal) {
        JsonObject voucher = vouchers.get(code.toUpperCase(Locale.ROOT));
        if (voucher == null) {
            return "Invalid voucher code " + code;
        }
        double min = voucher.get("min").getAsDouble();
        if (subtotal < min) {
            return "Voucher " + code + " needs a cart total of at least Rs. " + money(min);
        }
        return null;
    }

    double voucherDiscount(String code, double subtotal) {
        if (code == null || voucherError(code, subtotal) != null) {
            return 0;
        }
        JsonObject voucher = vouchers.get(code.toUpperCase(Locale.ROOT));
        double off = voucher.has("percent") ? subtotal * voucher.get("percent").getAsDouble() / 100
                : voucher.get("flat").getAsDouble();
        return round(Math.min(off, subtotal));
    }

    Totals totals(Cart cart) {
        return totals(cart.lines, cart.voucher, cart.wallet, false);
    }

    /**
     * subtotal = sum of paid x quantity; shipping is free from the seed's threshold on; wallet
     * credit never exceeds what is left; COD adds its charge.
     */
    Totals totals(List<Line> lines, String voucher, double wallet, boolean cod) {
        JsonObject shipping = settings.getAsJsonObject("shipping");
        Totals t = new Totals();
        for (Line line : lines) {
            t.subtotal += line.paid * line.quantity;
        }
        t.subtotal = round(t.subtotal);
        t.voucher = voucherDiscount(voucher, t.subtotal);
        if (t.subtotal > 0) {
            t.originalShipping = shipping.get("charge").getAsDouble();
            boolean free = t.subtotal - t.voucher >= shipping.get("free_above").getAsDouble();
            t.shipping = free ? 0 : t.originalShipping;
        }
        double due = round(t.subtotal - t.voucher + t.shipping);
        t.wallet = round(Math.min(wallet, due));
        t.cod = cod ? settings.getAsJsonObject("cod").get("cost").getAsDouble() : 0;
        t.grand = round(due - t.wallet + t.cod);
        return t;
    }

    // ---- orders ----

    /** Why the cart cannot be ordered yet, or null. */
    String orderError(Cart cart) {
        return cart.lines.isEmpty() ? "Your cart is empty"
                : cart.address == null ? "Please choose a shipping address" : null;
    }

    /** Whether cash on delivery takes an order of this grand total (its COD charge included). */
    boolean codAllowed(double grand) {
        JsonObject cod = settings.getAsJsonObject("cod");
        return grand >= cod.get("min").getAsDouble() && grand <= cod.get("max").getAsDouble();
    }

    /** Places the caller's cart as a cash-on-delivery order; returns an error text or null. */
    String placeCodOrder(Account account) {
        Cart cart = account.cart;
        JsonObject cod = settings.getAsJsonObject("cod");
        String error = orderError(cart);
        if (error != null) {
            return error;
        }
        Totals totals = totals(cart.lines, cart.voucher, cart.wallet, true);
        if (!codAllowed(totals.grand)) {
            return "Cash on delivery is available for orders from Rs. " + money(cod.get("min").getAsDouble())
                    + " to Rs. " + money(cod.get("max").getAsDouble());
        }
        Order order = placeOrder(account, newId(), COD_LABEL, totals);
        order.cod = true;
        account.wallet = round(account.wallet - totals.wallet);
        account.lastOrder = order;
        return null;
    }

    /** Makes the caller's cart its newest order, under the cart's code, and starts a new cart. */
    Order placeOrder(Account account, String id, String payment, Totals totals) {
        Cart cart = account.cart;
        Order order = new Order();
        order.id = id;
        order.code = cart.code;
        order.createdAt = stamp();
        order.payment = payment;
        order.voucher = totals.voucher > 0 ? cart.voucher : null;
        order.address = cart.address.copy();
        order.lines.addAll(cart.lines);
        order.totals = totals;
        account.orders.add(0, order);
        account.cart = newCart();
        return order;
    }

    Order findOrder(Account account, String idOrCode) {
        for (Order order : account.orders) {
            if (order.id.equals(idOrCode) || order.code.equalsIgnoreCase(idOrCode)) {
                return order;
            }
        }
        return null;
    }

    // ---- catalogue ----

    /** A category's products: its own, then its sub-categories', each once. */
    List<Product> productsOf(Category category) {
        Set<String> slugs = new LinkedHashSet<>();
        collect(category, slugs);
        List<Product> list = new ArrayList<>();
        for (String slug : slugs) {
            list.add(products.get(slug));
        }
        return list;
    }

    private void collect(Category category, Set<String> slugs) {
        slugs.addAll(category.products);
        for (String child : category.children) {
            collect(categories.get(child), slugs);
        }
    }

    /**
     * The templates that carry the selected facets: within one facet group any selected facet
     * will do, and every group with a selection must be met.
     */
    List<Template> filter(Product product, Set<String> selected) {
        Map<String, Set<String>> byGroup = new HashMap<>();
        for (String id : selected) {
            Facet facet = facets.get(id);
            if (facet != null) {
                byGroup.computeIfAbsent(facet.group, k -> new LinkedHashSet<>()).add(id);
            }
        }
        List<Template> list = new ArrayList<>();
        for (Template template : product.templates) {
            boolean keep = true;
            for (Set<String> group : byGroup.values()) {
                boolean any = false;
                for (String id : group) {
                    any |= template.facets.contains(id);
                }
                keep &= any;
            }
            if (keep) {
                list.add(template);
            }
        }
        return list;
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
