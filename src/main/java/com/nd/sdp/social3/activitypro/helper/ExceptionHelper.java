/*
 * Turns a DaoException's server error code into a localized message: the sensitive-word code and
 * the activity-not-found code map to string resources, while any other code, a null exception or
 * missing extra error info yields an empty string.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 描述：异常信息助手<br>
 */
public class ExceptionHelper {

    public static String getErrorMessage(DaoException e) {
        if (e != null && e.getExtraErrorInfo() != null) {
            String code = e.getExtraErrorInfo().getCode();
            if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(code)) {
                return AppFactory.instance().getIApfApplication().getApplicationContext()
                        .getString(R.string.act_error_sensitive_word);
            } else if ("ACTIVITY/ACTIVITY_NOT_FOUND".equals(code)) {
                return AppFactory.instance().getIApfApplication().getApplicationContext()
                        .getString(R.string.act_error_activity_not_found);
            } else {
                // Unknown codes return "" rather than null, so the result can be used without a
                // null check.
                return "";
            }
        } else {
            return "";
        }

    }
}
