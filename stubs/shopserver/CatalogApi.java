/*
 * Stand-in shop server (stands in for the shop's API server): the catalogue. A product's template
 * grid with facet filtering and paging (events 17, 18, 10), categories (74, 68), product details
 * (6), offers (77), search (5) and the is-item-in-cart check (58).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class CatalogApi {

    static void register(ShopServer shop) {
        shop.route("GET", "/m/catalog/(?:templates/)?(.+)\\.json", CatalogApi::catalog);
        shop.route("GET", "/m/c/(?:c/)?(.+)\\.json", CatalogApi::category);
        shop.route("GET", "/m/p/(.+)", CatalogApi::productDetails);
        shop.route("GET", "/m/offers\\.json", CatalogApi::offers);
        shop.route("GET", "/m/search\\.json", CatalogApi::search);
        shop.route("GET", "/mobapi/customer/isitemincart", CatalogApi::isItemInCart);
    }

    /**
     * One page of a product's templates. dc=id-slug|id-slug selects facets (the id is the text
     * before the first "-"); page counts from 1; totalCount is the filtered total.
     */
    static void catalog(Call call) throws Exception {
        Store store = call.store;
        Store.Product product = store.products.get(call.group(1));
        if (product == null) {
            call.reply(Call.failure("No such product: " + call.group(1)));
            return;
        }
        Set<String> selected = new HashSet<>();
        for (String part : call.param("dc").split("\\|")) {
            if (!part.isEmpty()) {
                selected.add(part.split("-")[0]);
            }
        }
        List<Store.Template> matching = store.filter(product, selected);
        int size = store.settings.getAsJsonObject("page_size").get("catalog").getAsInt();
        int page = Math.max(1, intParam(call, "page", 1));
        int from = Math.min(matching.size(), (page - 1) * size);
        int to = Math.min(matching.size(), from + size);

        JsonObject o = Call.success();
        o.addProperty("title", product.name);
        o.addProperty("productId", product.id);
        o.addProperty("headerText", "");
        o.addProperty("total", matching.size());
        o.addProperty("totalCount", matching.size());
        o.addProperty("quantity", product.quantity);
        o.addProperty("price", product.price);
        o.addProperty("oldPrice", product.oldPrice);
        o.addProperty("discountPercent", product.discountPercent());
        o.addProperty("isAbsolutePricingEnabled", product.absolute);
        o.addProperty("isInStock", product.inStock);
        o.addProperty("imageWidth", product.width);
        o.addProperty("imageHeight", product.height);
        o.addProperty("isNonExactSearch", false);
        JsonArray catalogs = new JsonArray();
        for (Store.Template template : matching.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("slug", template.slug);
            item.addProperty("name", template.name);
            item.addProperty("thumbnail_path", templateImage(template.slug));
            item.addProperty("created_at", template.created);
            item.addProperty("updated_at", template.created);
            item.addProperty("catalogName", product.name);
            item.addProperty("catalogSlug", product.slug);
            item.addProperty("price", product.price);
            item.addProperty("oldPrice", product.oldPrice);
            item.addProperty("discountPercent", product.discountPercent());
            item.addProperty("width", product.width);
            item.addProperty("height", product.height);
            catalogs.add(item);
        }
        o.add("catalogs", catalogs);
        // The refine groups list every facet that some template of this product carries.
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Store.Facet facet : store.facets.values()) {
            boolean used = false;
            for (Store.Template template : product.templates) {
                used |= template.facets.contains(facet.id);
            }
            if (used) {
                JsonObject f = new JsonObject();
                f.addProperty("id", facet.id);
                f.addProperty("slug", facet.slug);
                f.addProperty("name", facet.name);
                f.addProperty("selected", selected.contains(facet.id));
                groups.computeIfAbsent(facet.group, k -> new JsonArray()).add(f);
            }
        }
        JsonObject refine = new JsonObject();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            refine.add(group.getKey(), group.getValue());
        }
        o.add("refineContent", refine);
        call.reply(o);
    }

    /** A category: its sub-categories and every product under it. */
    static void category(Call call) throws Exception {
        Store store = call.store;
        Store.Category category = store.categories.get(call.group(1));
        if (category == null) {
            call.reply(Call.failure("No such category: " + call.group(1)));
            return;
        }
        JsonObject o = Call.success();
        o.addProperty("title", category.title);
        o.addProperty("categoryId", category.id);
        JsonArray children = new JsonArray();
        for (String slug : category.children) {
            JsonObject child = new JsonObject();
            child.addProperty("categorySlug", slug);
            child.addProperty("categoryName", store.categories.get(slug).title);
            child.addProperty("isParent", false);
            children.add(child);
        }
        o.add("categories", children);
        JsonArray items = new JsonArray();
        for (Store.Product product : store.productsOf(category)) {
            JsonObject item = new JsonObject();
            item.addProperty("slug", product.slug);
            item.addProperty("name", product.name);
            item.addProperty("imageUrl", "/img/product/" + product.slug + "/cover.jpg");
            item.addProperty("price", product.unitPrice(product.price));
            item.addProperty("oldPrice", product.unitPrice(product.oldPrice));
            item.addProperty("discountPercent", product.discountPercent());
            item.addProperty("isInStock", product.inStock);
            item.addProperty("inStock", product.inStock);
            items.add(item);
        }
        o.add("products", items);
        call.reply(o);
    }

    /** Product details; an unknown product answers with the error text the screen shows. */
    static void productDetails(Call call) throws Exception {
        Store.Product product = call.store.products.get(call.group(1));
        JsonObject o = Call.success();
        JsonArray thumbs = new JsonArray();
        JsonArray large = new JsonArray();
        if (product == null) {
            o.addProperty("error", "No such product: " + call.group(1));
        } else {
            o.addProperty("error", "");
            o.addProperty("productId", product.id);
            o.addProperty("productName", product.name);
            o.addProperty("specs", product.specs);
            for (int i = 1; i <= product.images; i++) {
                thumbs.add("/img/product/" + product.slug + "/thumb/" + i + ".jpg");
                large.add("/img/product/" + product.slug + "/large/" + i + ".jpg");
            }
        }
        o.add("thumbUrl", thumbs);
        o.add("largeUrl", large);
        call.reply(o);
    }

    static void offers(Call call) throws Exception {
        JsonObject o = Call.success();
        o.add("offers", call.store.seed.get("offers").deepCopy());
        call.reply(o);
    }

    /**
     * Templates whose words (template, product and facet names, product slug) hold every word of
     * q, grouped by product in the doclist shape that BaseParser reads for event 5.
     */
    static void search(Call call) throws Exception {
        Store store = call.store;
        String term = call.param("q");
        String[] words = term.toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray groups = new JsonArray();
        for (Store.Product product : store.products.values()) {
            JsonArray docs = new JsonArray();
            for (Store.Template template : product.templates) {
                StringBuilder text = new StringBuilder(template.name + " " + product.name + " " + product.slug);
                for (String id : template.facets) {
                    text.append(' ').append(store.facets.get(id).name);
                }
                String haystack = text.toString().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= haystack.contains(word);
                }
                if (all) {
                    docs.add(searchDoc(product, template));
                }
            }
            if (docs.size() > 0) {
                JsonObject doclist = new JsonObject();
                doclist.addProperty("numFound", docs.size());
                doclist.add("docs", docs);
                JsonObject group = new JsonObject();
                group.addProperty("groupValue", product.slug);
                group.add("doclist", doclist);
                groups.add(group);
            }
        }
        JsonObject o = Call.success();
        o.addProperty("searchTerm", term);
        o.addProperty("countrySymbol", "IN");
        o.add("templates", groups);
        call.reply(o);
    }

    private static JsonObject searchDoc(Store.Product product, Store.Template template) {
        JsonObject doc = new JsonObject();
        doc.addProperty("thumbnail_path", templateImage(template.slug));
        doc.addProperty("first_product_name", product.name);
        doc.addProperty("product_price_IN", product.oldPrice);
        doc.addProperty("base_price_IN", product.price);
        doc.addProperty("price_IN", product.price < product.oldPrice ? product.price : 0);
        doc.addProperty("absolute_pricing_enabled_IN", product.absolute ? 1 : 0);
        doc.addProperty("product_quantity_IN", product.quantity);
        doc.addProperty("in_stock", product.inStock ? 1 : 0);
        doc.addProperty("slug", template.slug);
        doc.addProperty("product_slug", product.slug);
        return doc;
    }

    static void isItemInCart(Call call) throws Exception {
        JsonObject o = Call.success();
        o.addProperty("isInCart", call.store.inCart(call.account().cart, call.param("sku"), null));
        call.reply(o);
    }

    static String templateImage(String slug) {
        return "/img/design-template/resize/" + slug + "/300/300";
    }

    static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
