/*
 * Handles a shortcut launch by reading the "cmp" string extra from the launching activity's intent
 * and handing it to CommonUtils.handleUrlEventCMPAndHttpByWhiteList. The activity finishes in both
 * branches, and getActionName reports the key "cmp".
 */
package com.nd.module_im.im.activity.short_cut.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.activity.short_cut.IChatShortCutAction;
import com.nd.smartcan.commons.util.logger.Logger;

public class ChatShortCutAction_Cmp implements IChatShortCutAction{

    @Override
    public void doAction(Activity activity) {

        String cmp = activity.getIntent().getStringExtra("cmp");

        // An empty or missing extra is logged and the activity is closed without dispatching
        // anything.
        if (TextUtils.isEmpty(cmp)) {
            Logger.e("ChatShortCutActivity", "cmp is empty");
            activity.finish();
            return;
        }

        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(activity, cmp);
        activity.finish();
    }

    @Override
    public String getActionName() {
        return "cmp";
    }
}
