// Stand-in for the MoEngage core SDK's event properties: keeps the attributes it is given.
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private boolean isInteractive = true;

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    public Properties setNonInteractive() {
        isInteractive = false;
        return this;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return attributes + (isInteractive ? "" : " (non-interactive)");
    }
}
