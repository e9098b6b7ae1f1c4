// Stand-in for the maker's social common library (utils), which no registry serves: the toast of a
// server error. The message is the server's error code (its prefixes replaced as the caller asks),
// else the message the caller gives; ignored codes show nothing.
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.Set;

public final class SocialErrorMsgHelper {
    public interface IGetSpecialCode {
        Map<String, String> getReplacePrefixCodes();

        Set<String> getIgnoreCodes();

        String[] getUseServerMsgCodes();
    }

    private SocialErrorMsgHelper() {
    }

    /** Shows the server's error code of the failure, when it gave one. */
    public static void toastDaoErrorMsg(Context context, DaoException e) {
        toastDaoErrorMsg(context, e, null, false, null);
    }

    public static void toastDaoErrorMsg(Context context, DaoException e, String defaultMsg, boolean showDefault,
                                        IGetSpecialCode special) {
        String code = e.getExtraErrorInfo() == null ? null : e.getExtraErrorInfo().getCode();
        if (code != null && special != null) {
            if (special.getIgnoreCodes() != null && special.getIgnoreCodes().contains(code)) {
                return;
            }
            if (special.getReplacePrefixCodes() != null) {
                for (Map.Entry<String, String> prefix : special.getReplacePrefixCodes().entrySet()) {
                    if (code.startsWith(prefix.getKey())) {
                        code = prefix.getValue() + code.substring(prefix.getKey().length());
                    }
                }
            }
        }
        String msg = !TextUtils.isEmpty(code) ? code : (showDefault ? defaultMsg : null);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
