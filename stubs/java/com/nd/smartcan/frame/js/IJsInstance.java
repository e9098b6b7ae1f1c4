// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js): a native object that a web page creates, with
// the parameters that it passes; its @JsMethod methods take (INativeContext, JSONObject).
package com.nd.smartcan.frame.js;

import org.json.JSONObject;

public interface IJsInstance {
    void setConstructParam(JSONObject constructParam);
}
