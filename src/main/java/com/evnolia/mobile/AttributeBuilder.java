/*
 * Gathers name and value pairs through the nested Builder and freezes them into an unmodifiable,
 * ordered snapshot for EvnoliaHelper to read.
 */
package com.evnolia.mobile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes of one event, in the order they were added.
 */
public class AttributeBuilder {

    private final Map<String, String> attributes;

    private AttributeBuilder(Map<String, String> attributes) {
        // The copy keeps later addAttribute calls on the same Builder from changing an object
        // already built.
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    Map<String, String> getAttributes() {
        return attributes;
    }

    public static class Builder {

        private final Map<String, String> attributes = new LinkedHashMap<>();

        public Builder addAttribute(String name, String value) {
            // A repeated name replaces the value but keeps its first position.
            attributes.put(name, value);
            return this;
        }

        public AttributeBuilder build() {
            return new AttributeBuilder(attributes);
        }
    }
}
