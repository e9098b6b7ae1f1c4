/*
 * Caches microblog configuration entries by type in one shared HashMap. updateConfig loads one or
 * more comma-separated types through MicroblogConfigBatchCacheDao on an IO thread. Then, on the
 * main thread, it replaces the cached entries for those types and sends a config-update broadcast
 * carrying the requested type string. getThinkingConfigForCount reads integer options from the
 * cached THINKING entry and falls back to 1, so it returns defaults until an update for that type
 * has completed.
 */
package com.nd.android.weiboui.business;

import android.content.Intent;

import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.android.weibo.dao.config.MicroblogConfigBatchCacheDao;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogConfigInfoManger {

    public static final String TYPE_BEST_SIGN = "THINKING";
    public static final String MONTH_MAX_COUNT = "month_max_count";
    public static final String MONTH_MIN_COUNT = "month_min_count";
    public static final String WEEK_MAX_COUNT = "week_max_count";
    public static final String WEEK_MIN_COUNT = "week_min_count";
    public static final String QUARTER_MAX_COUNT = "quarter_max_count";
    public static final String QUARTER_MIN_COUNT = "quarter_min_count";
    public static final String YEAR_MAX_COUNT = "year_max_count";
    public static final String YEAR_MIN_COUNT = "year_min_count";

    /**
     * 60*60*24*7 = 604800, the expiry the single-argument updateConfig passes on.
     */
    public static final int BEST_SIGN_EXPIRE_TIME = (60 * 60 * 24 * 7);//一周

    private static MicroblogConfigInfoManger manager = new MicroblogConfigInfoManger();
    /**
     * Keyed by config type; written only in onSuccess, which is observed on the main thread.
     */
    private HashMap<String, MicroblogConfigInfo> map;


    private MicroblogConfigInfoManger() {
        map = new HashMap<String, MicroblogConfigInfo>();
    }

    public static MicroblogConfigInfoManger getInstance() {
        return manager;
    }

    public void updateConfig(final String type) {
        updateConfig(type, BEST_SIGN_EXPIRE_TIME);
    }

    public void updateConfig(final String type, final int expireTime) {

        Single.create(new Single.OnSubscribe<MicroblogConfigInfos>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogConfigInfos> singleSubscriber) {
                try {
                    MicroblogConfigBatchCacheDao dao = new MicroblogConfigBatchCacheDao();
                    dao.setType(type);//批量获取的type之间用"," 分割
                    dao.setExpireTime(expireTime);

                    // Any exception from the DAO is logged and passed to onError, which only logs
                    // it again at debug level, so a failed update leaves the cache unchanged and
                    // sends no broadcast.
                    MicroblogConfigInfos result = dao.get(false);
                    singleSubscriber.onSuccess(result);
                } catch (Exception e) {
                    Logger.e(MicroblogConfigInfoManger.class, e.getMessage());
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogConfigInfos>() {
                    @Override
                    public void onSuccess(MicroblogConfigInfos microblogConfigInfos) {
                        if (microblogConfigInfos != null && microblogConfigInfos.getConfigInfos() != null) {

                            // Every requested type is removed before the results are put, so a
                            // type that was requested but not returned disappears from the cache;
                            // requesting 'THINKING,OTHER' when only THINKING comes back leaves no
                            // OTHER entry.
                            String[] types = type.split(",");//批量获取的type之间用"," 分割
                            if(types != null && types.length > 0) {
                                for(String type : types) {
                                    map.remove(type);
                                }
                            }

                            for(MicroblogConfigInfo current : microblogConfigInfos.getConfigInfos()) {
                                map.put(current.getType(), current);
                            }

                            Intent intent = new Intent();
                            // The extra holds the full requested string, such as 'THINKING,OTHER',
                            // not each single type; the loop variable above is out of scope here.
                            intent.putExtra("type", type);//插入获取的type
                            BroadcastHelper.sendConfigUpdateBroadcast(
                                    AppFactory.instance().getIApfApplication().getApplicationContext(), intent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.d(MicroblogConfigInfoManger.class, throwable.getMessage());
                    }
                });
    }


    /**
     * Returns the live map, so changes made by the caller alter the cache itself.
     */
    public HashMap<String, MicroblogConfigInfo> getMap() {
        return map;
    }

    public int getThinkingConfigForCount(String key) {
        //默认为1
        int count = 1;
        MicroblogConfigInfo thinkingInfo = map.get(TYPE_BEST_SIGN);
        if(thinkingInfo == null) {
            return count;
        }
        if(thinkingInfo.getOption().get(key) == null) {
            return count;
        }

        Object temp = thinkingInfo.getOption().get(key);
        try {
            // The cast succeeds only when the option value is an Integer; any other type, such as
            // a Long or a String, throws ClassCastException, which is swallowed and leaves the
            // default of 1. An option of 3 yields 3, while the string '3' yields 1.
            count = (int)temp;
        } catch (Exception e) {
            //do nothing
        }
        return count;
    }
}
