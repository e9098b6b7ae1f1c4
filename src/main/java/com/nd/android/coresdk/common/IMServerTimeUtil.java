/*
 * Estimates the server clock in seconds by taking the last server timestamp and adding the local
 * time that has passed since it arrived. setServerTime keeps both the timestamp and its
 * local-millisecond anchor in memory and in the "serverTimeSp" preferences. That lets
 * computeServerTime rebuild the estimate after a restart, and computeUniqueTime uses the same
 * anchor. Preferences are reached through IMSDKGlobalVariable's context.
 */
package com.nd.android.coresdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 服务器时间管理类
 */
public class IMServerTimeUtil {

    private static IMServerTimeUtil instance = new IMServerTimeUtil();

    private long serverTime = 0l;
    private long startUpdateTime;

    /**
     * 获取实例
     * @return 返回服务器的实例化工具类
     */
    public static IMServerTimeUtil getInstance(){
        return instance;
    }
    /**
     * 取得长整型的服务器时间
     * @return 返回服务器当前的长整型时间戳
     */
    public long computeServerTime() {
        long standardTime ;
        // With no in-memory time, the stored pair is read, and a missing pair defaults to the
        // local clock. The loaded anchor goes into startUpdateTime but serverTime stays 0, so
        // storage is read again on every call until setServerTime runs.
        if (serverTime == 0) {
            SharedPreferences sp = IMSDKGlobalVariable.getContext().getSharedPreferences("serverTimeSp",Context.MODE_PRIVATE);
            standardTime = sp.getLong("serverTimekey", System.currentTimeMillis() / 1000);
            startUpdateTime = sp.getLong("StartUpdateTimeKey",System.currentTimeMillis());
            Logger.v("DEBUG", "standardTime2:"+standardTime+" , mStartUpdatetime2:"+startUpdateTime);
        } else {
            standardTime = serverTime;
        }

        // For example, standardTime 1000 s, anchor 5000 ms and now 12500 ms give 1000 + 7500/1000
        // = 1007; integer division drops the 500 ms.
        return standardTime + (System.currentTimeMillis() - startUpdateTime) / 1000;
    }

    /**
     * 获取全局唯一id
     * @return 返回由服务器时间生成的唯一数值
     */
    public long computeUniqueTime() {
        // Server seconds fill the high 32 bits and milliseconds since the anchor fill the low
        // bits; for example, 1007 s and 7500 ms give 1007·2^32 + 7500.
        long intervalLong = computeServerTime() << 32;
        long interval =  System.currentTimeMillis() - startUpdateTime;

        return intervalLong + interval;

    }

    /**
     * 设置服务器时间
     * @param time 服务器的时间戳
     */
    public void setServerTime(long time) {
        serverTime = time;
        // The anchor is the local time in milliseconds at the moment the server time is received.
        startUpdateTime = System.currentTimeMillis();
        Logger.v("DEBUG", "serverTime:"+serverTime+"  ,  mStartUpdateTime:"+startUpdateTime);
        // save sp
        SharedPreferences sp = IMSDKGlobalVariable.getContext().getSharedPreferences("serverTimeSp",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("serverTimekey", serverTime);
        editor.putLong("StartUpdateTimeKey", startUpdateTime);
        // apply writes in the background; the fields already hold the new values for callers in
        // this process.
        editor.apply();
    }


}
