/*
 * Carries the settings that SdkInitHelper.initSdk reads, as public fields. Parcelable is built on
 * top of Serializable: the whole object is written and read back as one serialized value, so both
 * paths share a single format.
 */
package com.nd.rtc.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * SDK 初始化参数
 * 
 */
public class SdkInitParams implements Serializable, Parcelable {
    //使用的环境
    public String env;
    public String domain;
    //服务器地址
    public String serverCould;
    //门户地址
    public String portalUrl;
    public String appId;
    public String logPath;
    public String ucUserId;
    // 是否需要支持来电
    public Boolean supportCallInvited = false;
    //bugly状态
    public boolean buglyEnable = false;
    //bugly appId
    public String buglyAppId = "";
    //是否因为重连时重新获取token
    public boolean disconnectedReBind = false;
    //入会音频铃声
    public String audioUrl;
    //入会视频铃声
    public String videoUrl;
    /**
     * In initSdk this drops the auth interceptor only when the code also runs in the separate
     * process.
     */
    public boolean startAlone;

    public static final Creator<SdkInitParams> CREATOR
            = new Creator<SdkInitParams>(){
    @Override
    public SdkInitParams createFromParcel(Parcel source) {
        // Works only because writeToParcel wrote this class with writeSerializable.
        return (SdkInitParams)source.readSerializable();
    }

    @Override
    public SdkInitParams[] newArray(int size) {
        return new SdkInitParams[size];
    }
};

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are set.
        return 0;
    }

}
