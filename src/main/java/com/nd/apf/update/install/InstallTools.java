package com.nd.apf.update.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * Hands a downloaded package to the system installer.
 */
public final class InstallTools {
    private static final String TAG = InstallTools.class.getSimpleName();

    private InstallTools() {
    }

    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (context == null || !apk.isFile()) {
            Logger.w(TAG, "no package to install: " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".apf.update.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.w(TAG, "installer not started: " + e);
        }
    }
}
