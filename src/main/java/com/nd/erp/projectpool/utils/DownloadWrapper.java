/*
 * Downloads attachments through the shared DownloadManager into one directory under the SD path
 * and relays download events to a listener per attachment. Each file is named from an MD5 of the
 * attachment's escaped URL plus its extension, so one attachment always maps to the same file.
 * download registers one shared observer when nothing is tracked, stores a holder keyed by the
 * escaped URL, then starts the task. Observer callbacks look the holder up by the task id they
 * receive, so events reach a listener only when that id equals the URL used as the key. On
 * complete, cancel or error the entry is removed, and the observer is unregistered once the map is
 * empty.
 */
package com.nd.erp.projectpool.utils;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.smartcan.commons.util.helper.Tools;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

/**
 * A single-element enum gives one shared instance, so mDownloads and the registered observer are
 * shared by every caller.
 */
public enum DownloadWrapper {
    INSTANCE;

    /**
     * Pairs an attachment with its caller's listener, because observer callbacks receive only a
     * task id and must still report the attachment.
     */
    private static class ListenerHolder {
        private AttachmentManager.Attachment model;
        private DownloadListener downloadListener;

        public static ListenerHolder create(AttachmentManager.Attachment model, DownloadListener downloadListener) {
            ListenerHolder holder = new ListenerHolder();
            holder.model = model;
            holder.downloadListener = downloadListener;
            return holder;
        }
    }

    private static final String DIR = "cloud_office/todo";

    /**
     * Keyed by the escaped URL from getUrl. While it is empty the observer is not registered. A
     * second download of the same URL replaces the earlier holder, so only the latest listener
     * hears events.
     */
    private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();

    /**
     * One observer serves every tracked download. onPause does nothing, so a paused entry stays in
     * the map and later events still reach its listener.
     */
    private DownloadObserver.OnDownloadLisener mDownloadListener = new DownloadObserver.OnDownloadLisener() {
        @Override
        public void onPause(String taskId) {

        }

        @Override
        public void onComplete(String taskId) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onComplete %s", taskId));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onComplete(holder.model);
            }
            // Runs after the listener is notified, so the holder is still in the map during the
            // callback.
            finishDownload(taskId);
        }

        @Override
        public void onProgress(String taskId, long finishLength, long totalLength) {
            // The int casts affect only this log text; the listener receives the full long values.
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onProgress %s  %d:%d", taskId, (int) finishLength, (int) totalLength));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onProgress(holder.model, finishLength, totalLength);
            }
        }

        @Override
        public void onCancel(String taskId) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onCancel %s", taskId));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onCancel(holder.model);
            }
            finishDownload(taskId);
        }

        @Override
        public void onError(String taskId, int error) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onError %s  %d", taskId, error));
            ListenerHolder holder = mDownloads.get(taskId);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onError(holder.model, error);
            }
            finishDownload(taskId);
        }
    };

    public interface DownloadListener {
        void onProgress(AttachmentManager.Attachment model, long finishLength, long totalLength);

        void onComplete(AttachmentManager.Attachment model);

        void onCancel(AttachmentManager.Attachment model);

        void onError(AttachmentManager.Attachment model, int errorCode);
    }

    private String generateFileName(AttachmentManager.Attachment model) {
        // Locale.CHINA only sets the formatting locale; the name is the MD5 string, a dot, then
        // whatever getFileExt returns.
        return String.format(Locale.CHINA, "%s.%s", generateMd5FileName(getUrl(model)), TodoProjectPoolUtil.getFileExt(model));
    }

    public File getDownloadFile(Context context, AttachmentManager.Attachment model) {
        // The same attachment always yields the same path, and download sets forceOverride, so a
        // repeat download replaces the earlier file.
        return new File(getDownloadDir(context), generateFileName(model));
    }

    public String generateMd5FileName(String name) {
        // getBytes uses the platform default charset, so the name depends on that charset for
        // non-ASCII URLs.
        byte[] md5Name = getMD5(name.getBytes());
        // The BigInteger constructor reads the digest as a signed two's-complement number and abs
        // drops the sign. Base 36 has no padding, so name length varies; a magnitude of 36 would
        // print as "10".
        BigInteger bigInteger = new BigInteger(md5Name);
        return bigInteger.abs().toString(36);
    }

    /**
     * Returns null when no MD5 provider is available; the exception is only printed.
     */
    private byte[] getMD5(byte[] source) {
        byte[] s = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source);
            s = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

    private File getDownloadDir(Context context) {
        // Created on demand; every call checks the directory again.
        File dir = new File(Tools.getSDPath(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Called from the observer with the task id, so the entry is removed only when that id matches
     * the URL key.
     */
    private void finishDownload(String downloadUrl) {
        mDownloads.remove(downloadUrl);
        unregisterListener();
    }

    /**
     * Must run before the put in download: it registers only while the map is still empty, so
     * registering after the put would skip the first download.
     */
    private synchronized void registerListener(Context context) {
        if (mDownloads.size() == 0) {
            DownloadManager.INSTANCE.registerDownloadListener(context, mDownloadListener);
        }
    }

    /**
     * Unregisters only when the last tracked entry has been removed.
     */
    private synchronized void unregisterListener() {
        if (mDownloads.size() == 0) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }
    }

    private String getUrl(AttachmentManager.Attachment model) {
        // Spaces become %20. The result is the map key, the URL given to DownloadManager and the
        // input to the file-name hash.
        return model.getUploadResult().getUrl().replace(" ", "%20");
    }

    public void download(Context context, AttachmentManager.Attachment model, DownloadListener downloadListener) {
        String downloadUrl = getUrl(model);
        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(generateFileName(model))
                .parentDirPath(getDownloadDir(context).getAbsolutePath())
                .downloader(BaseDownloader.class)
                .needNotificationBar(false)
                .forceOverride(true)
                .build();
        // Register first, then track, then start, so no early event fires before the observer and
        // the holder exist.
        registerListener(context);
        mDownloads.put(downloadUrl, ListenerHolder.create(model, downloadListener));
        DownloadManager.INSTANCE.start(context, downloadUrl, options);
    }

    public void pause(Context context, AttachmentManager.Attachment model, DownloadListener listener) {
        // Pausing keeps the entry in mDownloads; the listener is not stored or called here.
        String downloadUrl = getUrl(model);
        DownloadManager.INSTANCE.pause(context, downloadUrl);
    }

    public void cancel(Context context, AttachmentManager.Attachment model) {
        String downloadUrl = getUrl(model);
        // Tracking cleanup happens later, when the observer's onCancel arrives for this URL.
        DownloadManager.INSTANCE.cancel(context, downloadUrl);
    }
}
