package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.os.Handler;

/**
 * The running app as AppFactory gives it to components.
 */
public interface IApfApplication {
    Context getApplicationContext();

    Handler getUiHandler();

    /** The path of the component's data folder. */
    String getDataDir(String componentId);

    /** The app's language ("default" for the device's). */
    String getAppLanguage();
}
