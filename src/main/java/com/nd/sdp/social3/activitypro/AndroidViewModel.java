/*
 * Base view model that also observes a lifecycle: BasicActivity and BasicFragment register any
 * model that is a LifecycleObserver, so onCreate here logs when the owner is created. getContext
 * returns the application context, not an Activity.
 */
package com.nd.sdp.social3.activitypro;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 基类AndroidViewModel
 *
 */
public class AndroidViewModel extends androidx.lifecycle.AndroidViewModel implements DefaultLifecycleObserver {

    private static final String TAG = "AndroidViewModel";

    public AndroidViewModel(Application application) {
        super(application);
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.d(TAG, "onCreate start, with owner. ");
    }

    protected Context getContext() {

        return getApplication().getApplicationContext();
    }

    protected Resources getResources() {
        return getApplication().getResources();
    }
}
