package com.nd.smartcan.appfactory;

import android.app.Application;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The app's Application: brings AppFactory up from the generated config when the app starts.
 */
public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The frame's context comes first: the REST client and the DAOs read it.
        AppContextUtils.init(this);
        AppFactory.instance().init(this);
    }
}
