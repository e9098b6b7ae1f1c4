/*
 * Tracks attachment downloads started through CSHelper and passes their progress, completion and
 * failure back to the caller that started each one. download builds a target file in the
 * component's download directory, starts the transfer with one shared progress listener, and
 * stores the model and the caller's listener under the task id that CSHelper returns. The shared
 * listener finds that entry by id on every notification and removes it after success or failure.
 * The mDownloads map is the only state shared between starting a download and its callbacks.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 描述：下载助手<br>
 */
public enum DownloadWrapper {

    INSTANCE;

    private static final String DIR = "download";

    private static final String TAG = "DownloadWrapper";

    /**
     * Pending downloads keyed by CS task id; entries are added in download and removed in
     * finishDownload.
     */
    private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();

    /**
     * One listener serves every download and tells them apart only by the id passed to each
     * callback, so an id with no entry in mDownloads is ignored.
     */
    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener() {

        @Override
        public void onNotifyProgress(String id, long bytesWritten, long totalSize, float speed) {
            ListenerHolder holder = mDownloads.get(id);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onProgress(holder.model, bytesWritten, totalSize);
            }
        }

        @Override
        public void onNotifySuccess(String id, File file) {
            System.out.println(String.format(Locale.getDefault(), "IDownLoadProcessListener onNotifySuccess %s", id));
            ListenerHolder holder = mDownloads.get(id);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onComplete(holder.model, file);
            }
            // Removing after the caller's onComplete keeps the holder available during that
            // callback; any later notification for this id finds nothing.
            finishDownload(id);
        }

        @Override
        public void onNotifyFail(String id, Exception e) {
            System.out.println(String.format(Locale.getDefault(), "IDownLoadProcessListener onNotifyFail %s", id));
            ListenerHolder holder = mDownloads.get(id);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onError(holder.model);
            }
            finishDownload(id);
        }
    };

    private void finishDownload(String id) {
        mDownloads.remove(id);
    }

    /**
     * 获取本地附件路径
     * @return 本地附件路径
     */
    public File getDownloadDir() {
        // The directory is the component's data dir plus "download"; an empty root is only logged,
        // and the File below is still built from it.
        String rootPath = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro");
        if(StringUtil.isEmpty(rootPath)){
            Log.e(TAG, "Get root path fail,component id is com.nd.social.activitypro");
        }else{
            Log.d(TAG, "Root path is " + rootPath);
        }
        File fileDir = new File(rootPath + File.separator + DIR);
        // mkdirs also creates missing parents; its result is not checked, and the same File is
        // returned either way.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir;
    }

    public String getDownLoadDirPath() {
        return getDownloadDir().getAbsolutePath();
    }

    public File getDownloadFile(AttachmentManager.AttachmentModel model) {
        // Only the last path segment of the display name is kept, e.g. "a/b/report.pdf" becomes
        // <download dir>/report.pdf, so models with the same display name share one target path.
        return new File(getDownloadDir(), baseName(model.getUploadResult().getDisplayName()));
    }

    public File getDownloadFile(String fileName){
        return new File(getDownloadDir(), baseName(fileName));
    }

    /**
     * File.getName returns the text after the last separator: "x/y.png" gives "y.png", and a bare
     * name comes back unchanged.
     */
    private static String baseName(String fileName) {
        return new File(fileName).getName();
    }

    public void download(String token, AttachmentManager.AttachmentModel model, DownloadListener listener) {
        String filePath = getDownloadFile(model).getAbsolutePath();
        // The lambda supplies the caller's token as the authorization for this request; the
        // returned task id becomes the key for the holder.
        String taskId = CSHelper.downloadFileById(model.getUploadResult().getDentryId(), filePath, null
                , mDownloadListener, CSHelperGetTokenAuth.getInstance(() -> token)
                , CSHelperGetProperty.getInstance());
        // Stores the id on the model so that it can later be passed to pause or stop.
        model.setTaskId(taskId);
        // The holder is registered only after downloadFileById has returned the id.
        mDownloads.put(taskId, ListenerHolder.create(model, listener));
    }

    /**
     * pause and stop act on CSClient directly and leave mDownloads untouched; an entry is removed
     * only by a success or failure callback.
     */
    public void pause(String taskId) {
        CSClient.pause(taskId);
    }

    public void stop(String taskId) {
        CSClient.stop(taskId);
    }

    /**
     * Pairs the model with the caller's listener so that each callback can hand the same model
     * back.
     */
    private static class ListenerHolder {
        private AttachmentManager.AttachmentModel model;
        private DownloadListener downloadListener;

        public static ListenerHolder create(AttachmentManager.AttachmentModel model, DownloadListener listener) {
            ListenerHolder holder = new ListenerHolder();
            holder.model = model;
            holder.downloadListener = listener;
            return holder;
        }
    }

    public interface DownloadListener {
        void onProgress(AttachmentManager.AttachmentModel model, long bytesWritten, long totalSize);
        void onComplete(AttachmentManager.AttachmentModel model, File file);
        void onCancel(AttachmentManager.AttachmentModel model);
        void onError(AttachmentManager.AttachmentModel model);
    }
}
