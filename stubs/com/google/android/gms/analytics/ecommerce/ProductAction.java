// Stand-in for the Google Analytics v4 ecommerce ProductAction: the action (e.g. "checkout") that
// a hit's products take part in, with its checkout step and options.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    private final Map<String, String> mFields = new HashMap<>();

    public ProductAction(String action) {
        mFields.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        mFields.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setCheckoutOptions(String options) {
        if (options != null) {
            mFields.put("&col", options);
        }
        return this;
    }

    /** The action as hit parameters. */
    public Map<String, String> toHit() {
        return new HashMap<>(mFields);
    }
}
