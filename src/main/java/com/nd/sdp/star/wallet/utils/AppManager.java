package com.nd.sdp.star.wallet.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wallet screens that are open, so that a flow can close them together.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        mActivities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes the open wallet screens of the given class. */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes every wallet screen that is not of the given class. */
    public synchronized void finishExcept(Class<?> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != keep) {
                finishActivity(activity);
            }
        }
    }
}
