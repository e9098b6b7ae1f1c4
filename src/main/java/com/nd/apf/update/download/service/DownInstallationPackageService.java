/*
 * Runs one installation-package download at a time inside an Android service, driven by start
 * intents that carry an order code. Each intent goes through dealWithOrder, which reuses or
 * rebuilds mDownBean and asks DownInstallationPackageServiceHelper to start, pause, stop or remove
 * the task, or passes network changes to it. The service is also the downloader's
 * IDataProcessListener, so begin, progress, failure and finish callbacks return here, are packed
 * into extra maps and reported through updateDownloadStatus together with mNotificationMgr.
 * mDownBean is the shared state: its URL and local path identify the current task, its state
 * decides which status a callback reports, and once it is cleared the service stops itself.
 */
package com.nd.apf.update.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant;
import com.nd.apf.update.R;
import com.nd.apf.update.download.DownBean;
import com.nd.apf.update.notification.NotificationMgr;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

import java.util.HashMap;

import javax.net.ssl.SSLException;

/**
 * 安装包下载服务
 */
public final class DownInstallationPackageService extends Service implements IDataProcessListener {
    private static final String TAG = DownInstallationPackageService.class.getSimpleName();

    private DataProcessOptions mDataProcessOptions; // 下载参数
    private DownBean mDownBean; // 下载信息
    private NotificationMgr mNotificationMgr; // 通知栏
    /**
     * Every non-network order overwrites this from its intent, falling back to 1000 ms. In this
     * class it is only copied into each progress extra map.
     */
    private long mProgressInterval = 1000; // 下载进度更新频率，默认1s

    /**
     * Set only after startForeground has run on Android 8.0+. stopService reads it to choose
     * between stopping at once and stopping after a delay.
     */
    private volatile boolean hasStartForeground = false; // 是否已startForeground

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Also called from onStartCommand. Each call builds a new NotificationMgr that replaces
        // the previous one.
        startForeground();
        DownInstallationPackageServiceHelper.initializeDown(this); // 下载初始化

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Runs for every start command, so each order replaces mNotificationMgr and, on 8.0+,
        // posts the foreground notification again before the order is handled.
        startForeground();
        // The default Service return value is a sticky mode, and a sticky restart can deliver a
        // null intent, which is skipped here.
        if (intent != null) {
            dealWithOrder(intent, this, getDataProcessOptions());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (null != mNotificationMgr) {
            mNotificationMgr.cancelNotification();
            mNotificationMgr = null;
        }
        mDownBean = null; // 避免内存泄露
        super.onDestroy();
        // Cleared after super.onDestroy so the next instance goes through startForeground again
        // before stopService can stop it at once.
        hasStartForeground = false;
    }

    /**
     * 获取默认的下载参数
     */
    public DataProcessOptions getDataProcessOptions() {
        // Built lazily on first use and then cached, so every order handled by this instance uses
        // the same downloader and processor.
        if (null == mDataProcessOptions) {
            mDataProcessOptions = new DataProcessOptions.Builder().fileDownloader(new BaseFileDownLoader(this.getApplicationContext())).dataProcessor(
                    new DefaultDataProcessorForDownFile()).build();
        }

        return mDataProcessOptions;
    }

    /**
     * 启动前台服务
     */
    private void startForeground() {
        mNotificationMgr = new NotificationMgr(this, DownInstallationPackageService.class.getName(), R.string.new_common_update_download_notify);
        // Below 8.0 the notification manager is still created, but no foreground call is made and
        // hasStartForeground stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.i(TAG, "above android 8.0 use startForeground");
            startForeground(mNotificationMgr.getNotificationId(), mNotificationMgr.getNotification());
            hasStartForeground = true;
        }
    }

    /**
     * 根据指令处理下载事件
     */
    private void dealWithOrder(final Intent intent, final IDataProcessListener iDataProcessListener, final DataProcessOptions options) {
        // Without an intent there is no URL or path, so the failure broadcast carries only the
        // fail message.
        if (null == intent) {
            Logger.e(TAG, "dealWithOrder : intent is null");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(".KEY_FAIL_MESSAGE", "intent is null");
            DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, map);
            return;
        }

        try {
            // orderCode : create 新建, pause 暂停下载, stop 停止下载, remove 移除下载, network_change 网络变化
            String orderCode = intent.getStringExtra("key_down_order_code");
            Logger.i(TAG, "dealWithOrder : orderCode = " + orderCode);

            // Covers both a missing extra and an empty string; mDownBean is left unchanged.
            if (TextUtils.isEmpty(orderCode)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put(".KEY_FAIL_MESSAGE", "orderCode is null");
                Logger.i(TAG, "dealWithOrder : DOWNLOAD_FAILED ");
                DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, map);
                return;
            }

            // A network change does not read a URL or path. It acts only on the bean already held,
            // and with no bean there is nothing to resume, so the service shuts down.
            if (TextUtils.equals(orderCode, "value_order_code_status_network_change")) { // 当前为网络切换
                boolean networkChangeFlag = intent.getBooleanExtra(".KEY_NETWORK_CHANGE_FLAG", false);// 网络是否连接
                int networkChangeType = intent.getIntExtra(".KEY_NETWORK_CHANGE_TYPE", -1);// 连接类型

                if (null != mDownBean) {
                    DownInstallationPackageServiceHelper.dealNetChange(this, mNotificationMgr, mDownBean, iDataProcessListener, options, networkChangeFlag, networkChangeType);
                } else {
                    stopService();
                }

            } else { // 不是网络改变状态
                mProgressInterval = intent.getLongExtra(".KEY_PROGRESS_INTERVAL", 1000L);

                String downUrl = intent.getStringExtra(".KEY_DOWNLOAD_URL");
                String localPath = intent.getStringExtra(".KEY_LOCAL_FILE_PATH");

                boolean isExistDownBean = false;
                // A bean is reused only when both URL and path match. For example, a pause order
                // for the running URL and path acts on the live bean, while a different URL
                // replaces mDownBean with a freshly parsed one and makes no stopTask call on the
                // old one.
                if (null != mDownBean && TextUtils.equals(mDownBean.getDownUrl(), downUrl) && TextUtils.equals(mDownBean.getLocalPath(), localPath)) { // 下载的一致
                    isExistDownBean = true;
                } else { // 新创建下载信息
                    isExistDownBean = false;
                    mDownBean = DownInstallationPackageServiceHelper.parseCreateOrder(intent);
                }

                // parseCreateOrder can return null; the failure extras are then built from the
                // intent instead.
                if (null == mDownBean) {
                    Logger.e(TAG, "dealWithOrder : mDownBean is null");
                    HashMap<String, Object> extraObj = DownInstallationPackageServiceHelper.newExtra(intent);
                    extraObj.put(".KEY_FAIL_MESSAGE", "mDownBean is null");
                    DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, extraObj);
                    return;
                }

                // Order codes other than create, pause, stop and remove match no branch, so they
                // only update mProgressInterval and possibly mDownBean.
                if (TextUtils.equals(orderCode, "value_order_code_status_create")) { // 创建
                    // A repeated create for the same download that is already running is ignored,
                    // so the task is not restarted.
                    if (isExistDownBean && mDownBean.getState() == Constant.UpdateState.DOWNLOADING) {
                        return;
                    }

                    // Before every real start, .patch and .apk files in the download directory are
                    // deleted, so a create discards packages downloaded earlier.
                    CommonTools.deleteDirSubFiles(CommonTools.getDownloadPath(this), new String[]{".patch", ".apk"}, null);

                    // A failed start is reported as DOWNLOAD_BEGIN_FAIL, while the other orders
                    // report their failures as DOWNLOAD_FAILED.
                    boolean result = DownInstallationPackageServiceHelper.startTask(mDownBean, iDataProcessListener, options);
                    if (!result) {
                        HashMap<String, Object> extraObj = DownInstallationPackageServiceHelper.newExtra(intent);
                        extraObj.put(".KEY_FAIL_MESSAGE", "start download service failed");
                        DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_BEGIN_FAIL, extraObj);
                    }

                } else if (TextUtils.equals(orderCode, "value_order_code_status_pause")) { // 暂停
                    boolean result = DownInstallationPackageServiceHelper.pauseTask(mDownBean, false);
                    if (!result) {
                        Logger.w(TAG, "dealWithOrder : 暂停下载 ");
                        HashMap<String, Object> extraObj = DownInstallationPackageServiceHelper.newExtra(intent);
                        extraObj.put(".KEY_FAIL_MESSAGE", "pause download service failed");
                        DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, extraObj);
                    }

                } else if (TextUtils.equals(orderCode, "value_order_code_status_stop")) { // 停止
                    boolean result = DownInstallationPackageServiceHelper.stopTask(mDownBean);
                    if (!result) {
                        Logger.w(TAG, "dealWithOrder : 停止下载 ");
                        HashMap<String, Object> extraObj = DownInstallationPackageServiceHelper.newExtra(intent);
                        extraObj.put(".KEY_FAIL_MESSAGE", "stop download service failed");
                        DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, extraObj);
                    }

                } else if (TextUtils.equals(orderCode, "value_order_code_status_remove")) { // 移除下载
                    // Remove uses the same stopTask call as stop but also shuts the service down
                    // on success. A plain stop leaves the service running until a finish or
                    // failure callback clears mDownBean.
                    boolean result = DownInstallationPackageServiceHelper.stopTask(mDownBean);
                    if (result) {
                        stopService();
                    } else {
                        Logger.w(TAG, "dealWithOrder : 移除下载 ");
                        HashMap<String, Object> extraObj = DownInstallationPackageServiceHelper.newExtra(intent);
                        extraObj.put(".KEY_FAIL_MESSAGE", "remove download service failed");
                        DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, extraObj);
                    }
                }
            }

        } catch (final Exception e) {
            // Any exception while handling an order becomes a DOWNLOAD_FAILED broadcast whose
            // extras come from the intent and carry no fail message.
            Logger.w(TAG, "dealWithOrder catch Exception : " + e.getMessage());
            DownInstallationPackageServiceHelper.sendBroadcast(this, Constant.UpdateState.DOWNLOAD_FAILED, DownInstallationPackageServiceHelper.newExtra(intent));
        }

    }

    /**
     * Every stop goes through here; exceptions from stopSelf are only logged.
     */
    private void stopService() {
        try {
            Logger.i(TAG, "stopSelf");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On 8.0+, if startForeground has not run, stopSelf is posted on the main looper
                // 5000 ms later instead of being called now.
                if (!hasStartForeground) { // 尚未startForeground时延迟关闭，最多等待5s
                    Logger.i(TAG, "最多等待5s再关闭");
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                            hasStartForeground = false;
                        }
                    }, 5 * 1000);
                } else {
                    stopSelf();
                    hasStartForeground = false;
                }
            } else {
                stopSelf();
                hasStartForeground = false;
            }
        } catch (Exception e) {
            Logger.w(TAG, "stopSelf e :" + e.getMessage());
        }
    }

    @Override
    public void onNotifyProgress(final String url, final String localPath, final boolean isDownFile, final long hasReadBytes, final long totalBytes) {
        HashMap<String, Object> extraObj = new HashMap<String, Object>();
        extraObj.put(".KEY_DOWNLOAD_URL", url);
        extraObj.put(".KEY_LOCAL_FILE_PATH", localPath);
        if (null != mDownBean) {
            extraObj.put(".KEY_IS_DOWN_IN_NOT_WIFI", mDownBean.getDownInNotWifi());
        }
        extraObj.put(".KEY_IS_DOWN_FILE", isDownFile);
        extraObj.put(".KEY_PROGRESS_INTERVAL", mProgressInterval); // 进度更新频率
        // The percentage is computed in long arithmetic before the cast, for example 512 of 2048
        // bytes gives 51200 / 2048 = 25. A totalBytes of 0 makes this division throw
        // ArithmeticException.
        extraObj.put(".KEY_DOWNLOAD_PROGRESS", (int) (hasReadBytes * 100 / totalBytes));
        // Progress is always reported as DOWNLOADING; mDownBean's own state is not changed here.
        DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOADING, extraObj);
    }

    @Override
    public void onNotifyPostFail(final String url, final String localPath, final boolean isDownFile, final Exception e) {
        Logger.w(TAG, "onNotifyPostFail : remoteUrl = " + url + ", localFilePath = " + localPath + ", isDownFile = " + isDownFile);
        if (null != e) {
            Logger.w(TAG, e.getMessage());
        }
        HashMap<String, Object> extraObj = new HashMap<String, Object>();
        extraObj.put(".KEY_DOWNLOAD_URL", url);
        extraObj.put(".KEY_LOCAL_FILE_PATH", localPath);
        if (null != mDownBean) {
            extraObj.put(".KEY_IS_DOWN_IN_NOT_WIFI", mDownBean.getDownInNotWifi());
        }
        extraObj.put(".KEY_IS_DOWN_FILE", isDownFile);
        extraObj.put(".KEY_FAIL_MESSAGE", (null == e ? "unknown error" : e.getMessage()));

        // State changes apply only when the failure belongs to the current bean; failures for
        // other URLs or paths only produce the DOWNLOAD_FAILED report below.
        if (null != mDownBean && TextUtils.equals(mDownBean.getDownUrl(), url) && TextUtils.equals(mDownBean.getLocalPath(), localPath)) {
            if (mDownBean.getState() == Constant.UpdateState.DOWNLOAD_STOP) { // 停止下载
                // For a stopped bean, a DuplicateTaskException leaves the bean in place. Any other
                // failure, or a null exception, releases the task and clears mDownBean.
                if (e == null || !(e instanceof DuplicateTaskException)) {  // 不是重复任务异常时停止下载
                    DownInstallationPackageServiceHelper.stopTask(mDownBean);
                    mDownBean = null;
                }
            } else if (mDownBean.getState() != Constant.UpdateState.DOWNLOAD_AUTO_PAUSE) { // 确保只修改一次
                mDownBean.setState(Constant.UpdateState.DOWNLOAD_AUTO_PAUSE);
                DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_AUTO_PAUSE, extraObj);
            }
        }

        // SSL 连接读取中断（Read error / Software caused connection abort）时忽略，不发送失败状态
        boolean bIgnoreIOException = e instanceof SSLException && e.getMessage() != null && (e.getMessage().contains("Read error")
                || (e.getMessage().contains("I/O error during system call, Software caused connection abort")));

        // Matching SSL interruptions skip the DOWNLOAD_FAILED report, so for an SSLException whose
        // message contains "Read error" only the auto-pause status above goes out.
        if (!bIgnoreIOException) {
            DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_FAILED, extraObj);
        }
    }

    @Override
    public void onNotifyBeginExecute(final String url, final String localPath, final boolean isDownFile) {
        Logger.i(TAG, "onNotifyBeginExecute : remoteUrl = " + url + ", localFilePath = " + localPath + ", isDownFile = " + isDownFile);
        HashMap<String, Object> extraObj = new HashMap<String, Object>();
        extraObj.put(".KEY_DOWNLOAD_URL", url);
        extraObj.put(".KEY_LOCAL_FILE_PATH", localPath);
        if (null != mDownBean) {
            extraObj.put(".KEY_IS_DOWN_IN_NOT_WIFI", mDownBean.getDownInNotWifi());
        }
        extraObj.put(".KEY_IS_DOWN_FILE", isDownFile);
        // Begin is reported for any URL and path, whether or not it matches mDownBean.
        DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_BEGIN, extraObj);
    }

    @Override
    public void onNotifyPostExecute(final String url, final String localPath, final boolean isDownFile, final Object result) {
        Logger.i(TAG, "onNotifyPostExecute : remoteUrl = " + url + ", localFilePath = " + localPath + ", isDownFile = " + isDownFile + ", result = " + result);
        // Which status is reported depends on the bean's state: auto pause, manual pause and stop
        // are passed through, and every other state, including DOWNLOADING, counts as a finished
        // download.
        if (null != mDownBean && TextUtils.equals(mDownBean.getDownUrl(), url) && TextUtils.equals(mDownBean.getLocalPath(), localPath)) {
            HashMap<String, Object> extraObj = new HashMap<String, Object>();
            extraObj.put(".KEY_DOWNLOAD_URL", url);
            extraObj.put(".KEY_LOCAL_FILE_PATH", localPath);
            extraObj.put(".KEY_IS_DOWN_IN_NOT_WIFI", mDownBean.getDownInNotWifi());
            extraObj.put(".KEY_IS_DOWN_FILE", isDownFile);
            if (mDownBean.getState() == Constant.UpdateState.DOWNLOAD_AUTO_PAUSE) { // 自动暂停
                DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_AUTO_PAUSE, extraObj);
            } else if (mDownBean.getState() == Constant.UpdateState.DOWNLOAD_MANUAL_PAUSE) { // 手动暂停
                DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_MANUAL_PAUSE, extraObj);
            } else if (mDownBean.getState() == Constant.UpdateState.DOWNLOAD_STOP) { // 手动停止
                DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_STOP, extraObj);
            } else { // 完成
                DownInstallationPackageServiceHelper.updateDownloadStatus(this, mNotificationMgr, Constant.UpdateState.DOWNLOAD_FINISH, extraObj);
            }

            // Beans that finished or were stopped are released. Paused beans stay in place, so
            // later orders or network changes with the same URL and path still find them.
            if (mDownBean.getState() == Constant.UpdateState.DOWNLOADING
                    || mDownBean.getState() == Constant.UpdateState.DOWNLOAD_STOP) {
                DownInstallationPackageServiceHelper.stopTask(mDownBean);
                mDownBean = null; // 避免内存泄露
            }
        }

        // Also runs when the callback is for another task and no bean is held. A paused bean keeps
        // the service alive.
        if (null == mDownBean) { // 没有下载任务时关闭服务
            stopService();
        }

    }

}
