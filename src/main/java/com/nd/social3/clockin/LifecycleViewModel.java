/*
 * Plain view model, without application access, that also observes a lifecycle owner. When
 * obtained through BasicActivity or BasicFragment it is registered on their lifecycle, so its
 * hooks run. onCreate only logs, and the other callbacks are empty, left for subclasses.
 */
package com.nd.social3.clockin;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

/**
 * @ClassName: LifecycleViewModel
 * @Package: com.nd.social3.clockin
 */

public class LifecycleViewModel extends ViewModel implements DefaultLifecycleObserver{
    private static final String TAG = "LifecycleViewModel";

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Marks in the debug log the point at which the observed owner reached CREATED.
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
