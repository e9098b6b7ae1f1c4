package com.nd.smartcan.appfactory;

import android.app.Application;

/**
 * The app's Application: brings AppFactory up from the generated config when the app starts.
 */
public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
