/*
 * Lets command results reach the subclass only while the owning Activity is alive. onFail and
 * onSuccess forward to handleFailure or handleSuccess only if the weakly held Activity still
 * exists and is not finishing; otherwise the result is dropped silently.
 */
package com.nd.android.u.tast.lottery.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.CommandCallback;

import java.lang.ref.WeakReference;

public abstract class ActivityCommandCallback<T> implements CommandCallback<T> {

    /**
     * Held weakly so a pending command does not keep a closed Activity from being
     * garbage-collected.
     */
    private final WeakReference<Activity> activityRef;

    public ActivityCommandCallback(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onFail(Exception e) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            handleFailure(e);
        }
    }

    @Override
    public void onSuccess(T t) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            handleSuccess(t);
        }
    }

    public abstract void handleFailure(Exception e);

    public abstract void handleSuccess(T t);
}
