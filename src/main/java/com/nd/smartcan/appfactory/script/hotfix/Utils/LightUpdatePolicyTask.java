/*
 * Wraps one component's update check. beginCheck runs on the AppFactory executor and asks
 * LightUpdateCheckHelper whether the server has newer versions of the component; if any are
 * returned, it starts LightAppFactory's update for that id. An inner AsyncTask, ReloadTask, holds
 * the component given at construction and, when run, rebuilds its configuration if the stored
 * record is newer. cancel and isFinished both act on this ReloadTask, and LightUpdateHelper relies
 * on isFinished to decide whether a task is still pending.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.common.LightConfig;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 升级任务
 */
public class LightUpdatePolicyTask {
    private static final String TAG = "LightUpdatePolicyTask";
    private String componentId;
    private ReloadTask mReloadTask;
    private Context mContext = null;
    private LightComponent mCurrentLightComponent = null;

    public LightUpdatePolicyTask(Context context, LightComponent currentLightComponent, String componentId, ILightAppUpdate handler) {
        mReloadTask = new ReloadTask(context, currentLightComponent, handler);
        this.mContext = context;
        this.mCurrentLightComponent = currentLightComponent;
        this.componentId = componentId;
    }

    public void beginCheck(final boolean isContainer){
        //触发后台检测更新
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.w(TAG, "beginCheck 触发检查更新");

                //非轻应用组件就立即返回
                if(LightUpdateParamsUtils.isLiteApp(componentId)) {
                    return;
                }

                //查找远程是否有更新版本的组件
                List<LightComponent> lightComponents = LightUpdateCheckHelper.getInstance().beginCheckVersion(mContext, false, componentId);
                if(lightComponents == null || lightComponents.size() == 0){
                    Logger.i(TAG, "beginCheck 组件无需下载");
                }else{
                    Logger.i(TAG, "beginCheck 组件有更新，需要触发下载任务");
                    LightAppFactory.getInstance().updateLightComponent(mContext.getApplicationContext(),componentId);
                }
            }
        });
    }

    public void cancel() {
        if (!mReloadTask.isCancelled()) {
            // cancel(true) also interrupts doInBackground if it is running; a task already
            // cancelled is left alone.
            mReloadTask.cancel(true);
        }
    }

    public boolean isFinished() {
        // Only the FINISHED status counts, so PENDING and RUNNING both report false.
        return mReloadTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    private class ReloadTask extends AsyncTask<Void, Void, LightAppComponent> {
        private Context mContext = null;
        private LightComponent mLoadedLightComponent = null;
        private ILightAppUpdate mHandler;
        private int count = 0;

        private ReloadTask(Context context, LightComponent currentLightComponent, ILightAppUpdate handler) {
            this.mContext = context;
            this.mLoadedLightComponent = currentLightComponent;
            this.mHandler = handler;
        }

        /**
         * count starts at 0, so a first run sees 0 + 1 > 1 as false and raises count to 1. A run
         * starting while count is still 1 cancels itself without interrupting, and onPostExecute
         * lowers count again.
         */
        @Override
        protected void onPreExecute() {
            // 如果正在加载则取消本次操作
            if (count + 1 > 1) {
                // 已经在加载了
                cancel(false);
            } else {
                ++count;
            }
        }

        @Override
        protected LightAppComponent doInBackground(Void... voids) {

            LightAppComponent lightAppComponent = null;

            Logger.i("refactor", "ReloadTask 组件有更新，需要重新读取配置");
            if (mLoadedLightComponent == null) {
                return null;
            }
            // Re-reads the stored record by id and type. Only when isOlder says the loaded copy is
            // behind are a new LightConfig and LightAppComponent built; otherwise null is
            // returned.
            LightComponent currentLightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(
                    mLoadedLightComponent.getComponentId(), mLoadedLightComponent.getType());
            if (mLoadedLightComponent.isOlder(currentLightComponent)) {
                Logger.i(TAG, "ReloadTask 组件有更新，需要重新读取配置");
                LightConfig lightConfig = LightConfigManager.create(mContext, currentLightComponent);
                lightAppComponent = new LightAppComponent(currentLightComponent, lightConfig);
            }
            return lightAppComponent;
        }

        @Override
        protected void onPostExecute(LightAppComponent lightAppComponent) {
            // Runs on the main thread after doInBackground, undoing the increment made in
            // onPreExecute.
            --count;
        }

    }

}
