/*
 * Brings the local emotion packages in line with the server's default list. syncInstalledPackages
 * reads the cached default list and a fresh one, and removes installed packages that appear only
 * in the cached list. It then walks the fresh list and restarts downloads whose stored record
 * state is 0 or 1. startSyncAsync runs the same sync on an io thread, and a static flag makes a
 * call made while a sync is running return at once.
 */
package com.nd.module_emotionmall.util;

import android.content.Context;

import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.helper.InstalledPackageLoader;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.smartcan.accountclient.UCManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EmotionSyncUtils {

    private static boolean syncing = false;

    /**
     * Does network and database work on the calling thread and throws whatever those calls throw.
     * CategoryPresenter calls it from its io worker before fetching categories.
     */
    public static void syncInstalledPackages(Context context) throws Exception {

        List<Package> retryPackages = EmotionMallHttpApi.getCachedDefaultPackages();
        List<Package> packages = EmotionMallHttpApi.getDefaultPackages();
        // Runs before the download loop, so stale packages are removed before any download is
        // restarted.
        restoreInstalledRecords(context, retryPackages, packages);

        long mUid = UserIdUtils.getCurrentUid();

        for (int i = 0; i < packages.size(); i++) {
            Package pkg = packages.get(i);
            if(!pkg.isValidForAndroid()){
                continue;
            }

            String packageId = pkg.getPkgId();

            // Storage is checked for each package, so while storage is unavailable packages are
            // skipped instead of the sync failing.
            if (!StorageUtils.isStorageAvailable(context)) {
                continue;
            }
            // A package with no download record under this uid and environment is not started
            // here.
            EmotionDownloadRecord downloadRecord = EmotionDownloadInstaller.getDownloadRecord(context, packageId,
                    mUid, LocalPathUtil.getInstance().getEnvironmentName());
            if (downloadRecord == null) {
                continue;
            }

            int state = downloadRecord.state;

            // Records in state 0 or 1 are started again; records in any other state are left as
            // they are.
            if (state == 1 || state == 0) {
                EmotionDownloadInstaller.startDownload(packageId);
            }
        }
    }

    /**
     * 处理上一次记录中已不在最新结果里的表情包
     *
     * @param context
     * @param retryPackages 上一次记录
     * @param packages      最新请求的结果
     */
    private static void restoreInstalledRecords(Context context, List<Package> retryPackages, List<Package> packages) {
        // With no cached list there is nothing older to compare against, so nothing is removed.
        if (null == retryPackages || retryPackages.isEmpty()) {
            return;
        }
        // Holds the ids from the fresh list; a cached package whose id is in this set is kept.
        Set<String> pkgIds = new HashSet<>();
        for (Package pkg : packages) {
            pkgIds.add(pkg.getPkgId());
        }
        for (Package pkg : retryPackages) {
            if (pkgIds.contains(pkg.getPkgId())) {
                continue;
            }
            // A package is removed only if it is installed for the current user and environment
            // and can be loaded from disk.
            InstalledEmotionRecord installedEmotionRecord = InstalledEmotionDao.getInstalled(context, pkg.getPkgId(),
                    UCManager.getInstance().getCurrentUserId(), LocalPathUtil.getInstance().getEnvironmentName());
            if (null == installedEmotionRecord) {
                continue;
            }
            PackageWrap packageWrap = InstalledPackageLoader.loadPackage(context, installedEmotionRecord);
            if (null == packageWrap) {
                continue;
            }
            EmotionDownloadInstaller.removeInstalledEmotion(context, packageWrap, UCManager.getInstance().getCurrentUserId());
        }
    }

    public static void startSyncAsync(final Context context) {

        // The flag is cleared in both onCompleted and onError, so a later call can start a new
        // sync once this one ends.
        if (syncing) {
            return;
        }
        syncing = true;
        Observable<List<Package>> observable = Observable.create(new Observable.OnSubscribe<List<Package>>() {
            @Override
            public void call(Subscriber<? super List<Package>> subscriber) {
                try {
                    syncInstalledPackages(context);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        observable.subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Package>>() {
                    @Override
                    public void onCompleted() {
                        syncing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        syncing = false;
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Package> packages) {
                    }
                });
    }
}
