/*
 * Runs light-app update work as an intent service. The static start methods build explicit intents
 * with an action and a component id extra, and start the service in the foreground without a
 * notification. onHandleIntent dispatches on the action. Each handler posts a Runnable to the
 * AppFactory executor at background priority, and that Runnable drives a fresh
 * LightUpdateProcedure. The actual update therefore runs on the executor thread, after
 * onHandleIntent has already returned.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.nd.sdp.android.light.app.core.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateProcedure;
import com.nd.smartcan.appfactory.utils.lightAppLog.ConfigLog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.InnerBaseIntentService;
import com.nd.smartcan.frame.util.ServiceUtils;

import org.json.JSONException;

/**
 * 描述 : 更新轻应用service
 */
public class LightUpdateService extends InnerBaseIntentService {

    /**
     * The class name doubles as the notification channel id, set in the constructor and passed
     * when starting the service.
     */
    private static final String CHANNEL_ID = LightUpdateService.class.getName();

    /**
     * Matched with equals in onHandleIntent; an intent with any other action does nothing.
     */
    private static final String ACTION_REQUEST_SINGLE_LIGHT_APP
            = "com.nd.smartcan.appfactory.script.action.request_single_light_app";
    private static final String ACTION_REQUEST_SINGLE_SUB_APP
            = "com.nd.smartcan.appfactory.script.action.request_single_sub_app";
    private static final String ACTION_TODO_TASK
            = "com.nd.smartcan.appfactory.script.action.todo_task";

    enum UpdateProcessStatus {
        // 准备中
        READY,
        // 重命名
        RENAME,
        // 文件校验
        VERIFY,
        // 下载中
        DOWNLOAD,
        // 完成
        FINISH
    }

    /**
     * Extra key under which both start methods pass the component id through to the handlers
     * unchanged.
     */
    private static final String INTENT_PARAM_COMPONENT_ID = "intent_param_component_id";

    private static UpdateProcessStatus processStatus = UpdateProcessStatus.READY;

    /**
     * Reads the channel name through AppContextUtils, so that context must already be available
     * when the service is instantiated.
     */
    public LightUpdateService() {
        super("LightUpdateService");
        mChannelId = CHANNEL_ID;
        mChannelName = AppContextUtils.getContext().getString(R.string.light_update_service_notify);
    }

    /**
     * 启动本服务请求单个轻应用更新
     *
     * @param context
     */
    public static void startRequestSingleLightAppService(Context context, String componentId) {
        // Explicit intent targeting this service; a null componentId is passed along as is.
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.putExtra(INTENT_PARAM_COMPONENT_ID, componentId);
        intent.setAction(ACTION_REQUEST_SINGLE_LIGHT_APP);
        ServiceUtils.startForegroundServiceWithoutNotify(context, intent, CHANNEL_ID,
                context.getString(R.string.light_update_service_notify));
    }

    /**
     * 启动本服务请求子服下面单个轻应用更新
     *
     * @param context
     */
    public static void startRequestSingleSubApService(Context context, String componentId) {
        // Same as the single light-app request, but the action routes it to the variant that also
        // passes the user id.
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.putExtra(INTENT_PARAM_COMPONENT_ID, componentId);
        intent.setAction(ACTION_REQUEST_SINGLE_SUB_APP);
        ServiceUtils.startForegroundServiceWithoutNotify(context, intent, CHANNEL_ID,
                context.getString(R.string.light_update_service_notify));
    }

    /**
     * 任务清理入口，当前不做处理
     *
     * @param context
     */
    public static void startTodoTaskService(Context context) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Runs before the null check, so it is called for every delivered intent.
        ConfigLog.instance();

        if (null == intent) {
            return;
        }
        final String action = intent.getAction();
        if (ACTION_REQUEST_SINGLE_LIGHT_APP.equals(action)) {
            final String componentId = intent.getStringExtra(INTENT_PARAM_COMPONENT_ID);
            handleRequestSingleLightApp(componentId);
        } else if (ACTION_REQUEST_SINGLE_SUB_APP.equals(action)) {
            final String componentId = intent.getStringExtra(INTENT_PARAM_COMPONENT_ID);
            handleRequestSingleSubApp(componentId);
        } else if (ACTION_TODO_TASK.equals(action)) {
            handleTodoTask();
        }

    }

    /**
     * 请求单个轻应用更新
     *
     * @param componentId 轻应用组件id
     */
    private void handleRequestSingleLightApp(final String componentId) {
        // Work leaves the intent-service thread here, so intents are not serialized with respect
        // to the update itself.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 调整线程调度优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                LightUpdateProcedure lightUpdate = new LightUpdateProcedure();
                lightUpdate.update(getApplicationContext(), componentId);
            }
        });
    }

    /**
     * 请求子服下面单个轻应用更新
     *
     * @param componentId 轻应用组件id
     */
    private void handleRequestSingleSubApp(final String componentId) {
        // The uid is captured when the intent is handled, not when the Runnable later runs.
        final long uid = AppFactory.instance().getUid();
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 调整线程调度优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                final LightUpdateProcedure lightUpdate = new LightUpdateProcedure();

                try {
                    // Each of the three checked exceptions is only logged; nothing is retried or
                    // reported back to the caller.
                    lightUpdate.update(getApplicationContext(), componentId, uid, true);
                } catch (ResourceException e) {
                    Logger.e(LightUpdateService.class,
                            "ResourceException: " + e.getMessage());
                } catch (JSONException e) {
                    Logger.e(LightUpdateService.class,
                            "JSONException: " + e.getMessage());
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.e(LightUpdateService.class,
                            "PackageManager.NameNotFoundException: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 处理轻应用todo任务，主要任务为无用资源清理
     */
    private void handleTodoTask() {
        // Cleanup through LightUpdateProcedure.clean on the executor, like the update handlers.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 调整线程调度优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                LightUpdateProcedure updateProcedure = new LightUpdateProcedure();
                updateProcedure.clean(getApplicationContext());
            }
        });
    }
}
