package com.nd.ele.android.exp.period.vp.online.result.autonomous;

import android.content.Context;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;

/**
 * The result of an exam marked by the user:
 * the user's paper's manual mark opens in the marking component's scoring page.
 */
public class AutonomousResultActivity {

    public static void launch(Context context, String examName, String userPaperManualMarkId) {
        ExpGoPageHelper.toAutoGradePage(context, userPaperManualMarkId);
    }
}
