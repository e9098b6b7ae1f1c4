/*
 * Tracks live activities and app foreground state through activity lifecycle callbacks, once init
 * has registered it. Each created activity is first offered to IMInterceptorManager, which may
 * finish it. Otherwise a single-top chat activity closes an earlier copy of the same conversation
 * and every activity above it, and is then pushed as a soft reference. Destroyed or collected
 * entries are removed, and closeAllActivitys finishes the rest, subject to finish intercepts
 * loaded through the service loader. The foreground flag is set on each resume and cleared on each
 * pause.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.android.im.extend.interfaces.IActivityFinishIntercept;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.module_im.common.interceptor.IMInterceptorManager;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Stack;

public enum ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    INSTANCE;

    /**
     * 应用进入前后台的标志
     **/
    private boolean mAppForeground = false;

    /**
     * Oldest activity at index 0, newest on top; soft references let activities be collected, so
     * entries can return null.
     */
    private final Stack<SoftReference<Activity>> mActivityStack = new Stack<>();

    public void init(Context context) {
        Context application = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered and the stack
        // stays empty.
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //对IM功能进行拦截
        if (IMInterceptorManager.INSTANCE.interceptorActivity(activity)) {
            // An intercepted activity is already finishing, so it is never pushed.
            return;
        }

        // Runs before the push, so the search never finds the new activity itself.
        dealChatActivitySingleTop(activity);
        mActivityStack.push(new SoftReference<>(activity));
    }

    /**
     * 对于ChatActivity之类的Activity，需要对其进行SingleTop控制
     *
     * @param activity
     */
    private void dealChatActivitySingleTop(Activity activity) {
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            //HD模式下不进行SingleTop处理
            return;
        }
        if (singleTop(activity)) {

            Intent activityIntent = activity.getIntent();
            //获取会话fragment类名
            Class clazz = ChatActivity.getChatFragmentClass(activityIntent);
            if (clazz == null) {
                return;
            }
            String cid = activityIntent.getStringExtra("contactId");
            // Collected entries yield null, and singleTop(null) is false, so they are skipped.
            for (int i = 0; i < mActivityStack.size(); i++) {
                Activity oldActivity = mActivityStack.get(i).get();
                if (singleTop(oldActivity)) {
                    //获取ID
                    String oldCid = oldActivity.getIntent().getStringExtra("contactId");
                    //获取会话fragment类名
                    Class oldStackClass = ChatActivity.getChatFragmentClass(oldActivity.getIntent());
                    // A match means the same contact id and the same chat fragment class. A null
                    // cid on the new intent never matches.
                    if (cid != null && cid.equals(oldCid) && clazz == oldStackClass) {//同一会话则clean到之前保存的
                        // The first, oldest match wins; it and everything above it are finished.
                        singleTop(i);
                        break;
                    }
                }
            }
        }

    }

    private boolean singleTop(Object activity) {
        if (activity instanceof ISingleTop) {
            if (((ISingleTop) activity).isSingleTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前栈中的Activity
     *
     * @return Stack<Activity>
     */
    public Stack<Activity> getActivityStack() {
        Stack<Activity> stack = new Stack<>();
        for (SoftReference<Activity> ref : mActivityStack) {
            Activity at = ref.get();
            if (at == null) {
                continue;
            }
            stack.add(at);
        }
        return stack;
    }

    private void singleTop(int i) {
        // Pops size - i entries, so with 5 entries and a match at i = 2, the entries at indexes 4,
        // 3 and 2 are finished, including the old copy of the conversation.
        for (int j = 0, m = mActivityStack.size() - i; j < m; j++) {
            SoftReference<Activity> ref = mActivityStack.pop();
            Activity activity = ref != null ? ref.get() : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Switching activities pauses one before resuming the next, so the flag is briefly false
        // during that transition.
        mAppForeground = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        mAppForeground = false;
    }

    private void removeDestroyActivity(Activity destroyedActivity) {
        // Iterates over a copy so that removing from mActivityStack does not disturb the loop.
        Stack<SoftReference<Activity>> stack = new Stack<>();
        stack.addAll(mActivityStack);

        for (SoftReference<Activity> ref : stack) {
            Activity activity = ref.get();
            if (activity == null || activity == destroyedActivity) {
                // Also drops entries whose activity has been collected.
                mActivityStack.remove(ref);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeDestroyActivity(activity);
    }

    public boolean isAppForeground() {
        return mAppForeground;
    }

    /**
     * @see #isAppForeground()
     * @deprecated 此API已被 isAppForeground() 取代
     */
    @Deprecated
    public boolean isAppSentToBackground() {
        // Simply the inverse of the foreground flag.
        return !isAppForeground();
    }

    public void closeAllActivitys() {
        if (mActivityStack.isEmpty()) {
            return;
        }
        // Intercepts are loaded once per call; an empty or null list means every activity is
        // finished.
        List<IActivityFinishIntercept> intercepts = ServiceLoaderUtils.getFromServiceLoader(IActivityFinishIntercept.class);

        Stack<SoftReference<Activity>> stack = new Stack<>();
        stack.addAll(mActivityStack);
        for (SoftReference<Activity> ref : stack) {
            Activity activity = ref.get();
            if (activity == null) {
                continue;
            }

            // With no intercepts registered, every activity is finished. Otherwise an activity is
            // finished for each intercept that declines it.
            if (ListUtils.isEmpty(intercepts)) {
                activity.finish();
                continue;
            }

            for (IActivityFinishIntercept intercept : intercepts) {
                if (intercept == null) {
                    return;
                }

                // Each intercept receives the guest flag and the activity; a true answer keeps
                // that intercept from finishing it.
                if (!intercept.intercept(UCManager.getInstance().isGuest(), activity)) {
                    activity.finish();
                } else {
                    Log.v("ActivityStackManager", intercept.getClass().getName() + " receive");
                }
            }

        }
    }
}
