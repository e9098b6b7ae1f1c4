package com.nd.hy.android.sdp.qa.service.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Locale;

public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {
    }

    /**
     * Builds a resource name from the code and returns that string resource. For example, "A/B_C"
     * becomes "ele_qa_err_msg_a_b_c". Returns null for an empty code, when there is no context, or
     * when no such string exists.
     */
    public static String findLocalErrMessage(String code) {
        if (!TextUtils.isEmpty(code)) {
            code = code.toLowerCase(Locale.ENGLISH);
            String key = "ele_qa_err_msg_" + code.replaceAll("/", "_");
            Context applicationContext = AppContextUtils.getContext();
            if (applicationContext != null) {
                int id = applicationContext.getResources().getIdentifier(key, "string", applicationContext.getPackageName());
                return id != 0 ? applicationContext.getResources().getString(id) : null;
            }
        }
        return null;
    }
}
