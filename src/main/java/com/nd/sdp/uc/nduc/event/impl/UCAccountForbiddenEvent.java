/*
 * Handles uc_account_forbidden_event by choosing a permanent or a temporary ban message from the
 * remaining time and showing it in a dialog. The message is chosen and formatted on the calling
 * thread, then the dialog is built on the main looper. When the login page config provides
 * report_uri, the dialog adds an appeal button that opens that address for the account; otherwise
 * it offers only a confirm button.
 */
package com.nd.sdp.uc.nduc.event.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.mld.MldContext;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class UCAccountForbiddenEvent implements NdUcEvent {

    private final static String TAG = "UCAccountForbiddenEvent";

    private final static String EVENT = "uc_account_forbidden_event";

    @Override
    public MapScriptable doEvent(final Context context, String event, final MapScriptable data) {
        // Missing keys become the text null through String.valueOf, and data must be non-null.
        final String sAccountId = String.valueOf(data.get("accountId"));
        final long remainSuspendedTime = StringUtils.parseStringToLong(String.valueOf(data.get("remainSuspendedTime")), 0L);
        long systemTime = StringUtils.parseStringToLong(String.valueOf(data.get("systemTime")), 0L);

        final String message;
        // Values at or above 315360000 select the fixed permanent text. Below it, the end time is
        // systemTime plus remainSuspendedTime multiplied by 1000; for example, systemTime 1000 and
        // remainSuspendedTime 60 give date2String(61000).
        if  (remainSuspendedTime >= 315360000) {
            message = ResourceUtil.getString(R.string.nduc_permanent_ban);
        } else {
            String paramStr = CommonUtils.date2String(systemTime + remainSuspendedTime * 1000);
            message = ResourceUtil.getFormatString(R.string.nduc_temporary_ban, paramStr);
        }

        // Posting to the main looper lets doEvent be called from any thread while the dialog is
        // still created on the UI thread; doEvent returns null before the dialog shows.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // report_uri is read each time a dialog is built, so a config change applies to
                // the next event.
                String property = AppFactory.instance().getConfigManager()
                        .getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/login")
                        .getProperty("report_uri", null);

                AlertDialog.Builder dialogBuilder;
                if (!TextUtils.isEmpty(property)) {
                    // Every {account_id} placeholder is replaced with the account id; for example,
                    // a report_uri ending in ?id={account_id} with accountId 42 becomes ?id=42.
                    final String finalUrl = property.replace("{account_id}", sAccountId);
                    dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setNegativeButton(R.string.nduc_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.setPositiveButton(R.string.nduc_appeal, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppFactory.instance().getIApfPage().goPageWithReturn(context, finalUrl);
                        }
                    });
                } else {
                    Logger.w(TAG, "产品未配置申诉页面");
                    dialogBuilder = new AlertDialog.Builder(context);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setPositiveButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                // Colors are set after show() because AlertDialog buttons exist only once the
                // dialog has been created.
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
            }
        });

        return null;
    }

    /**
     * Goes through the MldController held by the shared MldContext instance.
     */
    private void showDialog(DialogMldHandler handler) {
        getMldController().showDialog(handler);
    }

    private MldController getMldController() {
        return MldContext.getInstance().getMldController();
    }

    @Override
    public String event() {
        return EVENT;
    }
}
