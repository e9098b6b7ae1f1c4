// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js): a native module that web pages call by its
// entry name; its @JsMethod methods take (INativeContext, JSONObject).
package com.nd.smartcan.frame.js;

public interface IJsModule {
    String getEntryName();
}
