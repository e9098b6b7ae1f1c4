// Stand-in for the e-learning learning-card library's URL helper (com.nd.hy.android.refactor.elearning.carlibrary),
// which no registry serves: the member that the channel calls.
package com.nd.hy.android.refactor.elearning.carlibrary.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {
    /** The text encoded for a query (UTF-8); null stays null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
