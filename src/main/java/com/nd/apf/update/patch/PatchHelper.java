/*
 * Drives incremental updates, from the downloaded patch file to a merged APK. patch checks the
 * inputs, the SD card and the patch file's MD5, then copies the installed APK next to the patch.
 * It then uses one of two engines: archive-patcher, run asynchronously in ArchivePatchService, or
 * xdelta3, run synchronously through a native library. The static initializer tries to load that
 * library once, and canUseNative reports the result. Failures and success go through the command's
 * onPatchFailed and onPatchSuccess. isPatchOriginChecksumEquals checks whether the installed APK
 * is the base the server built the patch against.
 */
package com.nd.apf.update.patch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.MD5;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class PatchHelper {
    private static final String TAG = PatchHelper.class.getSimpleName();
    public static final String INCREMENTAL_UPDATES_APP_FACTORY = "IncrementalUpdatesAppFactoryXdelta3";
    /**
     * Set once when the class loads. UnsatisfiedLinkError is an Error, not an Exception, so it is
     * caught separately to keep a missing native library from breaking class initialization.
     */
    private final static boolean sCanUseXdelta3Native;
    static {
        boolean canUse = false;
        try {
            System.loadLibrary(INCREMENTAL_UPDATES_APP_FACTORY);
            canUse = true;
        } catch(Exception | UnsatisfiedLinkError e) {
            canUse = false;
        }

        sCanUseXdelta3Native = canUse;
    }

    public static boolean canUseNative() {
        return sCanUseXdelta3Native;
    }

    public static void patch(Context context, IVersionInfo info) {

        if (context == null || info == null) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("param is null");
            return;
        }
        if (!CommonTools.isSDCardExist()) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("sdcard can not write");
            return;
        }
        // At least one engine must be usable. When both are, archive-patcher wins (see the branch
        // further down).
        if (!UpdateControl.instance().isArchivePatchAvailable() && !canUseNative()) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("can not use AppFactoryApplyPatch!!!");
            return;
        }
        //校验补丁包md5
        String patchFilePath = CommonTools.getLocalFilePath(context, info, true);
        File patchFile = new File(patchFilePath);
        if (!patchFile.exists()) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("补丁包不存在!");
            return;
        }
        Logger.i(TAG, "PatchHelper patch 执行getFileMD5方法");
        String patchMd5 = MD5.getFileMD5(patchFile);
        if (!MD5.isMd5Match(patchMd5, info.getPatchChecksum())) {
            // A patch file with a bad MD5 is deleted so a later attempt cannot reuse it.
            patchFile.delete();
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("补丁包Md5验证失败!");
            return;
        }
        //合并输出路径
        String outputPath = CommonTools.getLocalFilePath(context, info, false);
        //当前已安装包
        String installApkPath = getInstalledApkPath(context);
        if (TextUtils.isEmpty(installApkPath)) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed("获取系统安装包失败!");
            return;
        }
        //已安装包路径
        File selfApk = new File(installApkPath);
        //复制selfApk到临时文件夹
        File newSelfApk = new File(patchFile.getParent(), selfApk.getName());
        if (newSelfApk.exists()) {
            newSelfApk.delete();
        }
        try {
            copyFile(selfApk, newSelfApk, true);
        } catch (IOException e) {
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed(e.getMessage());
            return;
        }
        //保存补丁合并后的文件
        File newApkFile = new File(outputPath);
        // Any stale output from an earlier run is removed before merging.
        if (newApkFile.exists()) {
            newApkFile.delete();
        }

        // 进行补丁包的合并操作
        if (UpdateControl.instance().isArchivePatchAvailable()) {
            Logger.i(TAG, "使用 archive-patcher 差分合并算法");
            applyArchivePatch(context, newSelfApk, patchFile, newApkFile, info.getChecksum());
        } else {
            //使用xdelta3
            Logger.i(TAG, "使用 xdelta3 差分合并算法");
            applyXdelta3Patch(context, newSelfApk, patchFile, newApkFile, info.getChecksum());
        }
    }

    /**
     * Creates missing parent directories and streams src to dest in 4 KB chunks. The nested try
     * blocks close the output before the input, and each is closed even if a read or write throws.
     * If overwrite is false, FileOutputStream still truncates an existing dest.
     */
    private static void copyFile(File src, File dest, boolean overwrite) throws IOException {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        if (dest.exists() && overwrite) {
            dest.delete();
        }
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024*4];
                int len = -1;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Searches the installed applications for this app's own package name and stops at the first
     * match. It returns that sourceDir only if the file exists on disk. It returns an empty string
     * if the list is null, the package is not found, or the file is missing.
     */
    private static String getInstalledApkPath(Context context) {
        String packageName = context.getPackageName();
        String apkPath = "";
        //获取包信息
        List<ApplicationInfo> applicationInfos = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        if (applicationInfos == null) {
            return apkPath;
        }
        for (ApplicationInfo info : applicationInfos) {
            if (packageName.equals(info.packageName)) {
                File file = new File(info.sourceDir);
                if (file.exists()) {
                    apkPath = info.sourceDir;
                }
                break;
            }
        }
        return apkPath;
    }

    private static void applyXdelta3Patch(Context context, File oldApkFile, File patchFile, File newApkFile, String checksum) {
        // With a null argument or an empty checksum, the method returns without sending any
        // callback.
        if (context == null || oldApkFile == null || patchFile == null || newApkFile == null || TextUtils.isEmpty(checksum)) {
            return;
        }

        try {
            AppFactoryApplyPatch.applyPatch(oldApkFile.getAbsolutePath(), patchFile.getAbsolutePath(),
                    newApkFile.getAbsolutePath());
        } catch (Exception e) {
            // The patch and the copied old APK are deleted on both the failure and the success
            // path.
            patchFile.delete();
            oldApkFile.delete();
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed(e.getMessage());
            return;
        }
        patchFile.delete();
        oldApkFile.delete();
        //验证newApkFile
        Logger.i(TAG, "PatchHelper applyXdelta3Patch 执行getFileMD5方法");
        String mergedMd5 = MD5.getFileMD5(newApkFile);
        // On a mismatch, the message includes both the expected full-package MD5 and the locally
        // merged MD5, which helps tell a bad base from a bad patch.
        if (!MD5.isMd5Match(mergedMd5, checksum)) {
            newApkFile.delete();
            UpdateControl.instance().getUpdateBuilder().getCommand().
                    onPatchFailed("合并包的MD5验证失败!服务端传回的全量包md5 = " + checksum
                            + ", 本地合并包md5 = " + mergedMd5 );
            return;
        }
        Logger.i(TAG, "增量包合并成功！");
        UpdateControl.instance().getUpdateBuilder().getCommand()
                .onPatchSuccess(newApkFile.getAbsolutePath());
    }

    /**
     * Only starts ArchivePatchService; the merge, verification and callbacks happen later in the
     * service. The extra keys must match the ones read in onHandleIntent.
     */
    private static void applyArchivePatch(Context context, File oldApkFile, File patchFile, File newApkFile, String checksum) {
        if (context == null || oldApkFile == null || patchFile == null || newApkFile == null || TextUtils.isEmpty(checksum)) {
            return;
        }

        Intent intent = new Intent(context, ArchivePatchService.class);
        intent.putExtra("old_apk_file_path", oldApkFile.getAbsolutePath());
        intent.putExtra("patch_file_path", patchFile.getAbsolutePath());
        intent.putExtra("new_apk_file_path", newApkFile.getAbsolutePath());
        intent.putExtra("checksum", checksum);

        try {
            // Both conditions are needed. startForegroundService exists only from API 26, and the
            // background-start limits that require it apply only when the app targets 26 or
            // higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                // Target SDK version is android 8.0 and above -> use startForegroundService
                context.startForegroundService(intent);
            } else {
                //target sdk < android 8.0 or android version is below 8.0
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, "捕获异常：" + e.getMessage());
            UpdateControl.instance().getUpdateBuilder().getCommand().onPatchFailed(e.getMessage());
        }
    }

    /**
     * Returns false for a null context, an empty checksum or an unknown install path. Otherwise it
     * compares the installed APK's MD5 with the checksum using TextUtils.equals, an exact
     * case-sensitive string comparison, not MD5.isMd5Match.
     */
    public static boolean isPatchOriginChecksumEquals(Context context, String checksum) {
        if (context == null  || TextUtils.isEmpty(checksum)) {
            return false;
        }
        String installApkPath = getInstalledApkPath(context);
        if (TextUtils.isEmpty(installApkPath)) {
            Logger.w(TAG, "找不到已安装包");
            return false;
        }
        final File selfApk = new File(installApkPath);
        Logger.i(TAG, "PatchHelper isPatchOriginChecksumEquals 执行getFileMD5方法");
        String originApkChecksum = MD5.getFileMD5(selfApk);
        boolean checksumEqual = TextUtils.equals(originApkChecksum, checksum);
        Logger.i(TAG, "服务端传回的原包md5和本地已安装包的md5是否一致:" + checksumEqual);
        return checksumEqual;
    }


}
