/*
 * Downloads and stages updates for light-app components already known locally, one
 * LightVersionInfo item at a time. Each item is first compared with the local component by create
 * time. The worker then fetches the version JSON for the zip URL and signed md5, clears stale
 * directories, and downloads the zip to a temporary name, or reuses a completed one. It unzips
 * into the component's cache folder and verifies md5.json and every listed file. On success it
 * moves the dist or android folder to "<updateTime>.tmp" under the DATA component path and
 * registers a LightUpdatingComponent. The Context is held weakly, and each step that needs it
 * gives up when it is gone.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述   : 下载更新文件
 */
@Deprecated
public class LightDownloadAsyncListTask extends NotifyableAsyncListTask<LightVersionInfo, Boolean> {
    private static final String tag = LightDownloadAsyncListTask.class.getSimpleName();
    /**
     * Weak so a long download does not keep the Context alive; each use re-reads it and aborts on
     * null.
     */
    private WeakReference<Context> mWeakReference;
    private static final String UNZIP_FOLDER_NAME = "files";
    private static final String CACHE_DOWNLOAD_FOLDER = "LightDownload";
    private static final String DOWNLOAD_FILE_SUFFIX = ".temporary";

    public LightDownloadAsyncListTask(Context context, List<LightVersionInfo> sourceList) {
        super(sourceList);
        mWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * Returns false for every skipped or failed step and true only after the updating component is
     * registered.
     */
    @Override
    public Boolean doInBackground(LightVersionInfo item) {
        // 通过itemId去RealComponentMap中查询到对应组件实例
        LightComponentList list = LightAppFactory.getInstance().getLightComponentList();
        int componentType = LightComponent.getType(item.getType());
        LightComponent component = list.getItem(item.getComponentId(), componentType);
        // Only components already in the local list are updated; unknown ids are skipped.
        if (component == null) {
            return false;
        }
        // 不符合更新条件直接跳过
        if (component.getCreateTime() > item.getUpdateTime()
                || (component.getCreateTime() == item.getUpdateTime()
                && component.getLocation() != LightComponent.Location.ONLINE)) {
            // Skipped when the local build is newer, or equally new but not ONLINE: local 1500
            // against server 1500 in ASSET skips, while ONLINE proceeds to download.
            Log.i(tag, component.getComponentId() + "的版本不需要更新,版本时间: " + component.getCreateTime());
            LightAppLog.i(component.getComponentId() + "的版本不需要更新,版本时间: " + component.getCreateTime());
            return false;
        }

        // Fills downloadUrl and md5FileRSA from the version JSON; null means the remote info was
        // unusable.
        item = setDownloadInfo(item);
        if (null == item) {
            return false;
        }

        String downloadUrl = item.getDownloadUrl();
        // The file name is the update time plus the last URL path segment; ".../pkg/app.zip" with
        // updateTime 1500 gives "1500_app.zip".
        String fileName = item.getUpdateTime() + "_" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

        String componentCachePath = getComponentCachePath(item.getComponentId());

        String unzipPath = componentCachePath + File.separator + UNZIP_FOLDER_NAME;


        try {
            // 准备解压目录
            File downloadFile = prepareDiskEnv(item.getComponentId(), fileName, componentType, item.getUpdateTime());

            // 没有已下载的文件时先下载
            if (downloadFile == null) {
                // Downloading under the .temporary suffix means only a finished file gets the name
                // prepareDiskEnv later reuses.
                File zipTempFile = new File(componentCachePath, fileName + DOWNLOAD_FILE_SUFFIX);

                FileUtils.copyURLToFile(new URL(item.getDownloadUrl()), zipTempFile);
                downloadFile = new File(componentCachePath, fileName);
                zipTempFile.renameTo(downloadFile);
            }

            // 将下载文件解压到unzip目录
            DownloadUtils.unZipFile(downloadFile.getPath(), unzipPath);
        } catch (IOException e) {
            Logger.e(getClass(), "解压下载文件的时候异常");
            LightAppLog.e("解压下载文件的时候异常");
            e.printStackTrace();
            return false;
        }

        String fileMd5;

        // 校验解压后的md5文件
        try {
            fileMd5 = checkAndCreateNewMd5(unzipPath, item.getMd5FileRSA());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // Empty or null means the md5.json signature or a file hash did not match.
        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        Context context = mWeakReference.get();
        if (context == null) {
            Logger.w(tag, "context is null...");
            return false;
        }
        // 重命名解压目录
        String topPath = Path.getComponentPath(context, item.getComponentId(), componentType, LightComponent.Location.DATA);
        // With updateTime 1500 the target is "<component DATA path>/1500.tmp"; prepareDiskEnv
        // deleted it earlier, so if it exists again the item is abandoned rather than overwritten.
        String destPath = topPath + File.separator + String.valueOf(item.getUpdateTime()) + ".tmp";
        File destFile = new File(destPath);
        if (destFile.exists()) {
            return false;
        }
        File srcFile;
        // HTML packages stage their "dist" folder and React packages their "android" folder; any
        // other type stops here.
        if (componentType == LightComponent.HTML) {
            srcFile = new File(unzipPath, "dist");
        } else if (componentType == LightComponent.REACT) {
            srcFile = new File(unzipPath, "android");
        } else {
            return false;
        }
        if (!srcFile.renameTo(destFile)) {
            Logger.e(getClass(), "重命名失败,检查磁盘环境"
                    + ", src :" + srcFile.getPath()
                    + " | dest : " + destFile.getPath());
            LightAppLog.e("重命名失败,检查磁盘环境");
            return false;
        }
        // 保存下载的轻应用到更新列表
        LightUpdatingComponent updatingComponent = new LightUpdatingComponent();
        updatingComponent.setComponentId(item.getComponentId());
        updatingComponent.setType(LightComponent.getType(item.getType()));
        updatingComponent.setCreateTime(item.getUpdateTime());
        updatingComponent.setHost(item.getHost());
        updatingComponent.setFileMd5(fileMd5);
        LightAppFactory.getInstance().getLightUpdatingComponentList().add(updatingComponent);
        Log.d(tag, item.getComponentId() + "组件下载成功");
        LightAppLog.i(item.getComponentId() + "组件下载成功");
        return true;
    }

    @Override
    public void finish(LightVersionInfo item, Boolean downloadResult) {
        // do nothing
    }

    /**
     * Mutates and returns the same item; null when the item or its version URL is empty, when
     * "zip" or "md5FileRSA" is missing or empty, or when any Throwable occurs while loading or
     * parsing.
     */
    public LightVersionInfo setDownloadInfo(LightVersionInfo item) {
        String downloadUrl;
        String md5;
        if (item != null && !TextUtils.isEmpty(item.getVersionUrl())) {
            try {
                String infoJson = SecurityUtils.loadJson(item.getVersionUrl().trim());
                JSONObject res = new JSONObject(infoJson);
                downloadUrl = res.optString("zip");
                if (TextUtils.isEmpty(downloadUrl)) {
                    Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 zip is null ");
                    return null;
                }
                md5 = res.optString("md5FileRSA");
                if (TextUtils.isEmpty(md5)) {
                    Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 md5 is null ");
                    return null;
                }
            } catch (ResourceException re) {
                Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
                return null;
            } catch (Throwable th) {
                Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
                return null;
            }
        } else {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败: " + (item == null ? "item == null" : "version url is empty"));
            return null;
        }
        item.setDownloadUrl(downloadUrl);
        item.setMd5FileRSA(md5);
        return item;
    }

    /**
     * 检查缓存目录可用情况
     *
     * @param componentId 组件id
     * @param fileName    文件名
     * @param type        轻应用组件类型
     * @param updateTime  更新时间
     * @return 已下载的文件, 没有则为null
     */
    private File prepareDiskEnv(String componentId, String fileName, int type, long updateTime) throws IOException {
        // A missing Context also yields null, which doInBackground treats the same as no cached
        // download.
        Context context = mWeakReference.get();
        if (context == null) {
            Logger.w(tag, "context is null...");
            return null;
        }
        String componentTopPath = Path.getComponentPath(context, componentId, type, LightComponent.Location.DATA);
        // 检查顶级目录
        File topDir = new File(componentTopPath);
        // A plain file sitting where the top directory belongs is deleted so mkdirs can create the
        // directory.
        if (topDir.isFile()) {
            topDir.delete();
        }
        if (!topDir.exists()) {
            topDir.mkdirs();
        }
        // 检查组件目录
        File componentRootDir = new File(componentTopPath, String.valueOf(updateTime));
        // Both "<updateTime>" and "<updateTime>.tmp" are removed so the final rename in
        // doInBackground has a free target.
        if (componentRootDir.exists()) {
            FileUtils.forceDelete(componentRootDir);
        }
        File tmpComponentRootDir = new File(componentTopPath, String.valueOf(updateTime) + ".tmp");
        if (tmpComponentRootDir.exists()) {
            FileUtils.forceDelete(tmpComponentRootDir);
        }
        // 检查下载目录
        String componentCachePath = getComponentCachePath(componentId);
        // Guarantees the per-component cache path is a directory, replacing a file of the same
        // name.
        File cacheDownloadComponentDir = new File(componentCachePath);
        if (!cacheDownloadComponentDir.exists()) {
            cacheDownloadComponentDir.mkdirs();
        } else if (cacheDownloadComponentDir.isFile()) {
            cacheDownloadComponentDir.delete();
            cacheDownloadComponentDir.mkdirs();
        }
        File tempZipFile = new File(cacheDownloadComponentDir, fileName + DOWNLOAD_FILE_SUFFIX);
        // A leftover partial download and the previous unzip folder are always discarded.
        if (tempZipFile.exists()) {
            FileUtils.forceDelete(tempZipFile);
        }
        File tempUnzipFile = new File(componentCachePath, UNZIP_FOLDER_NAME);
        if (tempUnzipFile.exists()) {
            FileUtils.forceDelete(tempUnzipFile);
        }

        // 若下载完成后，不需要重新下载
        File existZipFile = new File(cacheDownloadComponentDir, fileName);
        // A completed zip from an earlier run is reused; otherwise the whole cache folder is only
        // scheduled for deletion when the JVM exits.
        if (existZipFile.exists()) {
            return existZipFile;
        } else {
            FileUtils.forceDeleteOnExit(cacheDownloadComponentDir);
        }

        return null;
    }

    /**
     * 获取轻应用当前组件cache目录
     *
     * @param componentId 组件id
     * @return 返回当前组件cache路径,若context为空则返回null
     */
    private String getComponentCachePath(String componentId) {
        // Null when the Context is gone; otherwise cacheDir/LightDownload/<componentId>.
        Context context = mWeakReference.get();
        if (context == null) {
            Logger.w(tag, "context is null...");
            return null;
        }
        return context.getCacheDir().getPath()
                + File.separator + CACHE_DOWNLOAD_FOLDER
                + File.separator + componentId;
    }

    /**
     * 验证md5文件并创建基于每个文件时间戳的md5文件
     *
     * @param unzipPath     解压目录
     * @param remoteMd5File md5.json的签名
     * @return 成功则返回字符串 , 失败为空
     */
    private String checkAndCreateNewMd5(String unzipPath, String remoteMd5File) throws JSONException {
        File newFile = new File(unzipPath, "md5.json");
        // Signature check on md5.json comes first; only then are its entries trusted as expected
        // hashes.
        if (!SecurityUtils.isMd5JsonLegal(unzipPath, remoteMd5File)) {
            Logger.e(getClass(), "md5.json is illegal");
            LightAppLog.e("md5.json is illegal");
            return null;
        }

        Map<String, java.lang.Object> map = readMd5Json(newFile);
        if (map == null) {
            return null;
        }
        Iterator<Map.Entry<String, java.lang.Object>> iterator = map.entrySet().iterator();

        String key;
        VerifyFilenameFilter verifyFilenameFilter = new VerifyFilenameFilter();
        JSONObject jsonObject = new JSONObject();

        while (iterator.hasNext()) {
            Map.Entry<String, java.lang.Object> entry = iterator.next();
            key = entry.getKey();
            String filePath = unzipPath + File.separator + key;
            // Hashes the full file bytes; the first mismatch or unreadable file rejects the whole
            // package.
            String fileMd5 = MD5.getMD5(SecurityUtils.getBytes(filePath));
            if (fileMd5 != null && fileMd5.equals(entry.getValue())) {
                // Only files accepted by VerifyFilenameFilter get a time-and-size md5;
                // "dist/index.html" is stored as "index.html", and a key with no slash is kept
                // whole.
                if (verifyFilenameFilter.accept(null, filePath)) {
                    String tempTimeStamp
                            = SecurityUtils.getFileMd5ByTimeAndSize(filePath);
                    jsonObject.put(key.substring(key.indexOf("/") + 1), tempTimeStamp);
                }
            } else {
                return null;
            }
        }
        return jsonObject.toString();
    }

    /**
     * 读取md5.json文件
     *
     * @param jsonFile md5文件
     * @return 成功则返回Map, 失败为空
     */
    private Map<String, java.lang.Object> readMd5Json(File jsonFile) {
        // Null when the file is missing, is a directory, or cannot be read;
        // FileUtils.readFileToString(File) decodes with the platform default charset.
        if (!jsonFile.exists() || !jsonFile.isFile()) {
            return null;
        }
        try {
            String mjsonStr = FileUtils.readFileToString(jsonFile);
            return JsonUtils.json2map(mjsonStr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
