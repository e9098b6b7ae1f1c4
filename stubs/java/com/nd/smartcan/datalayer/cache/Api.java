// Stand-in for the maker's data-layer SDK (com.nd.smartcan.datalayer.cache.Api): names a cached API by namespace and
// name; the cache of a DAO is kept under that pair.
package com.nd.smartcan.datalayer.cache;

import java.util.Map;

public class Api {
    public String ns;
    public String name;
    public Map<String, Object> extendInfo;
    public boolean languageSensitive;

    public Api(String ns, String name) {
        this.ns = ns;
        this.name = name;
    }

    /** An API whose cache may depend on the app's language, with further information about it. */
    public Api(String ns, String name, boolean languageSensitive, Map<String, Object> extendInfo) {
        this(ns, name);
        this.languageSensitive = languageSensitive;
        this.extendInfo = extendInfo;
    }
}
