/*
 * Application-scoped view model base that can also observe a lifecycle owner, so BasicActivity and
 * BasicFragment register it and it receives the owner's create-to-destroy callbacks. It extends
 * the androidx class of the same simple name, which is why the superclass is written in full. The
 * callbacks are hooks for subclasses: onCreate only logs, and the rest do nothing.
 */
package com.nd.social3.clockin;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * @ClassName: AndroidViewModel
 * @Package: com.nd.social3.clockin
 */

public class AndroidViewModel extends androidx.lifecycle.AndroidViewModel implements DefaultLifecycleObserver {
    private static final String TAG = "AndroidViewModel";

    public AndroidViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Application context, which outlives any activity, so holding it in the view model does not
     * keep a screen alive.
     */
    protected Context getContext(){
        return getApplication().getApplicationContext();
    }

    protected Resources getResources(){
        return getApplication().getResources();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Log.d(TAG, "onCreate start, with owner. ");
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

}
