/*
 * A plain ViewModel that also observes a lifecycle, so an owner can register it for create, start,
 * resume, pause, stop and destroy callbacks; only onCreate does anything, writing a debug log
 * line, while the other callbacks are empty hooks a subclass can override.
 */
package com.nd.sdp.social3.activitypro;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

public class LifecycleViewModel extends ViewModel implements DefaultLifecycleObserver {

    private static final String TAG = "LifecycleViewModel";

    public LifecycleViewModel() {

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onCreate start, with owner. ");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}
