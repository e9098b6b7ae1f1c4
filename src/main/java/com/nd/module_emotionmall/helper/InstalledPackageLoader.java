/*
 * Builds a PackageWrap for an installed emotion record of the current user and server environment.
 * It first checks installation, then reads the package description. It copies the record's id,
 * times, path and position onto it and overwrites name, label and intro with the entry for the app
 * language.
 */
package com.nd.module_emotionmall.helper;

import android.content.Context;

import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <p/>
 * 加载安装包
 */
public class InstalledPackageLoader {

    /**
     * 加载安装包
     *
     * @param context 上下文
     * @param record  安装包记录信息
     * @return  安装包，未安装时返回 null
     */
    public static PackageWrap loadPackage(Context context, InstalledEmotionRecord record) {
        // The record path is used as the key to read the package and is also stored back as its
        // path.
        String emotionId = record.path;
        long userId = UCManager.getInstance().getCurrentUserId();
        String env = LocalPathUtil.getInstance().getEnvironmentName();
        // The install check is scoped by package id, current user id and environment name, so a
        // package installed under another user or environment counts as absent.
        if(!EmotionDownloadInstaller.isInstalled(context, record.id, userId, env)) {
            return  null;
        }
        // A null result from readPackageWrap is returned as is.
        PackageWrap packageWrap = EmotionDownloadInstaller.readPackageWrap(emotionId);
        if (packageWrap != null) {
            packageWrap.setPkgId(record.id);
            packageWrap.setCreateTime(record.createTime);
            packageWrap.setModifyTime(record.modifyTime);
            packageWrap.setPath(record.path);
            packageWrap.setPosition(record.position);
            // With no matching language and no "def" entry, the name, label and intro read from
            // the package are kept.
            PackageLanguage language = PackageLocalizer.findLanguage(packageWrap, AppFactory.instance().getLang());
            if (language != null) {
                packageWrap.setPkgName(language.getName());
                packageWrap.setLabel(language.getLabel());
                packageWrap.setIntro(language.getIntro());
            }
        }
        return packageWrap;
    }
}
