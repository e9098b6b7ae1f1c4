/*
 * Turns activity resume and pause into asynchronous onactivityresume/onactivitypause commands on
 * the cloudatlas analytics event, which CloudAtlasComponent handles to record activity duration.
 * The main container activity is skipped by exact class name, and the other callbacks do nothing.
 * CloudAtlasComponent.onInit registers it only when AppFactory supplies no lifecycle callbacks,
 * and then also drops front-end resume and pause commands.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 生命周期钩子，根据业务规则{Activity生命周期}，触发cloudAtlas的{Fragment或者Activity周期}
 * <p/>
 * PS:需要APP主动注册，如果不注册,不会触发相关逻辑
 */
public class LifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "CloudAtlasComponent";

    public static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

        // A null activity sends nothing.
        if(activity!=null){
            if  (MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
                return;
            }
            Logger.d(TAG, "onResume");
            MapScriptable data = new MapScriptable();
            data.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_RESUME);
            // The activity is passed as the event context, which dealWithPage later casts to
            // Activity for the bridge.
            AppFactory.instance().triggerEventAsync(activity, CloudAtlasComponent.DATA_ANALYTICS_EVENT_CLOUDATLAS, data);
        }
    }

    public void onActivityPaused(Activity activity) {

        if(activity!=null){
            if  (MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
                return;
            }
            Logger.d(TAG, "onPause");
            MapScriptable data = new MapScriptable();
            data.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_PAUSE);
            AppFactory.instance().triggerEventAsync(activity, CloudAtlasComponent.DATA_ANALYTICS_EVENT_CLOUDATLAS, data);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
