/*
 * Single-instance bridge between attachments and a download manager library: it takes each file's
 * URL from the attachment's upload result, names the local file after an MD5 of that URL plus the
 * file extension, and starts downloads into a fixed folder under the SD path. Pending downloads
 * sit in a map from URL to the attachment and the caller's listener. One shared observer is
 * registered with the manager when a download starts while the map is empty, and unregistered once
 * completion, cancel or error leaves the map empty. Each observer callback looks up its URL and
 * forwards to the caller's listener, while pause and cancel only pass the URL to the manager.
 */
package com.nd.erp.todo.view;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.smartcan.commons.util.helper.Tools;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

public enum DownloadWrapper {
    INSTANCE;

    /**
     * Keyed by the space-escaped URL; starting the same URL again replaces the earlier holder, so
     * only the latest listener is notified.
     */
    private HashMap<String, ListenerHolder> mDownloads = new HashMap<>();
    private DownloadObserver.OnDownloadLisener mDownloadListener = new DownloadObserver.OnDownloadLisener() {
        @Override
        public void onComplete(String url) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onComplete %s", url));
            ListenerHolder holder = mDownloads.get(url);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onComplete(holder.model);
            }
            finishDownload(url);
        }

        @Override
        public void onProgress(String url, long downloaded, long fileSize) {
            // The sizes are cast to int for this log line only; the listener gets the full long
            // values.
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onProgress %s  %d:%d",
                    url, (int) downloaded, (int) fileSize));
            ListenerHolder holder = mDownloads.get(url);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onProgress(holder.model, downloaded, fileSize);
            }
        }

        @Override
        public void onPause(String url) {
        }

        @Override
        public void onCancel(String url) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onCancel %s", url));

            ListenerHolder holder = mDownloads.get(url);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onCancel(holder.model);
            }

            finishDownload(url);
        }

        @Override
        public void onError(String url, int errorCode) {
            System.out.println(String.format(Locale.getDefault(), "DownloadObserver onError %s  %d", url, errorCode));
            ListenerHolder holder = mDownloads.get(url);
            if (holder != null && holder.downloadListener != null) {
                holder.downloadListener.onError(holder.model, errorCode);
            }

            finishDownload(url);
        }
    };

    /**
     * Relative folder that getDownloadDir creates under the SD card root path.
     */
    private static final String DIR = "cloud_office/todo";

    /**
     * Base-36 MD5 of the URL, a dot and the extension, so one URL always maps to one file name and
     * download and getDownloadFile agree.
     */
    private String generateFileName(AttachmentManager.Attachment attachment) {
        return String.format(Locale.CHINA, "%s.%s", generateMd5FileName(getUrl(attachment)), TodoUtil.getFileExt(attachment));
    }

    /**
     * Lets callers find the target file of an attachment without starting a download; the folder
     * is created if missing.
     */
    public File getDownloadFile(Context context, AttachmentManager.Attachment attachment) {
        return new File(getDownloadDir(context), generateFileName(attachment));
    }

    public String generateMd5FileName(String url) {
        // getBytes encodes the URL with the platform default charset.
        byte[] digest = getMD5(url.getBytes());
        // abs turns the signed BigInteger positive before it is printed in base 36, giving digits
        // and lowercase letters only.
        return new BigInteger(digest).abs().toString(36);
    }

    private byte[] getMD5(byte[] bytesOfMessage) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytesOfMessage);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    private File getDownloadDir(Context context) {
        // The folder and any missing parents are created on demand.
        File dir = new File(Tools.getSDPath(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The entry is removed first, so unregisterListener sees the emptied map.
     */
    private void finishDownload(String url) {
        mDownloads.remove(url);
        unregisterListener();
    }

    /**
     * Registers only while nothing is tracked; download adds its entry right after, so later
     * downloads reuse the same registration.
     */
    private synchronized void registerListener(Context context) {
        if (mDownloads.size() == 0) {
            DownloadManager.INSTANCE.registerDownloadListener(context, mDownloadListener);
        }
    }

    /**
     * Unregisters only once the last tracked download has ended.
     */
    private synchronized void unregisterListener() {
        if (mDownloads.size() == 0) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }
    }

    private String getUrl(AttachmentManager.Attachment attachment) {
        // Only spaces are escaped; the result serves both as the manager's URL and as the map key.
        return attachment.getUploadResult().getNewFilePath().replace(" ", "%20");
    }

    /**
     * Registers the observer, records the holder and only then starts, so callbacks for this URL
     * find their holder.
     */
    public void download(Context context, AttachmentManager.Attachment attachment, DownloadListener downloadListener) {
        String realUrl = getUrl(attachment);
        DownloadOptions options = new DownloadOptionsBuilder().fileName(generateFileName(attachment))
                .parentDirPath(getDownloadDir(context).getAbsolutePath())
                .downloader(BaseDownloader.class)
                .needNotificationBar(false)
                .forceOverride(true)
                .build();
        registerListener(context);
        mDownloads.put(realUrl, ListenerHolder.create(attachment, downloadListener));
        DownloadManager.INSTANCE.start(context,
                realUrl,
                options);
    }

    /**
     * Only asks the manager to pause; the tracked entry and observer stay in place.
     */
    public void pause(Context context, AttachmentManager.Attachment attachment, DownloadListener downloadListener) {
        String realUrl = getUrl(attachment);
        DownloadManager.INSTANCE.pause(context, realUrl);
    }

    /**
     * The tracked entry is removed when the manager reports onCancel, not here.
     */
    public void cancel(Context context, AttachmentManager.Attachment attachment) {
        String realUrl = getUrl(attachment);
        DownloadManager.INSTANCE.cancel(context, realUrl);
    }

    /**
     * Pairs the attachment handed back in callbacks with the listener that receives them.
     */
    private static class ListenerHolder {
        private AttachmentManager.Attachment model;
        private DownloadListener downloadListener;

        public static ListenerHolder create(AttachmentManager.Attachment attachment, DownloadListener downloadListener) {
            ListenerHolder holder = new ListenerHolder();
            holder.model = attachment;
            holder.downloadListener = downloadListener;
            return holder;
        }
    }

    /**
     * Each callback receives the attachment given to download, not the URL.
     */
    public interface DownloadListener {
        void onComplete(AttachmentManager.Attachment attachment);

        void onProgress(AttachmentManager.Attachment attachment, long current, long total);

        void onCancel(AttachmentManager.Attachment attachment);

        void onError(AttachmentManager.Attachment attachment, int errorCode);
    }
}
