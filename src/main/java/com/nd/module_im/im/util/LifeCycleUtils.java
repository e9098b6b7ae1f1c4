package com.nd.module_im.im.util;

import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IRecentFragmentContext;

import java.util.Collection;

/**
 * Tells the plug-ins' life cycles of the conversation list that the list's fragment has reached a stage.
 */
public final class LifeCycleUtils {
    private LifeCycleUtils() {
    }

    public static void onCreate(Collection<IFragmentLifeCycle> lifeCycles, IRecentFragmentContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreate(context);
        }
    }

    public static void onActivityCreated(Collection<IFragmentLifeCycle> lifeCycles, IRecentFragmentContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onActivityCreated(context);
        }
    }

    public static void onResume(Collection<IFragmentLifeCycle> lifeCycles, IRecentFragmentContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onResume(context);
        }
    }

    public static void onPause(Collection<IFragmentLifeCycle> lifeCycles, IRecentFragmentContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onPause(context);
        }
    }

    public static void onDestroy(Collection<IFragmentLifeCycle> lifeCycles, IRecentFragmentContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy(context);
        }
    }
}
