/*
 * Rebuilds a new APK from an old APK and an archive-patcher delta inside a background
 * IntentService. onHandleIntent first checks the deflate compatibility window, then reads four
 * string extras (old APK path, patch path, output path, checksum). It calls patch to write the
 * merged file and verify to compare its MD5 with the checksum. Every outcome is reported through
 * the command from UpdateControl's update builder: onPatchSuccess with the merged path, or
 * onPatchFailed with a message. onCreate sets up the notification the service needs to run in the
 * foreground, and onDestroy cancels it.
 */
package com.nd.apf.update.patch;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.archivepatcher.applier.FileByFileV1DeltaApplier;
import com.google.archivepatcher.shared.DefaultDeflateCompatibilityWindow;
import com.nd.apf.update.MD5;
import com.nd.apf.update.R;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.notification.NotificationMgr;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ArchivePatchService extends IntentService {
    private static final String TAG = ArchivePatchService.class.getSimpleName();

    private NotificationMgr mNotificationMgr;
    public ArchivePatchService() {
        super(TAG);
    }

    public ArchivePatchService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is built before any intent is handled. applyArchivePatch starts this
        // service with startForegroundService on Android 8.0+ when the target SDK is also 8.0+,
        // and such a service must call startForeground soon after it starts.
        mNotificationMgr = new NotificationMgr(this, ArchivePatchService.class.getName(),
                R.string.new_common_update_archive_patch_notify);
        mNotificationMgr.createNotification(getString(R.string.new_common_update_archive_patch_notify));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.i(TAG, "above android 8.0 use startForeground");
            startForeground(mNotificationMgr.getNotificationId(), mNotificationMgr.getNotification());
        }
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        // The field is cleared after cancelling, so the null check keeps a repeated onDestroy from
        // failing.
        if (mNotificationMgr != null) {
            mNotificationMgr.cancelNotification();
            mNotificationMgr = null;
        }
        super.onDestroy();
    }

    /**
     * Returns newFile on success. On any exception it reports onPatchFailed itself and returns
     * null, so the caller only removes the partial output. The finally block runs on both paths:
     * it closes the streams, releases the inflater's native memory and deletes both input files.
     */
    private File patch(String oldApkPath, String patchFilePath, String newApkPath) {
        File oldFile = new File(oldApkPath);
        File patchFile = new File(patchFilePath);
        File newFile = new File(newApkPath);

        // nowrap=true makes the Inflater read a raw deflate stream with no zlib header or trailer.
        // The patch file is decompressed this way, through a 32 KB buffer, before the applier sees
        // it.
        Inflater inflater = new Inflater(true);
        FileInputStream inputStreamOfPatch = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStreamOfPatch = new FileInputStream(patchFile);
            inputStream = new InflaterInputStream(inputStreamOfPatch, inflater, 32768);
            outputStream = new FileOutputStream(newFile);

            //patch
            new FileByFileV1DeltaApplier().applyDelta(oldFile, inputStream, outputStream);
        } catch (Exception e) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed(e.getMessage());
            return null;
        } finally {
            try {
                if (inputStreamOfPatch != null) {
                    inputStreamOfPatch.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            inflater.end();
            // The patch and old files are deleted even when patching fails, so a retry needs a
            // fresh patch download and a fresh copy of the installed APK.
            patchFile.delete();
            oldFile.delete();
        }
        return newFile;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The result is simply MD5.isMd5Match of the file's computed MD5 against the expected
     * checksum.
     */
    private boolean verify(File newApkFile, String checksum) {
        Logger.i(TAG, "ArchivePatchService verify 执行getFileMD5方法");
        String fillMD5 = MD5.getFileMD5(newApkFile);
        if (!MD5.isMd5Match(fillMD5, checksum)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.i(TAG, "onHandleIntent");
        // isCompatible reports whether this device's deflate output matches what archive-patcher
        // needs to recompress the archive identically. If it does not, the service fails before
        // touching any file.
        DefaultDeflateCompatibilityWindow compatibility = new DefaultDeflateCompatibilityWindow();
        if (!compatibility.isCompatible()) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("google archive patch not compatible on this system");
            return;
        }
        // A null intent ends the call without any success or failure callback.
        if (intent != null) {
            String checksum = intent.getStringExtra("checksum");
            String oldApkPath = intent.getStringExtra("old_apk_file_path");
            String patchPath = intent.getStringExtra("patch_file_path");
            String newApkPath = intent.getStringExtra("new_apk_file_path");
            if (!TextUtils.isEmpty(oldApkPath) && !TextUtils.isEmpty(patchPath) && !TextUtils.isEmpty(newApkPath)) {
                File newApkFile = patch(oldApkPath, patchPath, newApkPath);
                // A null result means patch has already sent onPatchFailed, so only the partial
                // output is removed here, with no second callback.
                if (newApkFile == null) {
                    new File(newApkPath).delete();
                    return;
                }
                if (verify(newApkFile, checksum)) {
                    Logger.i(TAG, "增量包合并成功！");
                    UpdateControl.instance().getUpdateBuilder().getCommand().onPatchSuccess(newApkFile.getAbsolutePath());
                } else {
                    // A merged file that fails the MD5 check is deleted so it cannot be installed.
                    newApkFile.delete();
                    UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("patch error : 合并包的MD5验证失败!");
                }
            } else {
                Logger.w(TAG, "file path is null");
                UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("file path is null");
            }
        }
    }
}
