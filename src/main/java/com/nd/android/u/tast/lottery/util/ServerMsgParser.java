/*
 * Turns a DaoException from the server into a localized user message and can show it as a toast.
 * The error code from the exception's extra info is normalized and looked up as a string resource
 * name in the app package. When that fails, it falls back to the generic unknown-error or
 * request-failed strings.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.util.Log;

import com.nd.android.lottery.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class ServerMsgParser {
    private DaoException exception;

    public ServerMsgParser(DaoException t) {
        exception = t;
    }

    public String getErrorMessage(Context ctx) {
        String msg;

        ExtraErrorInfo errInfo = exception.getExtraErrorInfo();
        if (errInfo == null) {
            return ctx.getString(R.string.lot_unknown_error);
        }
        msg = errInfo.getCode();
        // Slashes become underscores so that the code can serve as a resource name.
        msg = msg.replace('/', '_');

        if (isOutOfService(msg)) { //处理 “xx_OUT_OF_SERVICE”，此类消息使用异常对象的message.
            return exception.getMessage();
        }

        // Known prefixes are renamed into the lottery namespace and uppercased, e.g. "PACK_xyz"
        // becomes "LOT_PACK_XYZ"; other codes keep their case.
        if (msg.startsWith("PACK_")) {
            msg = msg.replace("PACK_", "LOT_PACK_").toUpperCase();
        } else if (msg.startsWith("WAF_")) {
            msg = msg.replace("WAF_", "LOTTERY_WAF_").toUpperCase();
        }
        int id = ctx.getResources().getIdentifier(msg, "string", ctx.getPackageName());
        if (id == 0) {
            // No resource of that name: the generic unknown-error message is returned with the
            // normalized code appended.
            return ctx.getString(R.string.lot_unknown_error) + ":" + msg;
        }
        try {
            String msgString = ctx.getResources().getString(id);
            if (msgString == null || msgString.trim().length() == 0) { //对应的值为空时使用通用提示
                return ctx.getString(R.string.lot_request_failed);
            }
            return msgString;
        } catch (Exception e) {
            Log.w("ServerMsgParser", "msgcode: " + msg + ", resId: " + id);
            Logger.e(ServerMsgParser.class, e.getMessage());
            return ctx.getString(R.string.lot_request_failed);
        }
    }

    public void showError(Context ctx) {
        // Any failure while building or showing the message is logged, not rethrown.
        try {
            String msg = getErrorMessage(ctx);
            ToastUtil2.showToast(ctx, msg);
        } catch (Exception ex) {
            Logger.e(ServerMsgParser.class, ex.getMessage());
        }
    }

    //判断是否为 “xx_OUT_OF_SERVICE” 消息。
    private boolean isOutOfService(String msg) {
        if (msg != null && msg.trim().endsWith("_OUT_OF_SERVICE")) {
            return true;
        }
        return false;
    }
}
