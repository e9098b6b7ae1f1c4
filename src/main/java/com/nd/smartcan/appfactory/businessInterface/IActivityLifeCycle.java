package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Told of the life cycle of the app's activities.
 */
public interface IActivityLifeCycle {
    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
