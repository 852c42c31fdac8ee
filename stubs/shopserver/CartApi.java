/*
 * Stand-in shop server (stands in for the shop's API server): the cart of the caller. View (22),
 * add a design (13), remove a line (59), change a quantity (60), vouchers (23, 26), clear (78),
 * repeat an order or re-add one of its items (78), the wallet balance (78) and wallet credit (82).
 */
package shopserver;

import com.google.gson.JsonObject;

class CartApi {

    static void register(ShopServer shop) {
        shop.route("GET", "/m/checkout/cart\\.json", CartApi::cart);
        shop.route("*", "/m/checkout/add-to-cart", CartApi::addToCart);
        shop.route("*", "/m/checkout/remove-item", CartApi::removeItem);
        shop.route("*", "/m/checkout/update-quantity", CartApi::updateQuantity);
        shop.route("*", "/m/checkout/apply-voucher", CartApi::applyVoucher);
        shop.route("*", "/m/checkout/remove-voucher", CartApi::removeVoucher);
        shop.route("*", "/m/checkout/apply-wallet", CartApi::applyWallet);
        shop.route("GET", "/m/checkout/clear-cart", CartApi::clearCart);
        shop.route("GET", "/m/orders_history/repeat_order/(.+)", CartApi::repeatOrder);
        shop.route("GET", "/m/my-portfolio/add-to-cart/(.+)", CartApi::addOrderItem);
        shop.route("GET", "/m/checkout/get-wallet-balance-forApp", CartApi::walletBalance);
    }

    static void cart(Call call) throws Exception {
        call.reply(Shapes.cart(call.store, call.account()));
    }

    /** Adds template (a template slug) of catalog_slug (a product slug), quantity 1 by default. */
    static void addToCart(Call call) throws Exception {
        Store store = call.store;
        Store.Product product = store.products.get(call.param("catalog_slug"));
        if (product == null || product.template(call.param("template")) == null) {
            call.reply(added(call, 0, "No such design: " + call.param("catalog_slug") + "/" + call.param("template")));
            return;
        }
        if (!product.inStock) {
            call.reply(added(call, 0, product.name + " is out of stock"));
            return;
        }
        int quantity = CatalogApi.intParam(call, "quantity", 1);
        if (quantity < 1) {
            call.reply(added(call, 0, "Please choose a quantity"));
            return;
        }
        call.account().cart.lines.add(store.newLine(product, call.param("template"), quantity));
        call.reply(added(call, 1, product.name + " added to your cart"));
    }

    /** The addCartResponse shape shared by event 78's URLs, with the cart's count. */
    static JsonObject added(Call call, int count, String message) {
        JsonObject o = Call.success();
        o.addProperty("idAddedToCart", count);
        o.addProperty("msg", message);
        o.addProperty("cartCount", call.account().cart.lines.size());
        return o;
    }

    /** Removes the line whose created_at (or id) is given; answers the whole cart. */
    static void removeItem(Call call) throws Exception {
        Store.Account account = call.account();
        Store.Line line = call.store.findLine(account.cart, call.param("created_at"));
        if (line == null) {
            call.reply(Call.failure("This item is no longer in your cart"));
            return;
        }
        account.cart.lines.remove(line);
        call.reply(Shapes.cart(call.store, account));
    }

    /** Sets a line's quantity to one of its product's pricing tiers; answers the whole cart. */
    static void updateQuantity(Call call) throws Exception {
        Store.Account account = call.account();
        Store.Line line = call.store.findLine(account.cart, call.param("created_at"));
        int quantity = CatalogApi.intParam(call, "quantity", 0);
        if (line == null) {
            call.reply(Call.failure("This item is no longer in your cart"));
            return;
        }
        if (!call.store.products.get(line.product).pricings.contains(quantity)) {
            call.reply(Call.failure("Quantity " + call.param("quantity") + " is not offered for this item"));
            return;
        }
        line.quantity = quantity;
        call.reply(Shapes.cart(call.store, account));
    }

    /** A voucher and wallet credit are not combined. */
    static void applyVoucher(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        String code = call.param("code");
        String error = code.isEmpty() ? "Please enter a voucher code"
                : store.voucherError(code, store.totals(account.cart).subtotal);
        if (error == null && account.cart.wallet > 0) {
            error = "A voucher cannot be used together with wallet credit";
        }
        if (error != null) {
            call.reply(Call.failure(error));
            return;
        }
        account.cart.voucher = code.toUpperCase();
        JsonObject o = Shapes.cart(store, account);
        o.addProperty("message", "Voucher " + account.cart.voucher + " applied");
        call.reply(o);
    }

    static void removeVoucher(Call call) throws Exception {
        Store.Account account = call.account();
        if (account.cart.voucher == null) {
            call.reply(Call.failure("No voucher is applied"));
            return;
        }
        account.cart.voucher = null;
        JsonObject o = Shapes.cart(call.store, account);
        o.addProperty("message", "Voucher removed");
        call.reply(o);
    }

    /**
     * Puts the caller's wallet credit towards the cart. With a voucher applied nothing changes and
     * the answer carries voucher_discount, which OrderSummaryActivity warns about; otherwise it
     * carries cart.order_code as that screen reads it.
     */
    static void applyWallet(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        Store.Totals totals = store.totals(account.cart);
        JsonObject o = Call.success();
        if (totals.voucher > 0) {
            o.addProperty("voucher_discount", totals.voucher);
            o.addProperty("message", "A voucher cannot be used together with wallet credit");
            call.reply(o);
            return;
        }
        if (account.wallet <= 0 || account.cart.lines.isEmpty()) {
            call.reply(Call.failure("There is no wallet credit to use"));
            return;
        }
        account.cart.wallet = account.wallet;
        totals = store.totals(account.cart);
        JsonObject cart = new JsonObject();
        cart.addProperty("order_code", account.cart.code);
        cart.addProperty("wallet_amount", totals.wallet);
        cart.addProperty("grand_total", totals.grand);
        o.add("cart", cart);
        call.reply(o);
    }

    static void clearCart(Call call) throws Exception {
        Store.Account account = call.account();
        account.cart.lines.clear();
        account.cart.voucher = null;
        account.cart.wallet = 0;
        JsonObject o = Call.success();
        o.addProperty("idAddedToCart", 0);
        call.reply(o);
    }

    /** Adds every line of one of the caller's orders (by id or code) to the cart. */
    static void repeatOrder(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        Store.Order order = store.findOrder(account, call.group(1));
        if (order == null) {
            call.reply(added(call, 0, "No such order: " + call.group(1)));
            return;
        }
        for (Store.Line line : order.lines) {
            account.cart.lines.add(store.copyLine(line));
        }
        call.reply(added(call, 1, order.lines.size() + " item(s) of order " + order.code + " added to your cart"));
    }

    /** Re-adds one item of a past order (by its id), or a product by slug with its first design. */
    static void addOrderItem(Call call) throws Exception {
        Store store = call.store;
        Store.Account account = call.account();
        String key = call.group(1);
        Store.Line from = null;
        for (Store.Order order : account.orders) {
            for (Store.Line line : order.lines) {
                if (line.id.equals(key)) {
                    from = line;
                }
            }
        }
        Store.Product product = store.products.get(from == null ? key : from.product);
        if (product == null) {
            call.reply(added(call, 0, "No such item: " + key));
            return;
        }
        String template = from == null ? product.templates.get(0).slug : from.template;
        if (store.inCart(account.cart, product.slug, template)) {
            call.reply(added(call, 0, product.name + " is already in your cart"));
            return;
        }
        account.cart.lines.add(from == null ? store.newLine(product, template, 1) : store.copyLine(from));
        call.reply(added(call, 1, product.name + " added to your cart"));
    }

    /** The balance as the string "Status", which OrderSummaryActivity reads; nothing is added. */
    static void walletBalance(Call call) throws Exception {
        JsonObject o = Call.success();
        o.addProperty("Status", Store.money(call.account().wallet));
        o.addProperty("idAddedToCart", 0);
        call.reply(o);
    }
}
