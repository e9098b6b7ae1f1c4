/*
 * Hands PDF downloads to the system DownloadManager and removes them by id. download returns the
 * id that clearCurrentTask later needs to remove the same task.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.elearnig.certificate.sdk.R;

public class DownloadManagerUtil {

    public static long download(Context context, String apkUrl, String name, String desc) {
        Uri uri = Uri.parse(apkUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the app-specific external Downloads folder as name plus ".pdf", so the URL's
        // own file name is not used.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".pdf");
        // Allows both Wi-Fi and mobile data; the notification stays visible while the download
        // runs and after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(name);
        request.setDescription(desc);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ToastUtil.toast(context,context.getString(R.string.ele_ctf_start_download));
        return downloadManager.enqueue(request);
    }

    public static void clearCurrentTask(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            downloadManager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
