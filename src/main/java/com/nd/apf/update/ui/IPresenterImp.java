/*
 * Acts as the presenter behind the update dialog, turning the view's actions into download,
 * install, postpone and exit steps. initBroadCast registers the activity as a UI observer under
 * activity.toString() and listens for connectivity changes, which refresh the mobile-data tip
 * through update3GTip. onDestroy undoes both, using the same key and the stored receiver.
 * beginUpdate checks storage first. On a background executor it then either installs a verified
 * local package through forceUpdateApplication or starts a download whose callbacks go to the
 * update builder's command. Postponing writes the next reminder time to preferences; the exit
 * paths stop the download service and either go to the home screen or kill the process.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.apf.update.R;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.download.service.DownInstallationPackageServiceHelper;
import com.nd.apf.update.download.workmanager.DownloadManager;
import com.nd.apf.update.install.InstallTools;
import com.nd.apf.update.trigger.UpdateInterruptHelper;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class IPresenterImp implements IPresenter {
    private static final String TAG = IPresenterImp.class.getSimpleName();
    /**
     * View that receives tip and state updates; when reached through beginUpdate, updateUIStatus
     * is called on the executor thread.
     */
    private IView iView;
    private IVersionInfo mVersionInfo;
    /**
     * Passed to CommonTools.getCellularNetworkTipMessage each time the mobile-data tip is built.
     */
    private boolean mIsUpdateFileExist;
    /**
     * Set by initBroadCast and cleared in onDestroy. The null check there stops a second
     * onDestroy, or one without initBroadCast, from unregistering a receiver that is not
     * registered, which Android rejects with an exception.
     */
    private BroadcastReceiver mReceiver;

    public IPresenterImp(IVersionInfo versionInfo, IView iView, boolean isUpdateFileExist) {
        this.mVersionInfo = versionInfo;
        this.iView = iView;
        this.mIsUpdateFileExist = isUpdateFileExist;
    }

    /**
     * 界面关闭
     */
    @Override
    public void onDestroy(Activity activity) {
        Logger.i(TAG, "UpdateActivity onDestroy");
        // Sent first, so in-process listeners hear that the update screen is gone even when the
        // process is killed further down.
        Intent intent = new Intent();
        intent.setAction("intent.action.update.activity.destroyed.broadcast");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Uses the same activity.toString() key as initBroadCast, so this screen stops getting
        // progress and state notifications.
        UpdateControl.instance().getUIObsManager().removeObserver(activity.toString());
        //如果强升，下载中的情况下又点击取消
        if (mVersionInfo.isForceUpdate() && UpdateControl.instance().isDownloading()) {
            // The patch flag picks both the URL and the local path, so the cancel targets the
            // download that is actually running.
            boolean isPatchUpdate = UpdateControl.instance().isPatchUpdate();
            //获取apk下载地址
            final String url = isPatchUpdate ? mVersionInfo.getPatchDownloadUrl() : mVersionInfo.getDownloadUrl();
            String localFilePath = CommonTools.getLocalFilePath(activity, mVersionInfo, isPatchUpdate);
            //下载中 :取消下载
            UpdateControl.instance().removeDownloadService(activity, url, localFilePath);
            //中断更新且中断后不需要退出程序时，不退出
            if (UpdateInterruptHelper.instance().isInterruptNeedExitApp()
                    || !UpdateInterruptHelper.instance().isInterruptUpdate()) {
                // Exits when no interruption is active, or when one is active and requires exit;
                // only an interruption that does not require exit keeps the app running.
                exitAndKillApplication(activity);
            } else {
                Logger.i(TAG, "无需退出程序");
            }
        }
    }

    @Override
    public void initBroadCast(final Activity activity, IUIObserver observer) {
        UpdateControl.instance().getUIObsManager().addObserver(activity.toString(), observer);

        // 网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only the connectivity action is handled, so a switch between Wi-Fi and mobile data
        // refreshes the tip while the dialog is open.
        mReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                Logger.i(TAG, "UI层监听到网络变化");
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    update3GTip(context);
                }
            }
        };
        // Broadcaster permission: only senders holding this package-scoped permission can deliver
        // here. The null handler makes onReceive run on the main thread.
        String permission = activity.getPackageName() + ".permission.APPFACTORY_UPDATE_NETWORK_RECEIVE_BROADCAST";
        activity.registerReceiver(mReceiver, intentFilter, permission, null);
    }


    /**
     * 3G网络下更新提示
     */
    @Override
    public void update3GTip(Context context) {
        // Starts as a null message and visible. Wi-Fi hides the tip. Mobile data shows the
        // helper's text; if that text is empty, message stays null while visibility stays VISIBLE.
        String message = null;
        int visible = View.VISIBLE;
        boolean isWifi = CommonTools.isWifiConnected(context);
        //当前连接的不是wifi
        if (!isWifi) {
            String tip = CommonTools.getCellularNetworkTipMessage(mVersionInfo, context.getApplicationContext(), mIsUpdateFileExist);
            if (!TextUtils.isEmpty(tip)) {
                visible = View.VISIBLE;
                message = tip;
            }
        } else {
            visible = View.GONE;
        }
        iView.update3GTip(message, visible);
    }

    /**
     * 取消更新
     * @param dontRemindUpdateInterval  以天为单位
     */
    @Override
    public void cancel(final Activity activity, final int dontRemindUpdateInterval) {
        Logger.i(TAG, "UpdateActivity cancel");

        // The preference write runs on another thread, so finish below is not held up by it.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override public void run() {
                // Example: an interval of 3 days adds 3 × 86,400,000 = 259,200,000 ms to now; an
                // interval of 0 stores the current time, so the next reminder is not pushed back.
                long nextTime = System.currentTimeMillis() + dontRemindUpdateInterval * 24 * 60 * 60 * 1000L;
                SharedPreferences preferences = activity.getSharedPreferences("sp_apf_update", Activity.MODE_PRIVATE);
                if (null != preferences) {
                    preferences.edit().putLong("next_update_timeMillis", nextTime).apply();
                }
            }
        });

        activity.finish();
    }

    /**
     * 退出程序：标记已点击退出并回到桌面
     */
    @Override
    public void exitApplication(final Activity activity) {
        // The flag is read back through UIHelper.isExitAppClicked; the process is not killed, and
        // only the task is sent behind the home screen.
        UIHelper.setExitAppClicked(true);
        goHome(activity);
    }

    /**
     * 回退到主界面
     */
    private void goHome(final Activity activity) {
        // A null activity does nothing; any exception while stopping the service or launching home
        // is only logged.
        if (null != activity) {
            try {
                // 停止下载服务
                DownInstallationPackageServiceHelper.stopService(activity);

                Logger.i(TAG, "应用退到后台");
                // NEW_TASK with CLEAR_TASK starts the launcher in its own fresh task, which puts
                // this app in the background.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(home);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }
    }

    /**
     * 退出并杀进程
     *
     * @param activity the activity
     */
    private void exitAndKillApplication(final Activity activity) {
        if (null != activity) {
            // 需要停止下载服务。
            DownInstallationPackageServiceHelper.stopService(activity);
            // finishAffinity closes every activity in this task's affinity on API 16 and above;
            // older versions only finish this activity before the process is killed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.finishAffinity();
            } else {
                activity.finish();
            }
            Logger.i(TAG, "杀进程");

            // 杀进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 安装应用
     * @param path apk完整路径(包含文件名)
     */
    @Override
    public void forceUpdateApplication(final Activity activity, final String path, final IVersionInfo versionInfo) {
        // Does nothing unless activity, version info and a non-empty path are all given. Both
        // branches install the same file; only a forced update first moves the view to the
        // forced-update state.
        if (null != activity && null != versionInfo && !TextUtils.isEmpty(path)) {
            if (versionInfo.isForceUpdate()) {
                //强升更新状态
                iView.updateUIStatus(Constant.UpdateState.CHECK_UPDATE_FORCE_UPDATE);
                //安装
                InstallTools.installApk(activity, path);
            } else {
                Logger.i(TAG, "默认更新 弹出窗口，直接安装");
                //默认更新
                InstallTools.installApk(activity, path);
            }
        }
    }

    /**
     * 开始下载或安装更新
     */
    @Override
    public void beginUpdate(final Activity activity, final boolean forceUpdate, final boolean isDownInNotWifi, final boolean isPatch) {
        // Storage is checked before any work. Without an SD card a toast is shown and a non-forced
        // dialog is closed, while a forced one stays open.
        if (!CommonTools.isSDCardExist()) {
            if (null != activity && !activity.isFinishing()) {
                //sd卡不可用  提醒用户
                Toast.makeText(activity, activity.getString(R.string.new_common_update_SDCard_unavailable), Toast.LENGTH_SHORT).show();
                if (!forceUpdate) {
                    //非强升时关闭窗口
                    activity.finish();
                }
            }
            return;
        }
        // Uses the shared executor from UpdateControl when there is one, otherwise a new
        // single-thread executor for this call.
        Executor executor = UpdateControl.instance().getExecutor();
        if (null == executor) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                //本地完整安装包
                String localFilePath = CommonTools.getLocalFilePath(activity, mVersionInfo, false);
                if (CommonTools.isUpdateFileExist(localFilePath, mVersionInfo, false)) {
                    //非后台下载完成，直接安装
                    Logger.i(TAG, "非后台下载完成，直接安装");
                    forceUpdateApplication(activity, localFilePath, mVersionInfo);
                } else {
                    Logger.i(TAG, "本地已有的apk文件不存在或者MD5不匹配");
                    //本地文件不存在或者md5验证失败，重新从服务端下载
                    File file = new File(localFilePath);
                    //判断文件是否已存在，如果存在，则删除
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }

                    //检查网络是否可用
                    if (!CommonTools.isNetworkAvailable(activity)) {

                        // Toast and finish must run on the UI thread, so they are posted from this
                        // worker; the return skips the download.
                        CommonTools.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                //网络不可用  提醒用户
                                if (null != activity && !activity.isFinishing()) {
                                    Toast.makeText(activity, activity.getString(R.string.new_common_update_network_unavailable), Toast.LENGTH_SHORT).show();
                                    if (!forceUpdate) {
                                        //非强升时关闭窗口
                                        activity.finish();
                                    }
                                }
                            }
                        });
                        return;
                    }

                    //非wifi时使用流量下载
                    UpdateControl.instance().startDownload(activity, mVersionInfo, isPatch,
                            !CommonTools.isWifiConnected(activity), true,
                            new DownloadManager.DownloadListener() {
                                // Each callback forwards to the update builder's command only when
                                // both the builder and its command exist; otherwise the event is
                                // dropped.
                                @Override public void onComplete(Map<String, ?> data) {
                                    if (null != UpdateControl.instance().getUpdateBuilder()
                                            && null != UpdateControl.instance().getUpdateBuilder().getCommand()) {
                                        UpdateControl.instance().getUpdateBuilder().getCommand().onDownloadSuccess((Map<String, Object>) data);
                                    }

                                }

                                @Override public void onProgress(int progress) {
                                    if (null != UpdateControl.instance().getUpdateBuilder()
                                            && null != UpdateControl.instance().getUpdateBuilder().getCommand()) {
                                        UpdateControl.instance().getUpdateBuilder().getCommand().onDownloadProgress(progress);
                                    }
                                }

                                // Whatever state arrives, the command always receives
                                // DOWNLOAD_FAILED together with the error data.
                                @Override public void onError(Constant.UpdateState state, Map<String, ?> data) {
                                    if (null != UpdateControl.instance().getUpdateBuilder()
                                            && null != UpdateControl.instance().getUpdateBuilder().getCommand()) {
                                        UpdateControl.instance().getUpdateBuilder().getCommand().onDownloadFailed(Constant.UpdateState.DOWNLOAD_FAILED, (Map<String, Object>) data);
                                    }
                                }
                            });

                    CommonTools.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            //下载已开始，非强升时关闭窗口
                            if (null != activity && !activity.isFinishing()) {
                                if (!forceUpdate) {
                                    activity.finish();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override public boolean getIsChainWorking() {
        return false;
    }

    @Override public void registerFinishActivityWhenLogout(Activity activity) {

    }

    @Override public IUpdateDlgCustomBuilt getUpdateDlgCustomBuilt() {
        return null;
    }
}
