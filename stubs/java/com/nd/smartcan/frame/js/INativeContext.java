// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js): the call of a web page that a @JsMethod
// answers, and the screen that it comes from. The web container that hosts the pages hands it in.
package com.nd.smartcan.frame.js;

import android.app.Activity;
import android.content.Context;

public interface INativeContext {
    Context getContext();

    Activity getActivity();

    /** Answers the call with a result (a String, JSONObject, ...). */
    void success(Object result);

    /** Answers the call with an error. */
    void fail(Object error);
}
