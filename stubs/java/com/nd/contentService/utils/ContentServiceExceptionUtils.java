// Stand-in for the maker's content-service helper (com.nd.contentService.utils), which no registry serves: the text
// to show for a failed request, the server's message where it sent one, else none.
package com.nd.contentService.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;

public final class ContentServiceExceptionUtils {
    private ContentServiceExceptionUtils() {
    }

    public static String getDisplayMessage(Context context, Throwable throwable) {
        if (throwable instanceof ResourceException) {
            ResourceException e = (ResourceException) throwable;
            if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                return e.getExtraErrorInfo().getMessage();
            }
        }
        return null;
    }
}
