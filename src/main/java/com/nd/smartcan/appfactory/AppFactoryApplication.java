package com.nd.smartcan.appfactory;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.smartcan.appfactory.delegate.ClassDelegate;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;

/**
 * The app's Application: it starts the plugin host, and in the factory's process it hands itself and its
 * certificate to ClassDelegate, which checks the package's signature and brings AppFactory up from the generated
 * config; the lifecycle calls go the same way.
 */
public class AppFactoryApplication extends Application implements IAppCertificate {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RepluginWrapper.Instance.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RepluginWrapper.Instance.onCreate();
        if (ClassDelegate.isFactoryInitialProc(this)) {
            ClassDelegate.onCreate(this, this);
        }
    }

    /**
     * The public key of the certificate that the app's release package is signed with. The first commit holds no
     * release certificate, so the app gives none, and no installed package matches it.
     */
    @Override
    public String getPublicKey() {
        return "";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ClassDelegate.onTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ClassDelegate.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ClassDelegate.onTrimMemory(level, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClassDelegate.onConfigurationChanged(newConfig);
    }
}
