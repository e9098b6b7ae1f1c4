/*
 * Shows a short toast explaining why an emotion collect request failed. resolveMessage turns known
 * server error codes carried by a ResourceException into localized strings. It falls back first to
 * ExceptionMessageUtils and then to the generic collect-failed text.
 */
package com.nd.module_emotionmall.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.core.restful.ResourceException;

public class ErrorToast {

    /**
     * Returns "" when context is null, because no string resource can be read. Example: code
     * "IME/FAV_EMOT_EXCEED" gives the exceed string. An unlisted code such as "IME/OTHER" leaves
     * the message empty, so the next fallback applies.
     */
    private static String resolveMessage(Context context, Throwable throwable) {
        String message = "";
        if (context != null) {
            if (throwable instanceof ResourceException) {
                ResourceException e = (ResourceException) throwable;
                // Only the code in the extra error info is used for matching. The exception's own
                // message is ignored here.
                if (e.getExtraErrorInfo() != null) {
                    String code = e.getExtraErrorInfo().getCode();
                    if (!TextUtils.isEmpty(code)) {
                        switch (code) {
                            case "IME/FAV_EMOT_DUPLICATE":
                                message = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                break;
                            case "IME/FAV_EMOT_EXCEED":
                                message = context.getString(R.string.emotionmall_collect_emot_exceed);
                                break;
                            case "IME/PACKAGE_NOT_FOUND":
                                message = context.getString(R.string.emotionmall_collect_pack_not_found);
                                break;
                            case "IME/BILL_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_bill_required);
                                break;
                            case "IME/VIP_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_vip_required);
                                break;
                            case "IME/VIP_RANK_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                break;
                            case "IME/RANK_REQUIRED":
                                message = context.getString(R.string.emotionmall_collect_rank_required);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // For a ResourceException with no known code, ExceptionMessageUtils is given the
                // collect-failed resource as its default.
                if (TextUtils.isEmpty(message)) {
                    message = ExceptionMessageUtils.getErrorMessage(throwable, R.string.emotionmall_collect_failed);
                }
            }

            // Reached by any other Throwable type, including null, and by an empty result from
            // ExceptionMessageUtils.
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.emotionmall_collect_failed);
            }
        }
        return message;
    }

    /**
     * The resolved text is shown even when it is empty.
     */
    public static void showError(Context context, Throwable throwable) {
        NDToastManager.showToast(context, resolveMessage(context, throwable), Toast.LENGTH_SHORT);
    }
}
