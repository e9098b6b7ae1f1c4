// Stand-in for the maker's sensitive-word SDK (com.nd.social3.sensitive), whose word-list service can't be had: a
// plain stand-in. It has no word list, so a check finds no sensitive word; a server's answer that it refused a
// sensitive text (an error code ending in SENSITIVE) is told to the user.
package com.nd.social3.sensitive.support;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public final class SensitiveFilterHelper {
    private SensitiveFilterHelper() {
    }

    public static void processSensitive(String componentName, List<EditText> texts, ISensitiveFilter filter) {
        filter.onNoCensor();
    }

    /** The sensitive words of the texts, told to the user; with no word list: none (""). */
    public static String getSensitiveResult(Context context, String componentName, List<String> texts) {
        return "";
    }

    public static boolean isSensitiveException(Throwable throwable) {
        if (!(throwable instanceof DaoException)) {
            return false;
        }
        ExtraErrorInfo info = ((DaoException) throwable).getExtraErrorInfo();
        return info != null && info.getCode() != null && info.getCode().endsWith("SENSITIVE");
    }

    public static void handleServerSensitive(Context context, DaoException e) {
        Toast.makeText(context, e.getExtraErrorInfo().getMessage(), Toast.LENGTH_SHORT).show();
    }

    public static void toastError(Context context) {
        Toast.makeText(context, "The text holds a sensitive word", Toast.LENGTH_SHORT).show();
    }
}
