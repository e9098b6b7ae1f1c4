// Stand-in for the maker's JS-bridge SDK (com.nd.smartcan.frame.js): the error that a @JsMethod reports to a web
// page, as a code string and a message for its numeric code.
package com.nd.smartcan.frame.js;

import android.content.Context;

public final class JsSdkError {
    private static final JsSdkError INSTANCE = new JsSdkError();

    private JsSdkError() {
    }

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    public static JsSdkError getInstance(Context context) {
        return INSTANCE;
    }

    public String getCode(int code) {
        return "JS_SDK/" + code;
    }

    /** -1 a failed request, -4 a missing argument, -8 a missing address; an HTTP status for a server error. */
    public String getMessage(int code) {
        switch (code) {
            case -1:
                return "request failed";
            case -4:
                return "missing argument";
            case -8:
                return "missing url";
            default:
                return code > 0 ? "http status " + code : "error " + code;
        }
    }
}
