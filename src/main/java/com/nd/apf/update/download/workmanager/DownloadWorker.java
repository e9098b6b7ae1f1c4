package com.nd.apf.update.download.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The WorkManager task that DownloadManager enqueues: downloads .KEY_DOWNLOAD_URL to .KEY_LOCAL_FILE_PATH and
 * publishes its progress (0..100) as extra_progress.
 */
public class DownloadWorker extends Worker {
    private static final String TAG = "DownloadWorker";

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString(".KEY_DOWNLOAD_URL");
        String path = getInputData().getString(".KEY_LOCAL_FILE_PATH");
        if (url == null || path == null) {
            return Result.failure();
        }
        File target = new File(path);
        File temp = new File(path + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                return Result.failure();
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastProgress = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        setProgressAsync(new Data.Builder().putInt("extra_progress", progress).build());
                    }
                }
            }
            return temp.renameTo(target) ? Result.success() : Result.failure();
        } catch (Exception e) {
            Logger.w(TAG, "download failed: " + e);
            temp.delete();
            return Result.failure();
        }
    }
}
