/*
 * Loads the bundled area list into the local cache off the main thread. loadAreaInfo defers
 * readAreaDb onto the IO scheduler and ignores its result on the main thread. readAreaDb parses
 * the asset file and hands it to the area DAO only when the file's version is newer than the one
 * AreaInfoVersionWrapper holds.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.google.gson.GsonBuilder;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;

import java.io.IOException;
import java.io.InputStreamReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public enum AreaInfoManager {
    INSTANCE;


    public void loadAreaInfo() {
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // defer calls readAreaDb only at subscription, so the file read runs on the IO
                // scheduler rather than on the caller's thread.
                return Observable.just(readAreaDb());
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // DO NOTHING...
                    }
                });

    }

    private boolean readAreaDb() {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(AppContextUtil.getContext().getAssets()
                    .open("initctfdata/area_info.json"));
            // excludeFieldsWithModifiers() with no arguments clears Gson's default exclusion, so
            // static and transient fields are read too.
            AreaInfoResult areaInfoResult = new GsonBuilder().excludeFieldsWithModifiers().create().fromJson(reader, AreaInfoResult.class);
            long version = AreaInfoVersionWrapper.INSTANCE.getCurrentVersion();
            // Example: stored version 0 (nothing saved) and file version 3 means the data is
            // cached; equal versions skip the write.
            if (areaInfoResult != null && version < areaInfoResult.getVersion()) {
                AreaInfoDao.getInstance().doLocalCache(areaInfoResult, areaInfoResult.getVersion());
            }
            return false;
        } catch (IOException e) {
            Ln.e(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return true;
    }

}
