// Stand-in for the Google Analytics v4 ecommerce Product: the product fields a screen view hit
// carries, with setters that chain.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> mFields = new HashMap<>();

    public Product setId(String id) {
        mFields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        mFields.put("nm", name);
        return this;
    }

    /** The fields as hit parameters, each key prefixed with the product's slot, e.g. "&pr1". */
    public Map<String, String> toHit(String prefix) {
        Map<String, String> hit = new HashMap<>();
        for (Map.Entry<String, String> field : mFields.entrySet()) {
            if (field.getValue() != null) {
                hit.put(prefix + field.getKey(), field.getValue());
            }
        }
        return hit;
    }
}
