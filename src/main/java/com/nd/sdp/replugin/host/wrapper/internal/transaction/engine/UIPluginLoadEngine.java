/*
 * Starts a plugin fetch the user can see. It opens RepluginTransferActivity in a new task and
 * creates two BehaviorSubjects. An application-wide lifecycle callback hands both subjects to that
 * screen, and the same subjects go to RemotePluginLoadEngine, whose Observable is returned. The
 * screen reads progress from one subject and writes its decisions to the other. Only one UI task
 * may run at a time, and the slot is freed when the returned Observable is unsubscribed.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginFetchException;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class UIPluginLoadEngine implements IPluginLoadEngine<UITask> {

    @Inject
    Context mContext;

    @EngineName(RemotePluginLoadEngine.class)
    @Inject
    RemotePluginLoadEngine mRemotePluginLoadEngine;

    @Inject
    IAppCapability mAppCapability;

    /**
     * Task currently shown; while it is non-null, further start calls are refused.
     */
    private UITask mCurrentUITask;

    @Inject
    public UIPluginLoadEngine(){
    }

    @Override
    public Observable<UITask> start(UITask pluginUiTask) {
        // A second start while one is active fails at once instead of opening another screen.
        if(mCurrentUITask != null){
            return Observable.error(new PluginFetchException("Already has a UI Task"));
        }
        mCurrentUITask = pluginUiTask;

        BehaviorSubject<Progress<Period>> subject = BehaviorSubject.create();
        BehaviorSubject<Boolean> controlSubject = BehaviorSubject.create();
        //注册Activity生命周期回调，来控制拉取过程的显示
        Application app = (Application) mContext.getApplicationContext();
        // Registered before startActivity so that the callback is in place when the transfer
        // screen is created.
        app.registerActivityLifecycleCallbacks(new TransferActivityLifecycleCallbacks(controlSubject,subject));

        //启动转场Activity
        Intent intent = new Intent(mContext,RepluginTransferActivity.class);
        // mContext need not be an Activity, and starting an Activity from another kind of Context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("INTENT_KEY_PLUGIN_DESC",pluginUiTask.plgDesc);
        mContext.startActivity(intent);


        // The remote engine gets the same subjects the screen uses. Its results are cast to
        // UITask, and clearing mCurrentUITask on unsubscribe lets the next start through.
        return mRemotePluginLoadEngine.start(pluginUiTask,subject,controlSubject).cast(UITask.class)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        mCurrentUITask = null;
                    }
                });
    }

    /**
     * 控制转场Activity的界面显示
     */
    private class TransferActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

        private BehaviorSubject<Boolean> mControlSubject;
        private BehaviorSubject<Progress<Period>> mSubject;
        /**
         * First transfer screen created after registration; any later instance is ignored.
         */
        RepluginTransferActivity mServedActivity;

        TransferActivityLifecycleCallbacks(BehaviorSubject<Boolean> controlSubject
                , BehaviorSubject<Progress<Period>> subject){
            mControlSubject=controlSubject;
            mSubject=subject;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(mServedActivity == null && activity instanceof RepluginTransferActivity){
                mServedActivity = (RepluginTransferActivity) activity;
                // Because the subjects are BehaviorSubjects, the screen still receives the latest
                // progress emitted before this point.
                mServedActivity.setProgressSubject(mAppCapability,mControlSubject,mSubject);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the destruction of the served screen unregisters this callback and drops the
            // subject references.
            if(mServedActivity != activity) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            mControlSubject=null;
            mSubject=null;
        }

        /**
         * The remaining lifecycle events need no handling.
         */
        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

    }
}
