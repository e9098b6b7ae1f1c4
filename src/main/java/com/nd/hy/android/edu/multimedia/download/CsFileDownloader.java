/*
 * Downloads one cloud-storage file through the shared DownloadManager and reports progress and
 * outcome to an AbsDownloadListener. downloadFile checks its arguments and the network and stores
 * them in fields. checkDownloadFile then looks up earlier tasks by a user-plus-dentry key: a
 * completed task whose file still exists is reported at once, a paused or failed task is
 * restarted, and if there is no task a new one is added. The anonymous mDownloadListener passes on
 * manager callbacks only for mDownloadTask. A second call on the same instance overwrites these
 * fields and mDownloadTask.
 */
package com.nd.hy.android.edu.multimedia.download;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.listener.AbsDownloadListener;
import com.nd.hy.android.edu.multimedia.util.DownUtils;
import com.nd.hy.android.edu.multimedia.util.StringUtil;
import com.nd.sdp.android.edu.cs.EduCsClient;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * 下载一个cs文件
 *
 */
public class CsFileDownloader {

    /** Fake ServiceName */
    public static final String FAKE_CS_SERVICE_NAME = "fake_edu_multimedia";
    private static final String TAG = "CsFileDownloadUtil";

    /**
     * The bare file name left after getFileNameWithSuffix strips any leading path; it becomes the
     * last segment of the local download path.
     */
    private String fileNameWithSuffix;
    /**
     * The download URL, which is either the caller's or one derived from the dentry id when the
     * caller gives none.
     */
    private String remoteUrl;
    private String dentryId;
    private Activity mActivity;
    /**
     * 下载监听回调
     */
    private AbsDownloadListener listener;
    /**
     * The task that was matched or created for this download. Every callback compares its id with
     * this task's id and dereferences it, so it must be set before mDownloadListener is attached.
     */
    private DownloadTask mDownloadTask;
    /**
     * The user id followed by the dentry id. It is written as the task description and used to
     * find earlier tasks for the same user and file.
     */
    private String taskIdentifier;
    /**
     * Appended to the user id to form the task's extra data.
     */
    private String taskTag = "eleNotice";

    public interface IDownloadListener {

        void onStart(int position);// 下载开始

        void onProgress(int progress);// 下载进度

        void onComplete(File file, boolean hasDownload);// 下载完成（true：曾经下载过 false：新下载)

        void onPause();

        void onError(String message);// 下载失败

        void onDeleted();

        void onReDownload();
    }

    /**
     * Registered with the global DownloadManager, which may call it for any task. Each method acts
     * only when taskId matches mDownloadTask, so events from other downloads are ignored. On
     * completion, error or deletion it removes itself, and later events stop arriving until it is
     * added again.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onWait(long taskId) {
            // 待下载
        }

        @Override
        public void onStart(long taskId, int totalSize) {
            Log.d("xxc", "onStart: " + totalSize);
            // totalSize is passed on as the start callback's argument.
            if (mDownloadTask.getTaskId() == taskId) {
                listener.onStart(totalSize);
            }
        }

        @Override
        public void onPause(long taskId, DownloadStatus status) {
            Log.d("xxc", "onPause: taskId = " + taskId);
            if (mDownloadTask.getTaskId() == taskId) {
                listener.onPause();
            }
        }

        @Override
        public void onSpeed(long taskId, long speed) {
            // 下载速度变化
        }

        @Override
        public void onProgress(long taskId, int progress) {
            Log.d("xxc", "onProgress: " + progress);
            if (mDownloadTask.getTaskId() == taskId) {
                listener.onProgress(progress);
            }
        }

        @Override
        public void onComplete(long taskId) {
            Log.d("xxc", "onComplete: taskId = " + taskId);
            if (mDownloadTask.getTaskId() == taskId) {
                // The path is read from the task's first resource. If that path is blank, no
                // completion callback is made, but the listener is still removed.
                String filePath = getFileLocalPath();
                if (!TextUtils.isEmpty(filePath)) {
                    listener.onComplete(new File(filePath), false);
                    Log.d("xxc", "onComplete: 下载成功, " + filePath);
                }
                DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
            }
        }

        @Override
        public void onError(long taskId, ErrorType type) {
            Log.d("xxc", "onError: taskId = " + taskId + ", error = " + type.getMessage());
            if (mDownloadTask.getTaskId() == taskId) {
                // The message from ErrorType goes to the caller unchanged.
                listener.onError(type.getMessage());
                DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
            }
        }

        @Override
        public void onDeleted(long taskId) {
            Log.d("xxc", "onDeleted: taskId = " + taskId);
            if (mDownloadTask.getTaskId() == taskId) {
                listener.onDeleted();
                DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
            }
        }

        @Override
        public void onAdd(long taskId) {
            // 任务被添加到任务列表
        }

        @Override
        public void onPrepared(long taskId) {
            // 任务解析完成,准备下载
        }

        // Only logged; nothing is sent to the caller for this event.
        @Override
        public void onReDownload(long taskId) {
            Log.d("xxc", "onReDownload: taskId = " + taskId);
        }
    };

    /**
     * This overload passes a null URL, so the URL is derived from the dentry id.
     */
    public void downloadFile(Activity activity, String fileNameWithSuffix,
                             String dentryId, AbsDownloadListener listener) {
        downloadFile(activity, fileNameWithSuffix, dentryId, null, listener);
    }

    /**
     * 下载云盘文件
     * @param activity 当前activity
     * @param fileNameWithSuffix 云盘文件名，带有后缀名
     * @param dentryId 云盘文件id
     * @param listener 下载监听回调
     */
    public void downloadFile(Activity activity, String fileNameWithSuffix, String dentryId,
                             String remoteUrl, AbsDownloadListener listener) {
        // Fails on an empty name or dentry id, or on a null activity or listener. The error is
        // reported only when both listener and activity exist; otherwise the call ends with no
        // callback.
        boolean isValidated = checkValidParams(activity, fileNameWithSuffix, dentryId, listener);
        if (!isValidated) {
            if (listener != null && activity != null) {
                listener.onError(activity.getString(R.string.el_hy_multimedia_download_para_error));
            }
            return;
        }
        // Past the check above, listener and activity are both non-null, so the error can be
        // delivered directly.
        if (!DownUtils.isNetworkConnected(activity)) {
            listener.onError(activity.getString(R.string.el_hy_multimedia_net_warn_no_network));
            return;
        }


        mActivity = activity;
        this.fileNameWithSuffix = getFileNameWithSuffix(fileNameWithSuffix);
        this.dentryId = dentryId;
        // A null or empty remoteUrl falls back to the URL that EduCsClient builds for the dentry
        // id under the fixed fake service name.
        this.remoteUrl = TextUtils.isEmpty(remoteUrl) ?
                EduCsClient.getDownloadUrlByDentryId(FAKE_CS_SERVICE_NAME, dentryId) : remoteUrl;
        this.listener = listener;
        // Runs last because it relies on dentryId, fileNameWithSuffix, remoteUrl, listener and
        // mActivity, all assigned above.
        checkDownloadFile();
    }

    private void checkDownloadFile() {
        String userId = UCManagerUtil.getUserId();
        // For example, user id 1001 and dentry id abc give the key 1001abc. That is the same
        // description addTaskWithNewApi writes, so an earlier task for this user and file is found
        // here.
        taskIdentifier = userId + dentryId;

        List<DownloadTask> mTasks = DownloadTaskDao.getTasks(taskIdentifier);
        // Allows downloads over mobile data before any task is restarted or added.
        DownloadManager.getInstance().setDownloadOnlyWifi(false);
        if (null != mTasks && mTasks.size() > 0) {
            // Only the first matching record is used; any further records with the same key are
            // ignored.
            mDownloadTask = mTasks.get(0);
            DownloadStatus status = mDownloadTask.getStatus();
            switch (status) {
                case STATUS_COMPLETED:// 已完成
                    String filePath = getFileLocalPath();
                    // If the recorded path is blank or its file is missing, the stale record is
                    // deleted and a fresh task is added.
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        Log.d("xxc", "checkDownloadFile: 下载成功, " + filePath);
                        listener.onComplete(new File(filePath), true);
                    } else {
                        // 之前下载完成的文件，现在手动删除了，此时需要清空数据库
                        Log.d("xxc", "checkDownloadFile: 下载失败, " + filePath);
                        // The stale task is deleted and mDownloadTask cleared before a fresh task
                        // replaces it.
                        DownloadManager.getInstance().delete(mDownloadTask.getTaskId(), false);
                        mDownloadTask = null;
                        addTaskWithNewApi();
                    }
                    break;
                default:
                    // Only paused or failed tasks are resumed. Other statuses, such as an active
                    // or waiting task, only attach the listener.
                    if (status == DownloadStatus.STATUS_PAUSE
                            || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK
                            || status == DownloadStatus.STATUS_PAUSE_FOR_SHUTDOWN
                            || status == DownloadStatus.STATUS_ERROR) {
                        // Connectivity is rechecked only when the device is not on Wi-Fi. With no
                        // network at all, the caller gets an error and the listener is not
                        // attached.
                        if (!DownUtils.isWifi(mActivity)) {
                            if (!DownUtils.isNetworkConnected(mActivity)) {
                                Log.d("xxc", "checkDownloadFile: 网络不可用");
                                listener.onError(mActivity.getString(R.string.el_hy_multimedia_net_warn_no_network));
                                return;
                            }
                        }
                        Log.d("xxc", "checkDownloadFile: 继续下载，" + " " + status);
                        //继续下载
                        DownloadManager.getInstance().start(mDownloadTask.getTaskId());
                    }
                    // Reattaches the shared listener so the task's callbacks reach this instance.
                    DownloadManager.getInstance().addDownloadListener(mDownloadListener);
            }
        } else {//开始下载
            addTaskWithNewApi();
        }
    }

    private void addTaskWithNewApi() {
        taskIdentifier = UCManagerUtil.getUserId() + dentryId;
        // The title is the key, a separator and the bare name, for example 1001abc/report.pdf. It
        // also becomes the relative path under the download root.
        String title = taskIdentifier + File.separator + fileNameWithSuffix;

        TaskCreator creator = TaskCreator.creator();
        creator.setTitle(title);
        creator.setDescription(taskIdentifier);   //作为Task 唯一标识判断使用
        String downloadUrl = remoteUrl;
        // With an empty URL the method returns before any task is added, so no listener is
        // attached and no callback is made.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        buildDownloadCreator(creator, title, downloadUrl);
    }

    private void buildDownloadCreator(TaskCreator creator, String title, String downloadUrl) {
        // For example, root /sdcard/dl and title 1001abc/report.pdf give
        // /sdcard/dl/1001abc/report.pdf, which getFileLocalPath later reads back from the
        // resource.
        String downFileName = DownloadManager.getInstance().getRootDownloadDirectory() +
                File.separator + title.trim();
        Log.d("xxc", "buildDownloadCreator: title = " + title + ", downloadUrl = " + downloadUrl);
        Log.d("xxc", "buildDownloadCreator: downFileName = " + downFileName);
        creator.addResource(DownloadResource.Builder(downloadUrl).localPath(downFileName));
        // The task starts at once, and the URL is used as given, without an access token appended.
        creator.setStartDirectly(true);
        creator.setAutoAppendAccessToken(false);
        creator.setExtraData(UCManagerUtil.getUserId() + taskTag);
        // 设置忽略网络状态
        DownloadManager.getInstance().setDownloadOnlyWifi(false);
        // add returns the created task or null. The listener is attached only after mDownloadTask
        // is assigned, because every callback dereferences it.
        mDownloadTask = DownloadManager.getInstance().add(creator);
        // If add returns null, no listener stays attached and the caller gets an error.
        if (null == mDownloadTask) {
            Log.d("xxc", "buildDownloadCreator: mDownloadTask = null");
            DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
            listener.onError(mActivity.getString(R.string.el_hy_multimedia_download_failed));
        } else {
            Log.d("xxc", "buildDownloadCreator: mDownloadTask.taskId = " + mDownloadTask.getTaskId());
            DownloadManager.getInstance().addDownloadListener(mDownloadListener);
        }
    }

    /**
     * 校验下载参数
     * @param activity 活动
     * @param fileNameWithSuffix 文件名，带后缀名
     * @param dentryId 云盘fileId
     * @param listener 下载监听队列
     * @return 校验结果
     */
    private boolean checkValidParams(Activity activity, String fileNameWithSuffix,
                                     String dentryId, AbsDownloadListener listener) {
        if (TextUtils.isEmpty(fileNameWithSuffix)) {
            return false;
        }
        if (TextUtils.isEmpty(dentryId)) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        return listener != null;
    }

    /**
     * 获取文件名字
     * @param fileNameWithSuffix filename eg: 4719_091301.jpg
     * @return return 4719_091301.jpg
     */
    private String getFileNameWithSuffix(String fileNameWithSuffix) {
        // Keeps only what follows the last slash, so dentryId/4719_091301.jpg becomes
        // 4719_091301.jpg; a name ending in a slash becomes empty.
        String localFileStr = fileNameWithSuffix;
        // eg: dentryId/4719_091301.jpg
        if (fileNameWithSuffix.contains("/")) {
            localFileStr = fileNameWithSuffix.substring(fileNameWithSuffix.lastIndexOf("/")+1);
            Log.d("xxc", "getFileNameWithSuffix: fileName = " + localFileStr);
        } else {
            Log.d("xxc", "getFileNameWithSuffix: fileNameWithSuffix = " + fileNameWithSuffix);
        }
        return localFileStr;
    }

    private String getFileLocalPath() {
        // Returns the local path of the task's first resource, or null when the task has no
        // resources or that path is blank. mDownloadTask must be non-null when this is called.
        List<DownloadResource> mResources = mDownloadTask.getResources();
        if ((null != mResources) && (mResources.size() > 0)) {
            DownloadResource resource = mResources.get(0);
            if (!StringUtil.isBlank(resource.getLocalPath())) {
                return resource.getLocalPath();
            }
        }
        return null;
    }

}
