// Stand-in for the e-learning template library's content-service helpers (com.nd.hy.android.refactor.elearning.template),
// which no registry serves. The content-service stand-in keeps one size of each picture, so a scaled picture's
// address is the picture's own.
package com.nd.hy.android.refactor.elearning.template.util;

public class CsUtils {

    public static String getCsScaleUrl(String url) {
        return url;
    }
}
