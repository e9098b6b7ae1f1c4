/*
 * Validates plugin metadata and downloaded plugin archives, and supplies RxJava operators for the
 * update flow. One operator searches a plugin-list response for the named plugin's version URL,
 * and another maps a version response to an NDPluginInfo. checkVersion validates that info and
 * emits it only when its update time sorts after the installed one. Failures surface as
 * PluginInfoException codes or InstallCode values, and the installed version is read from
 * RePlugin.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.constants.InstallCode;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginInfoException;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginPreloadException;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginVersionBean;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PluginVersionUtil {

    /**
     * 将下载的文件与插件信息（md5）和包名进行比对
     */
    public static InstallCode verifyDownloadFileForCode(NDPluginInfo info, String filePath) {

        // Checks run cheapest first: missing inputs, file existence, MD5, then parsing the
        // archive, and the first failure decides the code. A null info or an empty path or name
        // gives INFORMATION_NOT_COMPLET without touching the file system.
        if (TextUtils.isEmpty(filePath) || info == null || TextUtils.isEmpty(info.getName())) {
            return InstallCode.INFORMATION_NOT_COMPLET;
        }

        String packageName = info.getName();
        File file = new File(filePath);

        if (file.exists()) {
            // A mismatch with the info's MD5 stops here, before the package manager parses the
            // file.
            if (!FileUtils.doMD5Check(file, info)) {
                return InstallCode.MD5_CHECK_FAILED;
            } else {
                try {
                    PackageManager pm = RepluginWrapper.Instance.getApplicationContext().getPackageManager();
                    // getPackageArchiveInfo returns null for a file it cannot read as a package,
                    // and that is reported as NOT_APK.
                    PackageInfo mPackageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                    if (mPackageInfo == null) {
                        LogX.logError("TAG_REPLUGIN_WRAPPER", "verifyDownloadFile cannot get package info");
                        return InstallCode.NOT_APK;
                    }

                    // The archive's package name must equal info.getName() exactly. For example,
                    // an archive declaring a.b checked against an info named a.c gives
                    // NOT_CORRECT_APK.
                    if (TextUtils.isEmpty(mPackageInfo.packageName) || !mPackageInfo.packageName.equals(packageName)) {
                        LogX.logError("TAG_REPLUGIN_WRAPPER", "verifyDownloadFile packageName not equals" + mPackageInfo.packageName);
                        return InstallCode.NOT_CORRECT_APK;
                    } else {
                        return InstallCode.SUCCEED;
                    }

                } catch (Exception e) {
                    // Any exception thrown while reading the archive is logged and mapped to
                    // UNKNOW rather than rethrown.
                    LogX.logError("TAG_REPLUGIN_WRAPPER", "verifyDownloadFile " + e.getMessage());
                    return InstallCode.UNKNOW;
                }
            }
        } else {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "verifyDownloadFile file not exist");
            return InstallCode.FILE_NOT_EXIST;
        }
    }

    /**
     * 获取当前的已安装插件的version code
     */
    public static int getCurrentPluginVersionCode(String name) {
        // Returns -1 both for an empty name and when RePlugin has no info for the plugin, so
        // callers cannot tell these apart.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        int versionCode = -1;
        PluginInfo pluginInfo = RePlugin.getPluginInfo(name);
        if (pluginInfo != null) {
            versionCode = pluginInfo.getVersion();
        }
        return versionCode;
    }

    /**
     * 检查PluginInfo信息，包名，下载地址，md5，更新时间是否正确
     */
    public static boolean checkNDPluginInfoValid(NDPluginInfo aim) throws PluginInfoException {
        // Fields are checked in a fixed order, and the first missing or bad one is logged and
        // thrown as its PluginInfoCheckCode. True is the only normal return, so callers rely on
        // the exception to learn of failures.
        if (aim == null) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.PLUGIN_INFO_NOT_FOUND);
            throw new PluginInfoException(PluginInfoCheckCode.PLUGIN_INFO_NOT_FOUND);
        } else if (TextUtils.isEmpty(aim.getName())) {   //校验包名
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.NAME_NOT_FOUND);
            throw new PluginInfoException(PluginInfoCheckCode.NAME_NOT_FOUND);
        } else if (TextUtils.isEmpty(aim.getUrl())) {  // 校验download_url
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.DOWNLOAD_URL_NOT_FOUND);
            throw new PluginInfoException(PluginInfoCheckCode.DOWNLOAD_URL_NOT_FOUND);
        } else if (TextUtils.isEmpty(aim.getMd5())) {  // 校验md5
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.MD5_NOT_FOUND);
            throw new PluginInfoException(PluginInfoCheckCode.MD5_NOT_FOUND);
        } else if (!NetTool.isURL(Uri.decode(aim.getUrl()))) {  //校验url是否可用
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.URL_NOT_AVAILABLE);
            throw new PluginInfoException(PluginInfoCheckCode.URL_NOT_AVAILABLE);
        } else if (TextUtils.isEmpty(aim.getUpdateTime())) {  //更新时间
            LogX.logError("TAG_REPLUGIN_WRAPPER", "checkNDPluginInfoValid " + PluginInfoCheckCode.UPDATE_TIME_NOT_FOUND);
            throw new PluginInfoException(PluginInfoCheckCode.UPDATE_TIME_NOT_FOUND);
        } else {
            return true;
        }
    }

    public static Func1<PluginVersionBean, NDPluginInfo> updateResponseToPluginInfoV2(final NDPluginInfo origin) {
        return new Func1<PluginVersionBean, NDPluginInfo>() {
            @Override
            public NDPluginInfo call(PluginVersionBean entity) {
                NDPluginInfo.Builder builder = new NDPluginInfo.Builder();
                // A default-built info is the fallback. When the response is null this empty info
                // is returned, and the logged name is whatever the builder leaves unset.
                NDPluginInfo temp = builder.build();
                if (entity != null) {
                    // Name, MD5 (from getMd5FileRSA), URL (from getZip) and update time come from
                    // the response. Only the old package name is carried over from origin, so
                    // version, size and patch fields stay at builder defaults.
                    temp = new NDPluginInfo.Builder()
                            .name(entity.getPackageName())
                            .md5(entity.getMd5FileRSA())
                            .url(entity.getZip())
                            .updateTime(entity.getUpdateTime())
                            .oldPackageName(origin.getOldPackageName())
                            .build();
                } else {
                    LogX.logDebug("TAG_REPLUGIN_WRAPPER", "update pluginInfo is null: " + temp.getName());
                }
                return temp;
            }
        };
    }

    public static Func1<List<PluginDLBean>, Observable<String>> generateSpecificPluginInfo(final String pPluginName, final boolean pPreload) {
        return new Func1<List<PluginDLBean>, Observable<String>>() {
            @Override
            public Observable<String> call(List<PluginDLBean> pPluginDLBeens) {
                // An empty or null list and a list without the plugin both emit an error with
                // URL_NOT_AVAILABLE, so subscribers see one failure code for either case.
                if (pPluginDLBeens == null || pPluginDLBeens.size() == 0) {
                    LogX.logError("TAG_REPLUGIN_WRAPPER", "target plugin name is " + pPluginName + ", Cannot get plugin list info on CI");
                    return Observable.error(new PluginInfoException(PluginInfoCheckCode.URL_NOT_AVAILABLE));
                } else {
                    for (int i = 0; i < pPluginDLBeens.size(); i++) {
                        PluginDLBean temp = pPluginDLBeens.get(i);
                        // The first entry whose package name matches and whose component type is
                        // exactly android-plugin wins, and its version URL is emitted as the
                        // single item.
                        if (temp.getPackageName().equals(pPluginName) && temp.getComponentType().equals("android-plugin")) {
                            return Observable.just(temp.getVersionUrl());
                        }
                    }
                    LogX.logError("TAG_REPLUGIN_WRAPPER", "target plugin name is " + pPluginName +
                            ", but plugin lists info on the CI doesn't contain it");
                    return Observable.error(new PluginInfoException(PluginInfoCheckCode.URL_NOT_AVAILABLE));
                }
            }
        };
    }

    /**
     * Copies every stored field, including patch fields and flags, into a new NDPluginInfo. origin
     * must not be null, since each getter is called on it.
     */
    public static NDPluginInfo generateNDPluginInfoFromDB(PluginExtendInfo origin) {
        return new NDPluginInfo.Builder()
                .name(origin.getName())
                .url(origin.getUrl())
                .md5(origin.getMd5())
                .version(origin.getVersion())
                .size(origin.getSize())
                .patchMd5(origin.getPatchMd5())
                .patchUrl(origin.getPatchUrl())
                .isForceUpdate(origin.isForceUpdate())
                .preload(origin.isPreload())
                .patchSize(origin.getPatchSize())
                .updateTime(origin.getUpdateTime())
                .oldPackageName(origin.getOldPackageName()).build();
    }

    public static Func1<NDPluginInfo, Observable<NDPluginInfo>> checkVersion(final String name, final String currentUpdateTime) {
        return new Func1<NDPluginInfo, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(final NDPluginInfo newer) {
                // The check runs lazily, once for each subscription.
                return Observable.create(new Observable.OnSubscribe<NDPluginInfo>() {
                    @Override
                    public void call(Subscriber<? super NDPluginInfo> subscriber) {
                        if (newer != null) {
                            try {
                                // An invalid info ends the stream with its PluginInfoException
                                // before any update-time comparison.
                                PluginVersionUtil.checkNDPluginInfoValid(newer);
                            } catch (PluginInfoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                                return;
                            }

                            // Update times are compared as strings, character by character, so
                            // they order correctly only in a common fixed-width form. For example,
                            // current 0005 against newer 0007 gives a negative result and the info
                            // is emitted, while equal strings emit nothing.
                            if (currentUpdateTime.compareTo(newer.getUpdateTime()) < 0) {
                                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "update info  newer: " + name);
                                subscriber.onNext(newer);
                            } else {
                                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "update info not newer: " + name);
                            }

                            // The stream completes whether or not an item was emitted, so an
                            // up-to-date plugin yields an empty, successful stream.
                            subscriber.onCompleted();
                        } else {
                            LogX.logDebug("TAG_REPLUGIN_WRAPPER", "update info is null: " + name);
                            // A null info is an error rather than an empty stream.
                            subscriber.onError(new PluginPreloadException("update info is null: " + name));
                        }
                    }
                });
            }
        };
    }
}
