// Stand-in for the maker's live base utilities (com.torsavio.smartbaseutils): the cache of users' display names,
// emptied when the user signs out.
package com.torsavio.smartbaseutils.uc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum NameCache {
    instance;

    private final Map<String, String> names = new ConcurrentHashMap<>();



    public void destroy() {
        names.clear();
    }
}
