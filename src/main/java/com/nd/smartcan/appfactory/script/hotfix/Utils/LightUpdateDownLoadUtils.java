/*
 * Downloads a component archive, unpacks it, checks it against md5.json and moves the verified
 * folder into the component's data directory. lightDownLoadTask first rejects paths that resolve
 * outside the cache root. prepareDiskEnv then clears leftovers from earlier runs and may return a
 * complete archive to reuse, in which case the network is skipped. After unzipping,
 * checkAndCreateNewMd5 verifies every listed file and builds a JSON of time-and-size digests. Once
 * the folder is renamed into place, that JSON is stored on a LightUpdatingComponent record added
 * to LightAppFactory's updating list.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LightUpdateDownLoadUtils {
    private static final String TAG = LightUpdateDownLoadUtils.class.getSimpleName();
    private static final String CACHE_DOWNLOAD_FOLDER = "LightDownload";
    private static final String DOWNLOAD_FILE_SUFFIX = ".temporary";
    private static final String UNZIP_FOLDER_NAME = "files";

    /**
     * 下载组件
     *
     * @param context     上下文
     * @param componentId 组件id
     * @param downloadUrl 下载url
     * @param createTime  更新时间
     */
    public static boolean lightDownLoadTask(Context context, String componentId, String downloadUrl, int type, long createTime, String host, String componentFileMD5) {
        if (context == null) {
            Logger.w(TAG, "context is null...");
            return false;
        }

        if (TextUtils.isEmpty(componentId)) {
            Logger.w(TAG, "componentId is null...");
            return false;
        }

        //截取路径上的文件名
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String componentCachePath = getComponentCachePath(context, componentId);      //组件下载缓存目录  cache/LightDownload/componentId
        String unzipPath = componentCachePath + File.separator + UNZIP_FOLDER_NAME;      //解压目录  cache/LightDownload/componentId/files

        File downloadRoot = new File(context.getCacheDir(), CACHE_DOWNLOAD_FOLDER);
        // Both checks resolve canonical paths. A componentId or file name with ".." segments that
        // leaves cache/LightDownload, or leaves the component folder, is refused before anything
        // is created.
        if (!isInsideDir(downloadRoot, new File(componentCachePath))
                || !isInsideDir(new File(componentCachePath), new File(componentCachePath, fileName))) {
            Logger.w(TAG, "invalid componentId or file name: " + componentId);
            return false;
        }

        // 准备本地目录环境,返回已存在的下载文件
        try {
            // 清空旧版本文件,准备可用的目录结构
            File componentFile = prepareDiskEnv(context, componentId, fileName, type, createTime);
            // 无可复用的下载文件时执行下载
            if (componentFile == null) {
                // 执行下载
                File file = new File(componentCachePath, fileName + DOWNLOAD_FILE_SUFFIX);
                FileUtils.copyURLToFile(new URL(downloadUrl), file);
                componentFile = new File(componentCachePath, fileName);
                file.renameTo(componentFile);
            }
            // 解压文件
            DownloadUtils.unZipFile(componentFile.getPath(), unzipPath);
        } catch (IOException e) {
            Logger.e(TAG, "解压下载文件的时候异常");
            LightAppLog.e("解压下载文件的时候异常");
            e.printStackTrace();
            return false;
        }
        // md5.json 校验过程
        String md5json = "";
        try {
            md5json = checkAndCreateNewMd5(unzipPath, componentFileMD5);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // checkAndCreateNewMd5 returns null on any failed check, and isEmpty treats null like an
        // empty string.
        if (TextUtils.isEmpty(md5json)) {
            return false;
        }

        // 移动文件
        String componentPath = Path.getComponentPath(context, componentId, type, LightComponent.Location.DATA);
        // The folder is moved to "<createTime>.tmp" in the data directory. If that target already
        // exists, the call fails rather than overwriting it.
        File currentFile = new File(componentPath + File.separator + String.valueOf(createTime) + ".tmp");
        if (currentFile.exists()) {
            return false;
        }
        File componentFile = null;
        // Type 0 archives carry their content in dist and type 1 archives in android; any other
        // type is refused after the download.
        if (type == 0) {
            componentFile = new File(unzipPath, "dist");
        } else if (type == 1) {
            componentFile = new File(unzipPath, "android");
        } else {
            return false;
        }
        // renameTo reports failure as false instead of throwing, so its result is checked here.
        boolean flag = componentFile.renameTo(currentFile);
        if (!flag) {
            Logger.e(TAG, "重命名失败,检查磁盘环境" + ", src :" + componentFile.getPath() + " | dest : " + currentFile.getPath());
            LightAppLog.e("重命名失败,检查磁盘环境");
            return false;
        }

        LightUpdatingComponent updatingCompoent = new LightUpdatingComponent();
        updatingCompoent.setComponentId(componentId);
        updatingCompoent.setType(type);
        updatingCompoent.setCreateTime(createTime);
        updatingCompoent.setHost(host);

        // The stored digest is the time-and-size JSON built from the verified files, not the
        // archive hash passed in.
        updatingCompoent.setFileMd5(md5json);
        LightAppFactory.getInstance().getLightUpdatingComponentList().add(updatingCompoent);

        Log.d(TAG, componentId + "组件下载成功");
        LightAppLog.i(componentId + "组件下载成功");

        return true;
    }

    private static String getComponentCachePath(Context context, String componentId) {
        if (context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }
        return context.getCacheDir().getPath() + File.separator + CACHE_DOWNLOAD_FOLDER + File.separator + componentId;
    }

    /**
     * The separator appended to the base means a path counts as inside only if it lies strictly
     * below dir. With dir /c/L, /c/L/a passes, while /c/L itself and /c/Lx fail. Errors resolving
     * either path also return false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 准备本地的各项资源
     */
    private static File prepareDiskEnv(Context context, String componentId, String fileName, int type, long createTime) throws IOException {
        if (context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }

        // 验证组件本地存放目录
        String componentRootDir = Path.getComponentPath(context, componentId, type, LightComponent.Location.DATA);
        File compoentDir = new File(componentRootDir);
        if (compoentDir.isFile()) {
            compoentDir.delete();
        }

        if (!compoentDir.exists()) {
            compoentDir.mkdirs();
        }

        // 删除上次异常退出残留版本
        File tempFile = new File(componentRootDir, String.valueOf(createTime));
        if (tempFile.exists()) {
            FileUtils.forceDelete(tempFile);
        }

        File componentTmpFile = new File(componentRootDir, String.valueOf(createTime) + ".tmp");
        if (componentTmpFile.exists()) {
            FileUtils.forceDelete(componentTmpFile);
        }

        // 准备组件缓存目录
        String cacheDirPath = getComponentCachePath(context, componentId);
        File cacheDir = new File(cacheDirPath);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (cacheDir.isFile()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }

        // 清空上次异常残留文件
        File tmpFile = new File(cacheDir, fileName + DOWNLOAD_FILE_SUFFIX);
        if (tmpFile.exists()) {
            FileUtils.forceDelete(tmpFile);
        }

        File unzippedFileDir = new File(cacheDirPath, UNZIP_FOLDER_NAME);
        if (unzippedFileDir.exists()) {
            FileUtils.forceDelete(unzippedFileDir);
        }

        // 已有下载文件时直接复用
        File res = new File(cacheDir, fileName);
        if (res.exists()) {
            return res;
        }
        // With no archive to reuse, the cache folder is scheduled for deletion when the JVM exits;
        // the download still goes into it now.
        FileUtils.forceDeleteOnExit(cacheDir);
        return null;
    }

    /**
     * @param unzipPath unzip path
     * @param md5       md5 key
     * @return 校验通过的文件按修改时间和大小生成的md5 json数据
     * @throws JSONException
     * @功能 1.md5.json校验 2.生成包含所有组件文件md5json数据并返回
     */
    private static String checkAndCreateNewMd5(String unzipPath, String md5) throws JSONException {
        File md5File = new File(unzipPath, "md5.json");
        // SecurityUtils checks md5.json against the expected archive hash; only after that are its
        // entries used as the file list.
        if (!SecurityUtils.isMd5JsonLegal(unzipPath, md5)) {
            Logger.e(TAG, "md5.json is illegal");
            LightAppLog.e("md5.json is illegal");
            return null;
        }
        Map<String, Object> fileMD5Map;
        fileMD5Map = readMd5Json(md5File);
        if (fileMD5Map == null) {
            return null;
        }
        VerifyFilenameFilter filter = new VerifyFilenameFilter();
        JSONObject jsObject = new JSONObject();
        for (Map.Entry<String, Object> entry : fileMD5Map.entrySet()) {
            String str = entry.getKey();
            // Each entry key is a path relative to the unzip folder. A key that resolves outside
            // the folder fails the whole check.
            String path = unzipPath + File.separator + str;
            if (!isInsideDir(new File(unzipPath), new File(path))) {
                Logger.e(TAG, "md5.json entry outside unzip path: " + str);
                return null;
            }
            byte[] buffer = SecurityUtils.getBytes(path);
            String md5Key = MD5.getMD5(buffer);
            // A file whose MD5 differs from md5.json fails the whole check. Files the filter
            // rejects are still verified but left out of the result.
            if (md5Key != null && md5Key.equals(entry.getValue())) {
                if (filter.accept(null, path)) {
                    String md5Key_time_size = SecurityUtils.getFileMd5ByTimeAndSize(path);
                    // The key drops its first path segment, so "dist/js/a.js" becomes "js/a.js"; a
                    // key without a slash is kept whole.
                    jsObject.put(str.substring(str.indexOf("/") + 1), md5Key_time_size);
                }
            } else {
                return null;
            }
        }
        return jsObject.toString();
    }

    private static Map<String, Object> readMd5Json(File file) {
        Map<String, Object> map;
        // A missing file, a directory, or a read error all give null, which checkAndCreateNewMd5
        // treats as failure.
        if (file.exists() && file.isFile()) {
            try {
                String jsonStr = FileUtils.readFileToString(file);
                map = JsonUtils.json2map(jsonStr);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return map;
        }

        return null;
    }


}
