/*
 * Chainable builder over a HashMap: a repeated key keeps the last value, and build returns the
 * same map, so later puts still change it.
 */
package com.ellatia.baselibrary.config;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    public static class MapBuilder<K, V> {

        private Map<K, V> params;

        public MapBuilder() {
            params = new HashMap<K, V>();
        }

        public MapBuilder put(K k, V v) {
            params.put(k, v);
            return this;
        }

        public Map<K, V> build() {
            return params;
        }
    }
}
