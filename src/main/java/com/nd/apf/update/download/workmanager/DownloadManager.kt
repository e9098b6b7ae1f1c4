/*
 * Runs a one-time file download as background work through WorkManager and reports its progress
 * and outcome back to the caller. A Builder collects the URL, save path and options, and `start`
 * turns them into a constrained work request. Before the request is enqueued, `start` registers an
 * observer on the work's LiveData. That observer forwards each progress and state change to an
 * optional DownloadListener and, when enabled, to a notification that is created on the first
 * RUNNING update. The observer detaches itself once the work reaches a finished state.
 */
package com.nd.apf.update.download.workmanager

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.nd.apf.update.CommonTools
import com.nd.apf.update.Constant
import com.nd.apf.update.R
import com.nd.apf.update.notification.NotificationMgr
import java.io.File
import java.util.HashMap

/**
 * Holds one Builder's settings, and every callback reads them from `builder` at the moment it
 * fires.
 */
class DownloadManager private constructor(var builder: Builder) {

    /**
     * Read on each state change rather than captured in `start`, so it may be set before or after
     * `start`. While null, updates still drive the notification but no callbacks are made.
     */
    private var _listener: DownloadListener? = null
    /**
     * Stays null until the first RUNNING update with `showNotification` on. The later branches
     * only touch it when it is non-null.
     */
    private var _notificationMgr: NotificationMgr? = null

    /**
     * Both the path and the URL default to "" in Builder. If either is still empty, this returns
     * before any work is built, observed or enqueued.
     */
    fun start() {
        if (TextUtils.isEmpty(builder.localFilePath) || TextUtils.isEmpty(builder.downloadUrl)) {
            Log.d(TAG, "savePath or downloadUrl is null,This is illegal")
            return
        }

        //设置下载条件
        val constraintsBuilder = if (builder.downInNotWifi)
            // CONNECTED lets any network run the download. UNMETERED keeps the work ENQUEUED on
            // mobile data until an unmetered network appears.
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        else
            Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()

        val requestBuilder = getRequestBuilder()
        requestBuilder.setConstraints(constraintsBuilder)

        val loadWorker = requestBuilder.build()
        // Computed once and used as the file name for every notification update, except the
        // SUCCEEDED branch, which recomputes the same value.
        val fileName = CommonTools.getFileNameFromURL(builder.downloadUrl)
        val context = builder.context

        val workManage = WorkManager.getInstance(context)
        val workInfoLiveData = workManage.getWorkInfoByIdLiveData(loadWorker.id)
        workInfoLiveData
                .observeForever(object : Observer<WorkInfo?> {
                    override fun onChanged(it: WorkInfo?) {
                    it?.apply {
                        if (this is WorkInfo) {
                            // The value defaults to 0 when the key is absent, and 0 is filtered
                            // out. For example, a value of 42 calls setProgress(fileName, 42) and
                            // then onProgress(42).
                            val progress = it.progress.getInt("extra_progress", 0)
                            if (progress > 0) {
                                if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                    _notificationMgr?.setProgress(fileName, progress)
                                }
                                _listener?.onProgress(progress)
                            }
                            when (it.state) {
                                WorkInfo.State.ENQUEUED -> {
                                    // 任务被放到队列当中,等待条件就绪
                                    if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                        _notificationMgr?.cancelNotification()
                                    }
                                }
                                WorkInfo.State.RUNNING -> {
                                    //任务执行中
                                    if (this@DownloadManager.builder.showNotification && null == _notificationMgr) {
                                        // The null check means only the first RUNNING update
                                        // creates and shows the notification. Later RUNNING
                                        // updates leave it alone.
                                        _notificationMgr = NotificationMgr(context,
                                                DownloadManager::class.java.name, R.string.new_common_update_download_notify)
                                        _notificationMgr?.createNotification(fileName)
                                    }
                                }
                                WorkInfo.State.SUCCEEDED -> {
                                    //成功
                                    if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                        // Shows 100 just before cancelling, so the notification's
                                        // last state is complete.
                                        _notificationMgr?.setProgress(CommonTools.getFileNameFromURL(this@DownloadManager.builder.downloadUrl), 100)
                                        _notificationMgr?.cancelNotification()
                                    }
                                    // The extras repeat the Builder settings, so the listener can
                                    // tell which download finished.
                                    val extras = HashMap<String, Any>()
                                    extras[".KEY_DOWNLOAD_URL"] = this@DownloadManager.builder.downloadUrl
                                    extras[".KEY_LOCAL_FILE_PATH"] = this@DownloadManager.builder.localFilePath
                                    extras[".KEY_IS_DOWN_IN_NOT_WIFI"] = this@DownloadManager.builder.downInNotWifi
                                    extras[".KEY_IS_SHOW_NOTIFICATION"] = this@DownloadManager.builder.showNotification
                                    extras[".KEY_IS_DOWN_FILE"] = true
                                    _listener?.onComplete(extras)
                                }
                                WorkInfo.State.FAILED -> {
                                    // 任务执行失败
                                    if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                        _notificationMgr?.cancelNotification()
                                    }
                                    val extras = HashMap<String, Any>()
                                    extras[".KEY_DOWNLOAD_URL"] = this@DownloadManager.builder.downloadUrl
                                    extras[".KEY_LOCAL_FILE_PATH"] = this@DownloadManager.builder.localFilePath
                                    extras[".KEY_IS_DOWN_IN_NOT_WIFI"] = this@DownloadManager.builder.downInNotWifi
                                    extras[".KEY_IS_SHOW_NOTIFICATION"] = this@DownloadManager.builder.showNotification
                                    extras[".KEY_IS_DOWN_FILE"] = false
                                    // The work's output data is not read here, so every failure
                                    // reports this fixed message.
                                    extras[".KEY_FAIL_MESSAGE"] = "unknown error"
                                    _listener?.onError(Constant.UpdateState.DOWNLOAD_FAILED, extras)
                                }
                                WorkInfo.State.BLOCKED -> {
                                    // 任务被阻塞(有前置任务未完成)
                                    if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                        _notificationMgr?.cancelNotification()
                                    }
                                }
                                WorkInfo.State.CANCELLED -> {
                                    // 任务取消
                                    if (this@DownloadManager.builder.showNotification && null != _notificationMgr) {
                                        _notificationMgr?.cancelNotification()
                                    }
                                }
                            }
                        }

                    }
                    // isFinished is true for SUCCEEDED, FAILED and CANCELLED. This runs after the
                    // `when`, so the final callback is delivered before the observer is removed.
                    if (it?.state?.isFinished == true) workInfoLiveData.removeObserver(this)
                    }
                })

        // The unique name is the app's package name and the policy is REPLACE. Calling `start`
        // again therefore cancels any earlier download from this app, and that earlier observer
        // then sees CANCELLED.
        workManage.enqueueUniqueWork(
                builder.context.packageName,
                ExistingWorkPolicy.REPLACE, loadWorker)
    }

    /**
     * Passes the URL and path to DownloadWorker as input data under the same keys used in the
     * extras. The work is requested as expedited and runs as regular work when the expedited quota
     * is used up.
     */
    private fun getRequestBuilder(): OneTimeWorkRequest.Builder {
        val data = Data.Builder()
                .putString(".KEY_DOWNLOAD_URL", builder.downloadUrl)
                .putString(".KEY_LOCAL_FILE_PATH", builder.localFilePath)
                .build()
        return OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag("APF_UNIQUE_DOWNLOAD_WORK_TAG")
    }

    /**
     * Returns this, so it can be chained between `build()` and `start()`.
     */
    fun setListener(listener: DownloadListener): DownloadManager {
        this._listener = listener
        return this
    }

    /**
     * All settings are mutable fields set after construction. Nothing checks them until `start`.
     */
    class Builder(val context: Context) {
        var localFilePath: String = "" // 文件的保存路径
        var downloadUrl: String = ""  // 下载链接
        var downInNotWifi: Boolean = false // 是否允许非wifi 环境下下载
        var showNotification: Boolean = false   // 是否显示通知栏

        fun build(): DownloadManager {
            val it = File(localFilePath)
            if (it.isDirectory) {
                it.mkdirs()
            }
            return DownloadManager(this)
        }
    }

    /**
     * The callbacks are invoked from the LiveData observer, so they run on the main thread.
     */
    interface DownloadListener {
        // 下载完成
        fun onComplete(extras: Map<String, Any>)

        // 下载失败
        fun onError(errorCode:Constant.UpdateState,extras: Map<String, Any>)

        // 下载进度
        fun onProgress(progress: Int)
    }

    companion object {
        const val TAG = "DownloadManager"
    }
}
