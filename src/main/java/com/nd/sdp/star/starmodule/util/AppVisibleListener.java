/*
 * Tracks whether any activity of the application is started, and fires app-start or app-stop
 * events through AppFactory when that changes. attach registers one lifecycle callback object on
 * the Application. Its started and stopped hooks keep a weak set of live activities and call
 * checkVisible. checkVisible hands the flip to StarCommandHelper, which rechecks under a lock
 * before updating visible and triggering the event. Runnables passed to runOnAppVisible while
 * hidden wait until the next activity resume.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全息应用进入前台、后台监听
 */
public class AppVisibleListener {

    /**
     * A single instance, so that attach can unregister a previous registration of the same object.
     */
    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();
    private final List<Runnable> visibleRunList = new CopyOnWriteArrayList<>();
    private WeakReference<Application> mApplication;
    /**
     * Written only inside the locked block of the command posted by checkVisible.
     */
    private boolean visible;

    private String launchActivityName = "com.nd.smartcan.appfactory.demo.SplashActivity";
    /**
     * Starts true, so checkVisible ignores changes until an IContainInterface activity starts.
     */
    private boolean pauseListener = true;
    /**
     * Only the first start event reports isLaunch true; every later one reports false.
     */
    private boolean isLaunch = true;
    /**
     * Used as a set of started activities, with weak keys so an activity that never stops is not
     * retained.
     */
    private Map<Activity, Void> activities = Collections.synchronizedMap(new WeakHashMap<Activity, Void>());

    /**
     * 可见性改变事件
     */
    public static final String EVENT_APP_START = "com.nd.sdp.star.starmodule:app-start";
    public static final String EVENT_APP_STOP = "com.nd.sdp.star.starmodule:app-stop";

    private AppVisibleListener() {
    }

    public static AppVisibleListener getInstance() {
        return ContextInstanceFactory.getInstance(AppVisibleListener.class);
    }

    /**
     * Re-registers only when the Application differs. Unregistering first keeps the callback from
     * being registered twice on one Application.
     */
    protected synchronized void attach(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (mApplication == null || mApplication.get() != application) {
            mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);
        }
    }

    public boolean isAppVisible() {
        return visible;
    }

    /**
     * @return 全息应用可见性
     * @deprecated 上层应用使用 {@link #isAppVisible()} 即可
     */
    @Deprecated
    public boolean isAppVisibleOld() {
        return isAppVisible();
    }

    /**
     * Runs the runnable at once when visible. Otherwise it waits in the queue until some activity
     * resumes, and exceptions from it are printed and swallowed.
     */
    public void runOnAppVisible(Runnable runnable) {
        if (isAppVisible()) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activityLifecycle.addVisibleRun(runnable);
        }
    }

    /**
     * Replays create, start and resume for the given activity, so it is counted and queued
     * runnables run as in a real lifecycle.
     */
    public void addActivityRecycle(Activity activity) {
        activityLifecycle.addActivityRecycle(activity);
    }

    public void removeActivityRecycle(Activity activity) {
        activityLifecycle.removeActivityRecycle(activity);
    }

    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating the launch activity pauses tracking again until a container activity
            // starts.
            if (activity.getClass().getName().equals(launchActivityName)) {
                pauseListener = true;
            }
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
            if (activity instanceof IContainInterface) {
                pauseListener = false;
            }
            // Added before checkVisible so that the count includes this activity.
            activities.put(activity, null);
            checkVisible();
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            runVisibleRunList();
        }

        public void onActivityStopped(Activity activity) {
            activities.remove(activity);
            checkVisible();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        private void addActivityRecycle(Activity activity) {
            onActivityCreated(activity, null);
            onActivityStarted(activity);
            onActivityResumed(activity);
        }

        private void removeActivityRecycle(Activity activity) {
            onActivityPaused(activity);
            onActivityStopped(activity);
            onActivityDestroyed(activity);
        }

        private void addVisibleRun(Runnable runnable) {
            synchronized (visibleRunList) {
                visibleRunList.add(runnable);
            }
        }

        /**
         * The lock spans both the iteration and the clear. Because addVisibleRun waits on the same
         * lock, a runnable added meanwhile is not cleared without running.
         */
        private void runVisibleRunList() {
            if (!visibleRunList.isEmpty()) {
                synchronized (visibleRunList) {
                    for (Runnable runnable : visibleRunList) {
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    visibleRunList.clear();
                }
            }
        }

        /**
         * This unlocked comparison avoids posting a command when nothing changed. The command
         * compares again because state can change before it executes.
         */
        private void checkVisible() {
            if (pauseListener) {
                return;
            }
            final boolean tmpVisible = activities.size() > 0;
            if (visible == tmpVisible) {
                return;
            }
            StarCommandHelper.doCommand(new StarRequest<Void>() {
                @Override
                public Void execute() throws Exception {
                    // If attach was never called or the Application was collected, nothing happens
                    // and visible keeps its value.
                    Application application = mApplication == null ? null : mApplication.get();
                    if (application == null) {
                        return null;
                    }
                    synchronized (ActivityLifecycle.class) {
                        boolean tmpVisible = activities.size() > 0;
                        if (visible == tmpVisible) {
                            return null;
                        }
                        visible = tmpVisible;
                        Log.d("AppVisibleListener", "visible:" + visible + ",isLaunch:" + isLaunch);
                        if (visible) {
                            MapScriptable param = new MapScriptable<>();
                            param.put("isLaunch", isLaunch);
                            isLaunch = false;
                            AppFactory.instance().triggerEvent(application, EVENT_APP_START, param);
                        } else {
                            AppFactory.instance().triggerEvent(application, EVENT_APP_STOP, null);
                        }
                    }
                    return null;
                }
            }, null);
        }
    }
}
