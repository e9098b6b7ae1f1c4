/*
 * Keeps at most one update-check task per component id in a static map and drives it from activity
 * lifecycle callbacks. Both onResume variants return early while the stored task for the id
 * reports not finished. Otherwise they build a LightUpdatePolicyTask from the activity's
 * application context, store it under the id and start its check. onDestroy cancels the stored
 * task and drops the entry.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻应用组件更新检查任务管理
 * 
 */
public class LightUpdateHelper {

    private final static String TAG = LightUpdateHelper.class.getSimpleName();
    /**
     * Keyed by component id. An entry is replaced by each onResume that starts a check and is
     * removed only by onDestroy, so an entry that never reports finished keeps blocking new checks
     * for that id.
     */
    private static Map<String, LightUpdatePolicyTask> sLightUpdatePolicy = new HashMap<String, LightUpdatePolicyTask>();


    /**
     *  @deprecated
     */
    @Deprecated
    public static void onCreate(String componentId,int appType) {
    }

    /**
     *  @deprecated
     */
    @Deprecated
    public static void onResume(ILightAppUpdate lightAppUpdate, Activity activity, String componentId,int appType) {
        if (TextUtils.isEmpty(componentId)) {
            Log.w(TAG, "componentId 为空，非轻应用组件，直接返回");
            return;
        }

        //非轻应用组件就返回
        if(LightUpdateParamsUtils.isLiteApp(componentId)) {
            return;
        }

        // A missing record is only logged. The task is still created with a null component, which
        // its reload step treats as nothing to reload.
        LightComponent currentLightComponent = LightAppFactory.getInstance()
                .getLightComponentList().getItem(componentId,appType);
        if (currentLightComponent == null) {
            Log.w(TAG, "Deprecated onResume currentLightComponent 数据库中不存在，需要请求服务端数据");
        }

        boolean isContainer = false;
        // True only when the activity sits inside a parent activity implementing
        // IContainInterface; the flag is forwarded to beginCheck.
        if (activity != null && activity.getParent() instanceof IContainInterface) {
            isContainer = true;
        }

        LightUpdatePolicyTask policyTask = sLightUpdatePolicy.get(componentId);
        if (policyTask != null && !policyTask.isFinished()) {//正在判断升级策略
            Log.i("LightUpdateHelper", componentId + "组件检查任务还未结束，退出");
            return;
        }
        if (activity == null) {
            Log.w(TAG, "Deprecated onResume activity 为空，直接返回");
            return;
        }
        Log.w(TAG, "Deprecated onResume 新建任务");
        LightUpdatePolicyTask task = new LightUpdatePolicyTask(activity.getApplicationContext(),
                currentLightComponent, componentId,lightAppUpdate);

        sLightUpdatePolicy.put(componentId, task);
        task.beginCheck(isContainer);
    }



    /**
     * lightComponent must not be null, because its id is read for the map lookup before any other
     * check; the deprecated variant looks the component up itself instead.
     */
    public static void onResume(Activity activity, LightComponent lightComponent,ILightAppUpdate lightAppUpdate) {

        boolean isContainer = false;
        if (activity != null && activity.getParent() instanceof IContainInterface) {
            isContainer = true;
        }

        LightUpdatePolicyTask policyTask = sLightUpdatePolicy.get(lightComponent.getComponentId());
        if (policyTask != null && !policyTask.isFinished()) {//正在判断升级策略
            return;
        }
        if (activity == null) {
            Log.w(TAG, "onResume activity 为空，直接返回");
            return;
        }
        LightUpdatePolicyTask task = new LightUpdatePolicyTask(activity.getApplicationContext(),
                lightComponent, lightComponent.getComponentId(),lightAppUpdate);

        sLightUpdatePolicy.put(lightComponent.getComponentId(), task);
        task.beginCheck(isContainer);
    }


    /**
     * appType plays no part, since the entry is found by component id alone. Removing the entry
     * lets a later onResume start a new task for the id.
     */
    public static void onDestroy(String componentId,int appType) {
        LightUpdatePolicyTask task = sLightUpdatePolicy.get(componentId);
        if (task != null) {
            task.cancel();
            sLightUpdatePolicy.remove(componentId);
        }
    }

}
