/*
 * Coordinates an app self-update flow through a process-wide singleton. init stores the
 * application context, and the first instance() call builds the object, which registers a local
 * download receiver, a permission-guarded connectivity receiver and a toast observer. beginUpdate
 * decides from the stored last request time whether to query the version API asynchronously, and
 * keeps the builder whose executor, settings and receiver class names most later methods read.
 * Download, patch, patch-versus-full and retry state sit in plain flags with getters and setters.
 * startDownload picks one of two download implementations, interrupt-page data is kept in the
 * "sp_apf_update" preferences, and destroy clears the singleton and unregisters both receivers.
 */
package com.nd.apf.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.archivepatcher.shared.DefaultDeflateCompatibilityWindow;
import com.nd.apf.update.builder.BuilderUtils;
import com.nd.apf.update.builder.UpdateBuilder;
import com.nd.apf.update.command.CommandTools;
import com.nd.apf.update.download.workmanager.DownloadManager;
import com.nd.apf.update.patch.PatchHelper;
import com.nd.apf.update.receiver.DownloadBroadcastReceiver;
import com.nd.apf.update.receiver.NetworkChangeReceiver;
import com.nd.apf.update.ui.IUIObserver;
import com.nd.apf.update.ui.UIObsManager;
import com.nd.apf.update.ui.UpdateActivity;
import com.nd.apf.update.version.PatchInfo;
import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.impl.DefaultCheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 应用更新控制类
 * <p>
 * 通过 beginUpdate方法 来进行检查更新
 */
public final class UpdateControl {

    private static final String TAG = UpdateControl.class.getSimpleName();

    /**
     * Volatile so that a thread taking the unlocked fast path in instance() never sees a reference
     * to a partly constructed object.
     */
    private static volatile UpdateControl mInstance = null;

    /**
     * 持有程序上下文对象
     */
    private static Context sContext = null;

    /**
     * 下载广播消息接受者
     */
    private BroadcastReceiver mLocalReceiver;

    /**
     * 网络状态变化广播消息接受者
     */
    private BroadcastReceiver mNetworkChangeReceiver;

    /**
     * 是否正在工作
     */
    private boolean mIsWorking;

    /**
     * 更新器构造器
     */
    private UpdateBuilder mUpdateBuilder;

    /**
     * 是否正在下载
     */
    private boolean mIsDownloading;

    /**
     * 是否正在进行升级包增量合并
     */
    private boolean mIsPatching;

    /**
     * 是否正在进行升级包补丁下载
     */
    private boolean mIsPatchUpdate;

    /**
     * 是否在下载失败的时候已经做了下至重试
     */
    private boolean mHasDownloadRetry;

    /**
     * 版本信息
     */
    private IVersionInfo mVersionInfo;

    /**
     * 期望状态改变机制的 UI 管理器
     */
    private UIObsManager mUIObsManager;

    /**
     * 获取 UpdateControl 单例
     */
    public static UpdateControl instance() {
        // Double-checked locking: the outer check skips the lock once the object exists, and the
        // inner check stops two threads that both saw null from each building an instance and
        // registering the receivers twice.
        if (mInstance == null) {
            synchronized (UpdateControl.class) {
                if (mInstance == null) {
                    mInstance = new UpdateControl();
                }
            }
        }
        return mInstance;
    }

    private UpdateControl() {
        Logger.i(TAG, "UpdateControl 构造方法");
        // Receiver registration below needs the stored application context, so instance() throws
        // IllegalArgumentException until init has run.
        if (sContext == null) {
            throw new IllegalArgumentException("请先调用 init() 方法 初始化!");
        }
        // Receivers are registered only in this constructor; destroy() clears the singleton, so
        // the next instance() call builds a new one that listens again.
        registerLocalReceiver();
        registerNetworkListener();
        initObserver();
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     */
    public static void init(Context context) {
        Logger.i(TAG, "UpdateControl init");
        // Only the first context is kept, and later init calls change nothing. The application
        // context is stored so the static field does not pin an Activity. A null argument throws
        // NullPointerException on getApplicationContext.
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 销毁该更新器
     */
    public void destroy() {
        Logger.i(TAG, "UpdateControl destroy");
        // Only the working flag is reset here. The other status flags stay on this object, and a
        // new instance() starts with all of them false.
        mIsWorking = false;
        synchronized (UpdateControl.class) {
            // The identity check under the same lock as instance() stops an older, already
            // replaced object from clearing a newer singleton.
            if (mInstance == this) {
                mInstance = null;
            }
        }

        // Unregister failures are logged and swallowed. If the local unregister throws, the
        // network receiver is left registered by this call. Fields are nulled after success, so a
        // second destroy skips both steps.
        try {
            //注销本地广播监听
            if (mLocalReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLocalReceiver);
                mLocalReceiver = null;
                Logger.i(TAG, "注销本地监听广播");
            }
            //注销网络变化监听广播
            if (mNetworkChangeReceiver != null) {
                getContext().unregisterReceiver(mNetworkChangeReceiver);
                mNetworkChangeReceiver = null;
                Logger.i(TAG, "注销网络变化监听广播");
            }
        } catch (Exception e) {
            Logger.w(TAG, "注销广播时发生异常：" + e.getMessage());
        }
    }

    /**
     * 启动更新功能
     *
     * @param versionBuilder 参数生成器
     *
     * @deprecated 该方法不代表进入界面，只是进行版本 api 请求
     */
    @Deprecated
    public void beginUpdate(UpdateBuilder versionBuilder) {

        // A null builder is only logged: no command is told it is done.
        if (versionBuilder == null) {
            Logger.e(TAG, "beginUpdate:  UpdateBuilder is null");
            return;
        }
        if (getContext() == null && versionBuilder.getContext() != null) {
            sContext = versionBuilder.getContext().getApplicationContext();
        }
        //上次请求时间
        final long lastRequestTime = UpdateControlHelper.getLastRequestTime(getContext());
        //如果到了该 去检查更新了
        if (UpdateControlHelper.shouldUpdate(getContext(), versionBuilder, lastRequestTime)) {
            Logger.i(TAG, "符合检查更新条件");
            //异步请求版本信息
            VersionTools.asyncGetVersion(versionBuilder.getExecutor(),
                    versionBuilder.getVersionConverter(),
                    versionBuilder.getRequest(),
                    new DefaultCheckUpdateCallback(getContext(), versionBuilder));
            // The builder is stored only when a check actually runs. When the check is skipped,
            // the previous builder, or null, stays in place.
            mUpdateBuilder = versionBuilder;
            //设置工作状态
            mIsWorking = true;
        } else {
            // The skipped case still completes the builder's command with a reason, so callers
            // waiting on the command are released.
            versionBuilder.getCommand().done("不符合检查更新条件");
        }
    }

    /**
     * 是否是本地最新版本
     */
    public boolean isLatestVersionOnLocal(Context context) {
        // Defaults to true, so a null context or missing preferences counts as up to date.
        boolean isLatest = true;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            if (preferences == null) {
                return isLatest;
            }
            // The stored value is a numeric string. For example, stored "105" against installed
            // 104 gives false. The default "0" gives true for any non-negative installed code, and
            // a non-numeric stored value throws NumberFormatException.
            String lastVersionCode = preferences.getString(".LAST_REQUEST_VERSION_CODE", "0");
            long localVersionCode = UpdateControlHelper.getCurrentAppVersionCode(context);
            if (Long.parseLong(lastVersionCode) > localVersionCode) {
                isLatest = false;
            }
        }
        return isLatest;
    }

    /**
     * 线程池
     */
    public Executor getExecutor() {
        // Null until beginUpdate has stored a builder.
        return mUpdateBuilder != null ? mUpdateBuilder.getExecutor() : null;
    }

    /**
     * @return UI 观察机制管理类
     */
    public UIObsManager getUIObsManager() {
        if (mUIObsManager == null) {
            mUIObsManager = new UIObsManager();
        }
        return mUIObsManager;
    }

    /**
     * 获取上下文对象
     */
    private Context getContext() {
        return sContext;
    }

    /**
     * 注册广播消息接受者
     */
    private void registerLocalReceiver() {
        //如果没有注册
        if (this.mLocalReceiver == null) {
            // An existing receiver object is reused rather than replaced.
            this.mLocalReceiver = new DownloadBroadcastReceiver(getContext());
        }

        // Only local broadcasts with the download action reach the receiver, and
        // LocalBroadcastManager keeps them inside this process.
        IntentFilter intentFilter = new IntentFilter();
        //启动监听的目标
        intentFilter.addAction("intent.action.download.broadcast");
        //注册广播
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLocalReceiver, intentFilter);
        Logger.i(TAG, "注册DownloadBroadcastReceiver!");
    }

    /**
     * 注册网络变化监听器
     */
    private void registerNetworkListener() {
        //如果没有注册
        if (this.mNetworkChangeReceiver == null) {
            this.mNetworkChangeReceiver = new NetworkChangeReceiver();
        }

        // The receiver is registered with a broadcast permission built from the package name, so
        // only senders holding that permission are delivered to it. The null handler means
        // onReceive runs on the main thread.
        IntentFilter intentFilter = new IntentFilter();
        //启动监听的目标
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //这个权限用于限制只有自己应用内的broadcast才能发送此消息
        String permission = getContext().getPackageName() + ".permission.APPFACTORY_UPDATE_NETWORK_RECEIVE_BROADCAST";
        //注册广播
        getContext().registerReceiver(mNetworkChangeReceiver, intentFilter, permission, null);
        Logger.i(TAG, "注册网络变化监听广播");
    }

    /**
     * 初始化 观察者通知
     */
    private void initObserver() {
        // A fresh manager is created here, so getUIObsManager always returns the one carrying this
        // toast observer.
        mUIObsManager = new UIObsManager();
        mUIObsManager.addObserver("toast", new IUIObserver() {
            @Override
            public void updateUIState(Constant.UpdateState state, Map<String, Object> data) {
                //如果需要显示提示
                if (data != null && data.get("is_show_tip") != null) {
                    // The toast appears only when "is_show_tip" is present and its string form is
                    // "true", ignoring case. Any other value, or a missing key, shows nothing.
                    if (Boolean.valueOf(data.get("is_show_tip").toString())) {
                        CommandTools.showToast(getContext(), CommandTools.getFailedMessage(getContext(), state));
                    }
                }
            }

            // Progress updates are ignored by this observer.
            @Override
            public void updateProgress(int progress) {

            }
        });
    }

    /**
     * 设置当前页面中断时需要进行的数据
     */
    public void setInterruptPage(Context context, IVersionInfo versionInfo, boolean isUpdateFileExist) {
        // Each value is written by its own edit and apply, which commit asynchronously.
        // mUpdateBuilder must already be set, because its interval and non-Wi-Fi settings are
        // read. The go-interrupt flag copies the version's force-update flag.
        if (context == null) {
            Logger.w(TAG, "setInterruptPage context is null");
            return;
        }
        if (versionInfo == null) {
            Logger.w(TAG, "setInterruptPage versionInfo is null");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
        sp.edit().putString(".KEY_INTERRUPT_PAGE_URL", "cmp://com.nd.smartcan.appfactory.demo.main_component/newupdate").apply();
        sp.edit().putString(".KEY_INTERRUPT_CLASS_NAME", UpdateActivity.class.getName()).apply();
        sp.edit().putString(".EXTRA_VERSION_INFO", VersionTools.versionInfo2Json(versionInfo).toString()).apply();
        sp.edit().putInt("dont_remind_update_interval", mUpdateBuilder.getDontRemindUpdateInterval()).apply();
        sp.edit().putBoolean(".KEY_IS_DOWN_IN_NOT_WIFI", mUpdateBuilder.getDownInNotWifi()).apply();
        sp.edit().putBoolean(".KEY_IS_GO_INTERRUPT_PAGE", versionInfo.isForceUpdate()).apply();
        sp.edit().putBoolean(".KEY_IS_UPDATE_FILE_EXIST", isUpdateFileExist).apply();
    }

    /**
     * 移除页面中断时需要进行的数据
     */
    public void removeInterruptPageData(Context context) {
        // These removals match the keys written by setInterruptPage, again one asynchronous apply
        // per key.
        if (context == null) {
            Logger.w(TAG, "setInterruptPage context is null");
            return;
        }
        Logger.d(TAG, "removeInterruptPageData 移除页面中断数据，url等");
        SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
        sp.edit().remove(".KEY_INTERRUPT_PAGE_URL").apply();
        sp.edit().remove(".KEY_INTERRUPT_CLASS_NAME").apply();
        sp.edit().remove(".EXTRA_VERSION_INFO").apply();
        sp.edit().remove("dont_remind_update_interval").apply();
        sp.edit().remove(".KEY_IS_DOWN_IN_NOT_WIFI").apply();
        sp.edit().remove(".KEY_IS_GO_INTERRUPT_PAGE").apply();
    }

    /**
     * 发送跳转中断页面的广播
     */
    public void goInterruptPage() {
        if (getContext() == null) {
            Logger.w(TAG, "goInterruptPage context is null");
            return;
        }
        // Requires a stored builder. A null or empty receiver class name aborts with a warning,
        // and no broadcast is sent.
        String receiverName = mUpdateBuilder.getInterruptReceiverClassName();
        if (TextUtils.isEmpty(receiverName)) {
            Logger.w(TAG, "goInterruptPage ERROR 请初始化接收广播的类名");
            return;
        }
        Logger.i(TAG, "goInterruptPage receiverName = " + receiverName);
        Intent startIntent = new Intent();
        startIntent.setClassName(getContext(), receiverName);
        startIntent.setAction("intent.action.go.interrupt.page.broadcast");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(startIntent);
    }

    /**
     * 强制更新 或者 下载需要通知 UI 时返回 true 否则返回 false
     */
    public boolean shouldNotifyUI() {
        //是否强制更新
        boolean isForceUpdate = mVersionInfo != null && mVersionInfo.isForceUpdate();
        //下载时是否需要通知 UI
        boolean isNeedNotifyUI = mUpdateBuilder != null && mUpdateBuilder.shouldDownloadNotifyUI();
        // Either missing piece counts as false. A force update with no builder still returns true,
        // and a non-forced version with a builder that wants download UI also returns true.
        return isForceUpdate || isNeedNotifyUI;
    }

    public void setDownloadStatus(boolean isDownloading) {
        // The status flags below are plain fields written and read through these accessors. This
        // class never resets them itself, apart from a new instance starting with them false.
        mIsDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public void setPatchStatus(boolean isPatching) {
        this.mIsPatching = isPatching;
    }

    public boolean isPatching() {
        return mIsPatching;
    }

    public void setVersionInfo(IVersionInfo versionInfo) {
        mVersionInfo = versionInfo;
    }

    public IVersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    public UpdateBuilder getUpdateBuilder() {
        return mUpdateBuilder;
    }

    public boolean isPatchUpdate() {
        return mIsPatchUpdate;
    }

    /**
     * 是否是补丁包升级
     */
    public void setIsPatchUpdate(boolean isPatchUpdate) {
        mIsPatchUpdate = isPatchUpdate;
    }

    public boolean isHasDownloadRetry() {
        return mHasDownloadRetry;
    }

    /**
     * 下载失败的时候已经做了下至重试
     */
    public void setHasDownloadRetry(boolean hasDownloadRetry) {
        mHasDownloadRetry = hasDownloadRetry;
    }

    /**
     * 记录上次请求时间
     */
    public void setLastRequestTime() {
        // Stores wall-clock milliseconds, which beginUpdate reads back through getLastRequestTime
        // on the next check.
        UpdateControlHelper.setLastRequestTime(getContext(), System.currentTimeMillis());
    }

    /**
     * 删除临时文件
     */
    public void deleteTempFile() {
        // Requires a stored builder, since its executor runs the deletion.
        UpdateControlHelper.deleteTempFile(getContext(), mUpdateBuilder.getExecutor());
    }

    /**
     * 合并补丁包
     */
    public void patch(Context context, final IVersionInfo versionInfo) {
        // A null context or version info does nothing and leaves the patching flag unchanged.
        if (context != null && versionInfo != null) {
            getUpdateBuilder().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PatchHelper.patch(context, versionInfo);
                }
            });
            //设置正在进行增量合并状态
            setPatchStatus(true);
        }
    }

    /**
     * 是否应该先展示升级框再进行后台下载新版本
     */
    public boolean shouldShowUIBeforeBgDownload() {
        return UpdateControlHelper.shouldShowUIBeforeBgDownload(getContext(), mUpdateBuilder);
    }

    /**
     * 取消下载
     *
     * @param url       下载地址
     * @param entryPath 本地文件路径
     */
    public void removeDownloadService(Context context, String url, String entryPath) {
        UpdateControlHelper.removeDownloadService(context, url, entryPath);
    }

    /**
     * 取消下载
     */
    public void removeDownloadService(Context context) {
        // A null context returns at once. Without stored version info there is also nothing to
        // cancel.
        if (context == null) {
            return;
        }
        IVersionInfo info = getVersionInfo();

        if (info != null) {
            // Read through instance(), which is this object unless destroy has cleared the
            // singleton. The flag chooses between the patch URL and the full-package URL, and the
            // matching local path.
            boolean isPatchUpdate = UpdateControl.instance().isPatchUpdate();
            String url = isPatchUpdate ? info.getPatchDownloadUrl() : info.getDownloadUrl();
            String path = CommonTools.getLocalFilePath(context, info, isPatchUpdate);
            removeDownloadService(context, url, path);
        }
    }

    public void notifyNetworkChange(Context context, boolean isOnline, int netType) {
        UpdateControlHelper.notifyNetworkChange(context, isOnline, netType);
    }

    /**
     * 是否 archive-patch 补丁可用
     * <p>
     * 可用 = 补丁列表含 archive-patcher 补丁 && 无需通知 UI && 设备 deflate 兼容
     */
    public boolean isArchivePatchAvailable() {

        boolean isDown = false;

        // A missing version or patch list means no archive patch.
        if (mVersionInfo == null || mVersionInfo.getPatchList() == null) {
            return false;
        }

        for (PatchInfo info : mVersionInfo.getPatchList()) {
            // The first list entry whose tool is exactly "archive-patcher" is enough.
            // TextUtils.equals treats a null tool as no match.
            if (TextUtils.equals(info.getPatchTool(), "archive-patcher")) {
                isDown = true;
                break;
            }
        }

        // Besides such an entry, archive patching also needs shouldNotifyUI to be false and this
        // device's deflate implementation to match what the archive-patcher library expects. For
        // example, a forced update always yields false.
        isDown = isDown && !shouldNotifyUI() && new DefaultDeflateCompatibilityWindow().isCompatible();

        return isDown;
    }

    /**
     * 需要更新的广播通知
     */
    public void sendNeedUpdateBroadcast(Context context, String receiverName, boolean haveNewVersion, IVersionInfo versionInfo) {
        Logger.i(TAG, "sendNeedUpdateBroadcast receiverName = " + receiverName);
        // A null or empty receiver class name aborts before any intent is built.
        if (TextUtils.isEmpty(receiverName)) {
            Logger.w(TAG, "sendNeedUpdateBroadcast ERROR 请初始化接收广播的类名");
            return;
        }
        Intent startIntent = new Intent();
        startIntent.setClassName(context, receiverName);
        startIntent.setAction("intent.action.need.update.broadcast");
        startIntent.putExtra("have_new_version", haveNewVersion);
        // "have_new_version" is always sent, while the version extra is added only when
        // versionInfo is non-null.
        if (versionInfo != null) {
            startIntent.putExtra("AppUpdateLatestVersionInfo", versionInfo);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(startIntent);
    }

    /**
     * 开始全量包或者补丁包的下载请求
     * <p>
     * 需要通知 UI 时（如 {@link IVersionInfo#isForceUpdate()} 为 true）使用旧下载实现
     */
    public void startDownload(final Context context,
                              final IVersionInfo versionInfo,
                              final boolean isPatch,
                              boolean downInNotWifi,
                              final boolean showNotification,
                              final DownloadManager.DownloadListener listener) {

        // The config flag alone does not pick the new path.
        boolean downloadByNewImpl = BuilderUtils.isNewAppDownloadEnabled();
        Logger.i(TAG, "来自应用配置项属性：是否启用新版下载实现方案 = " + downloadByNewImpl);

        // 启用新下载实现 && 是 Android 12 或以上 && 无需通知 UI
        if (downloadByNewImpl && CommonTools.isAboveAndroid12(context) && !shouldNotifyUI()) {
            // The new download manager is built and started on the UI thread. The listener and
            // showNotification reach only this branch.
            CommonTools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.Builder builder = new DownloadManager.Builder(context);
                    // isPatch picks the patch URL or the full URL, and the same flag selects the
                    // matching local file path.
                    builder.setDownloadUrl(isPatch ? versionInfo.getPatchDownloadUrl() : versionInfo.getDownloadUrl());
                    builder.setLocalFilePath(CommonTools.getLocalFilePath(context, versionInfo, isPatch));
                    builder.setDownInNotWifi(downInNotWifi);
                    builder.setShowNotification(showNotification);
                    builder.build()
                           .setListener(listener)
                           .start();
                }
            });
        } else {  // 老下载实现
            // This path passes only the context, version, patch flag and non-Wi-Fi setting, so the
            // listener is not used here.
            UpdateControlHelper.startDownloadService(context, versionInfo, isPatch, downInNotWifi);
        }
    }

}
