/*
 * Static entry points for the app-update flow, nearly all gated by isAllowed, which reads the
 * generated app config. init sets up UpdateControl and the interrupt lifecycle callbacks, and
 * cancels the download notification. The begin methods build or rebuild an UpdateBuilder with the
 * user-triggered flag, pass it to UpdateControl.beginUpdate, and log rather than throw any
 * exception. checkUpdateStatus either judges cached version info at once or fetches fresh info
 * asynchronously. Each of its callback outcomes except onRequestSuccess ends in a need-update
 * broadcast through UpdateControl.
 */
package com.nd.apf.update.trigger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.R;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.download.workmanager.DownloadManager;
import com.nd.apf.update.notification.NotificationMgr;
import com.nd.apf.update.ui.UIHelper;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.impl.DefaultVersionInfo;
import com.nd.apf.update.version.interfaces.ICheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class UpdateTrigger {

    private static final String TAG = UpdateTrigger.class.getSimpleName();

    public static void init(Application application) {
        if (!isAllowed()) {
            return;
        }

        // Hands UpdateControl the application context rather than the Application object itself.
        UpdateControl.init(application.getApplicationContext());
        UpdateInterruptHelper.instance().registerActivityLifecycleCallbacks(application);

        // 取消通知栏
        NotificationMgr notificationMgr = new NotificationMgr(application.getApplicationContext(),
                DownloadManager.class.getName(), R.string.new_common_update_download_notify);
        // The notification to cancel is found by the DownloadManager class name and the
        // download-notify string, so these must match the values used when it was shown.
        notificationMgr.cancelNotification();
    }

    /**
     * 此方法用于在参数较少场景下的调用
     * 开始更新，该操作主要是用来负责去获取版本信息并且把这些信息保存到业务中，然后发送广播，展示更新提示框
     *
     * @param context 上下文对象
     */
    public static void beginAutoUpdate(Context context) {
        try {
            if (!isAllowed()) {
                return;
            }
            // Automatic check: not user-triggered, multi-check on, and builder defaults for
            // everything else.
            UpdateBuilder updateBuilder = new UpdateBuilder.Builder().context(context).isUserTriggered(false).isMultiCheck(true).build();
            UpdateControl.instance().beginUpdate(updateBuilder);
        } catch (Exception e) {
            Logger.w(TAG, "beginAutoUpdate error : " + e.getMessage());
        }
    }

    /**
     * 开始非用户操作触发的更新最新版本
     */
    public static void beginAutoUpdate(UpdateBuilder builder) {
        try {
            if (!isAllowed()) {
                return;
            }
            // Rebuilds from the caller's builder through newBuild with isUserTriggered forced to
            // false; the reassigned local does not change the caller's reference.
            builder = builder.newBuild().isUserTriggered(false).build();
            UpdateControl.instance().beginUpdate(builder);
        } catch (Exception e) {
            Logger.w(TAG, "beginAutoUpdate error : " + e.getMessage());
        }
    }

    /**
     * 此方法用于在参数较少场景下的调用
     * 开始更新，该操作主要是用来负责去获取版本信息并且把这些信息保存到业务中，然后发送广播，展示更新提示框
     *
     * @param context 上下文对象
     */
    public static void beginManualUpdate(Context context) {
        try {
            if (!isAllowed()) {
                return;
            }
            // Same as the automatic variant except isUserTriggered is true.
            UpdateBuilder updateBuilder = new UpdateBuilder.Builder().context(context).isUserTriggered(true).isMultiCheck(true).build();
            UpdateControl.instance().beginUpdate(updateBuilder);
        } catch (Exception e) {
            Logger.w(TAG, "beginManualUpdate error : " + e.getMessage());
        }
    }

    /**
     * 开始用户操作触发的更新最新版本
     */
    public static void beginManualUpdate(UpdateBuilder builder) {
        try {
            if (!isAllowed()) {
                return;
            }

            // Forces isUserTriggered to true on a rebuild of the caller's builder.
            builder = builder.newBuild().isUserTriggered(true).build();
            UpdateControl.instance().beginUpdate(builder);
        } catch (Exception e) {
            Logger.w(TAG, "beginManualUpdate error : " + e.getMessage());
        }
    }

    /**
     * 开始更新
     */
    public static void beginUpdate(UpdateBuilder builder) {
        try {
            if (!isAllowed()) {
                return;
            }

            // Unlike the other entry points, the builder is passed unchanged, so its own
            // isUserTriggered value decides the flow.
            UpdateControl.instance().beginUpdate(builder);
        } catch (Exception e) {
            Logger.w(TAG, "beginUpdate error : " + e.getMessage());
        }
    }

    /**
     * 当前最顶层是版本升级页或崩溃升级页时返回 false
     */
    public static boolean isUINotRunningTop(Context context) {
        // Either of the two update screens showing gives false; the context argument is not read.
        if (UIHelper.isUpdateActivityShow()) {
            return false;
        }

        if (UIHelper.isUpgradeOnCrashActivityShow()) {
            return false;
        }
        return true;
    }

    //判断产品配置，是否使用拼装门户提供的应用更新能力
    public static boolean isAllowed() {
        boolean isAllowed;
        Map<String, Object> map = CommonTools.getMapFromGenerateConfig("com.nd.smartcan.appfactory.generate.G_app_app");
        // A missing map or a missing key means allowed. Otherwise the value goes through
        // String.valueOf and parseBoolean, so only a case-insensitive "true" allows; for example
        // "yes" or "1" gives false.
        if (map != null && map.get("allow_check_update") != null) {
            isAllowed = Boolean.parseBoolean(String.valueOf(map.get("allow_check_update")));
            Logger.i(TAG, "产品配置是否使用拼装门户提供的应用更新能力：" + isAllowed);
        } else {
            isAllowed = true;
        }
        return isAllowed;
    }

    public static void interruptUpdate(Context context) {
        if (isAllowed()) {
            Logger.i(TAG, "onBlockUpdate 中断升级");
            // Lifecycle callbacks are unregistered before the interrupt is handled.
            UpdateInterruptHelper.instance().unRegisterActivityLifecycleCallbacks();
            UpdateInterruptHelper.instance().onInterruptUpdate(context);
        }
    }

    /**
     * 检查更新状态，并发送是否需要更新的广播
     *
     * @param context      上下文对象
     * @param forceRequest 是否强制请求服务器的版本信息
     */
    public static void checkUpdateStatus(final Context context, final boolean forceRequest) {
        // Cached info from an earlier check or update, possibly null.
        IVersionInfo versionInfo = UpdateControl.instance().getVersionInfo();

        final UpdateBuilder builder;
        // Reuses the builder from the last beginUpdate; otherwise it builds a local automatic
        // multi-check builder, which is not stored in UpdateControl.
        if (UpdateControl.instance().getUpdateBuilder() != null) {
            builder = UpdateControl.instance().getUpdateBuilder();
        } else {
            builder = new UpdateBuilder.Builder()
                    .context(context)
                    .isUserTriggered(false)
                    .isMultiCheck(true).build();
        }

        // 非强制刷新且已有版本信息时，直接用已有的版本信息判断
        if (!forceRequest && versionInfo != null) {
            // Cached path: decides and broadcasts at once, with no network call.
            boolean needUpdate = VersionTools.needUpdate(context, versionInfo, builder.isMultiCheck());
            UpdateControl.instance().sendNeedUpdateBroadcast(context,
                    builder.getInterruptReceiverClassName(), needUpdate, versionInfo);
        } else {
            //强制刷新或versionInfo为空时，走网络请求去拿服务器的版本信息
            VersionTools.asyncGetVersion(builder.getExecutor()
                    , builder.getVersionConverter()
                    , builder.getRequest()
                    , new ICheckUpdateCallback() {
                        @Override
                        public void onRequestSuccess(int code) {
                            Logger.i(TAG, "检查更新http请求成功");
                            // Only stamps the request time here; the broadcast for a successful
                            // request comes from onSuccess.
                            UpdateControl.instance().setLastRequestTime();
                        }

                        @Override
                        public void onRequestFailure(int code, String message) {
                            Logger.e(TAG, "检查更新http请求失败:" + "code = " + code +
                                    ", message = " + message);
                            // Failures still broadcast needUpdate false with null info, so a
                            // listener gets a reply in these failure cases too.
                            UpdateControl.instance().sendNeedUpdateBroadcast(context,
                                    builder.getInterruptReceiverClassName(), false, null);
                        }

                        @Override
                        public void onSuccess(IVersionInfo ivResponse) {
                            Logger.i(TAG, "检查更新成功");
                            if (ivResponse == null) {
                                Logger.e(TAG, "versionInfo is null");
                                UpdateControl.instance().sendNeedUpdateBroadcast(context,
                                        builder.getInterruptReceiverClassName(), false, null);
                                return;
                            }

                            // When the archive patch is available, the response is cast to
                            // DefaultVersionInfo for updatePatchInfo, so the converter must
                            // produce that type in this case, or the cast throws.
                            UpdateControl.instance().setVersionInfo(ivResponse);
                            //如果是增量更新，则更新patchinfo
                            if (UpdateControl.instance().isArchivePatchAvailable()) {
                                ((DefaultVersionInfo) ivResponse).updatePatchInfo("archive-patcher");
                            }
                            UpdateControl.instance().setVersionInfo(ivResponse);
                            //记录最近一次请求的强制升级标志与版本号
                            SharedPreferences sharedPreferences = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                // The force flag and version code of the latest response go in the
                                // private sp_apf_update preferences as two separate edits, each
                                // applied asynchronously.
                                sharedPreferences.edit().putBoolean(".IS_LAST_REQUEST_FORCE", ivResponse.isForceUpdate()).apply();
                                sharedPreferences.edit().putString(".LAST_REQUEST_VERSION_CODE", ivResponse.getVersionCode()).apply();
                            }

                            // Decides from the fresh response and sends it with the broadcast.
                            boolean needUpdate = VersionTools.needUpdate(context, ivResponse, builder.isMultiCheck());
                            UpdateControl.instance().sendNeedUpdateBroadcast(context,
                                    builder.getInterruptReceiverClassName(), needUpdate, ivResponse);
                        }

                        @Override
                        public void onException(Exception exception) {
                            Logger.e(TAG, "检查更新异常：" + exception.getMessage());
                            // An exception is reported like a failed request: no update needed,
                            // null info.
                            UpdateControl.instance().sendNeedUpdateBroadcast(context,
                                    builder.getInterruptReceiverClassName(), false, null);
                        }
                    });
        }
    }
}
