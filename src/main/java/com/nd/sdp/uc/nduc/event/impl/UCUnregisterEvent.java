/*
 * Handles the unregistered-account event. It reads an account and a country code from the event
 * data and checks whether the account is a valid mobile number for that code. It then queues one
 * of two prompts on the main thread. A valid mobile leads to a dialog whose confirm button opens
 * the registration page prefilled with the number and code. Any other account leads to a dialog
 * that opens the same page with an empty number and "+86". Neither prompt appears unless the
 * configured register modes include mobile, and doEvent returns null in every case.
 */
package com.nd.sdp.uc.nduc.event.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.RegisterMode;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.mld.MldContext;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.util.ValidatorUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UCUnregisterEvent implements NdUcEvent {

    private static final String EVENT = "uc_unregister_event";
    @SuppressWarnings("UnusedDeclaration")
	private static final String TAG = "UCUnregisterEvent";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        // String.valueOf turns a missing account into the literal text "null", which then goes
        // through the mobile check like any other value.
        final String account = String.valueOf(data.get("account"));
        // A missing or empty country code falls back to "+86", so the validator and the dialog
        // text always get a code.
        String countryCode = String.valueOf(data.get("countryCode") != null ? data.get("countryCode") : "");
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }
        final String validMobile = getValidMobile(account, countryCode);
        // A non-empty result means the account passed mobile validation, and in that case the
        // returned string equals the account, so passing the account on is equivalent.
        if (!StringUtils.isEmpty(validMobile)) {
            showMobileUnregisterDialog(context, account, countryCode);
        } else {
            showAccountUnregisterDialog(context, account);
        }
        return null;
    }

    private void showMobileUnregisterDialog(final Context context, final String validMobile, final String countryCode) {
        int unregisterMobile = R.string.nduc_unregister_mobile_message;
        // The code and number are joined with no separator before substitution into the localized
        // template; for example, "+86" and "12345" become "+8612345".
        final String msg = String.format(getResources().getString(unregisterMobile), countryCode + validMobile);
        if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
            // Posting to the main looper builds the dialog on the UI thread whatever thread
            // delivered the event. The captured context must still be able to host a dialog when
            // the runnable runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context, msg, validMobile, countryCode);
                }
            });
        }
    }

    private void showAccountUnregisterDialog(final Context context, final String account) {
        int unregisterAccount = R.string.nduc_unregister_account_message;
        final String msg = String.format(getResources().getString(unregisterAccount), account);
        // This is the same mobile register-mode check as in the mobile path, so with mobile
        // registration off neither dialog is shown.
        if (ConfigPropertyHelper.getRegisterModes().contains(RegisterMode.MOBILE)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialogAccount(context, msg);
                }
            });
        }
    }

    /**
     * Message strings come from the application context, while the dialogs are built with the
     * caller's context.
     */
    private Resources getResources() {
        return AppContextUtils.getContext().getResources();
    }

    private MldController getMldController() {
        return MldContext.getInstance().getMldController();
    }

    private void showDialog(final Context context, String message, final String validMobile, final String countryCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.nduc_reinput, null);
        // Confirm opens the registration route with mobile, countryCode and registerType=1 as
        // query values, concatenated directly into the route string.
        builder.setPositiveButton(R.string.nduc_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到注册界面，带上手机号
                AppFactory.instance().goPage(context,"cmp://com.nd.sdp.component.nduccomponent/register?mobile=" + validMobile + "&countryCode=" + countryCode +"&registerType=1");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set only after show(), because AlertDialog creates its buttons when
        // shown and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
    }

    private void showDialogAccount(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.nduc_reinput, null);
        // Confirm opens the same registration route with an empty mobile and "+86", regardless of
        // the account or country code in the event.
        builder.setPositiveButton(R.string.nduc_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到注册界面，手机号为空，区号为+86
                AppFactory.instance().goPage(context,"cmp://com.nd.sdp.component.nduccomponent/register?mobile=&countryCode=+86&registerType=1");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourceUtil.getColor(R.color.general_button_text_color_black));
    }

    /**
     * Returns the input unchanged when ValidatorUtil accepts it as a mobile number for the given
     * code, otherwise an empty string, so callers test for emptiness.
     */
    public String getValidMobile(String str, String code) {
        if (ValidatorUtil.isValidMobile(str, true, code)) {
            return str;
        }
        return "";
    }

    @Override
    public String event() {
        return EVENT;
    }
}
