package com.nd.module_im.im.activity.short_cut;

import android.app.Activity;

/**
 * What a chat short cut on the desktop does when it is opened: the activity that the short cut started, and the
 * name of the action that its intent names.
 */
public interface IChatShortCutAction {
    void doAction(Activity activity);

    String getActionName();
}
