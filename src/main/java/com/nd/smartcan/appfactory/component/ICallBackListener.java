package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Handed to goPageForResult: the activity that waits for the result and the request code it waits for.
 */
public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}
