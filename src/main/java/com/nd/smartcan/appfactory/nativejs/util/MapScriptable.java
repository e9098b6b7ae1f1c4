package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameter and result map that events and pages hand between components.
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
        super();
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /** The keys of the map, as a script reads them. */
    public Object[] getIds() {
        return keySet().toArray();
    }
}
