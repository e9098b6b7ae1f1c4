package com.nd.apf.update.trigger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.apf.update.Constant;
import com.nd.apf.update.ui.UpdateActivity;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The interrupt page: an update that a background check stored (UpdateControl.setInterruptPage) is shown at the
 * next activity that the app starts: once while the app runs, or at each start for a forced update, until the update
 * dialog's choice removes it. Another part may interrupt the update (interruptUpdate): then it is not shown.
 */
public final class UpdateInterruptHelper implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = UpdateInterruptHelper.class.getSimpleName();
    private static final UpdateInterruptHelper INSTANCE = new UpdateInterruptHelper();

    private Application mApplication;
    private volatile boolean mInterruptUpdate;
    private volatile boolean mInterruptNeedExitApp;
    private boolean mShown;

    private UpdateInterruptHelper() {
    }

    public static UpdateInterruptHelper instance() {
        return INSTANCE;
    }

    /** Listens to the application's activities; registering again for the same application changes nothing. */
    public synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (mApplication != application) {
            unRegisterActivityLifecycleCallbacks();
            mApplication = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void unRegisterActivityLifecycleCallbacks() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mApplication = null;
        }
    }

    public boolean isInterruptUpdate() {
        return mInterruptUpdate;
    }

    /** A forced update that was interrupted still closes the app when its screen goes. */
    public boolean isInterruptNeedExitApp() {
        return mInterruptNeedExitApp;
    }

    public void onInterruptUpdate(Context context) {
        mInterruptUpdate = true;
        SharedPreferences sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        mInterruptNeedExitApp = sp.getBoolean(Constant.KEY_IS_GO_INTERRUPT_PAGE, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mInterruptUpdate || activity instanceof UpdateActivity) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
        String className = sp.getString(Constant.KEY_INTERRUPT_CLASS_NAME, null);
        String versionInfo = sp.getString(Constant.EXTRA_VERSION_INFO, null);
        boolean force = sp.getBoolean(Constant.KEY_IS_GO_INTERRUPT_PAGE, false);
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(versionInfo) || (mShown && !force)) {
            return;
        }
        mShown = true;
        Logger.i(TAG, "showing the stored update at " + activity.getClass().getSimpleName());
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        intent.putExtra(Constant.EXTRA_VERSION_INFO, versionInfo);
        intent.putExtra(Constant.KEY_DONT_REMIND_UPDATE_INTERVAL, sp.getInt(Constant.KEY_DONT_REMIND_UPDATE_INTERVAL, 0));
        intent.putExtra(Constant.KEY_IS_DOWN_IN_NOT_WIFI, sp.getBoolean(Constant.KEY_IS_DOWN_IN_NOT_WIFI, false));
        intent.putExtra(Constant.KEY_IS_UPDATE_FILE_EXIST, sp.getBoolean(Constant.KEY_IS_UPDATE_FILE_EXIST, false));
        activity.startActivity(intent);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
