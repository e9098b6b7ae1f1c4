package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.log.ILogInterface;

import java.util.Map;

/**
 * What the analytics component hands the analytics SDK (CloudAtlasFacade passes each call on).
 */
public interface ICloudAtlasBridge {
    void init(Context appContext, String appkey, boolean withLog);

    void addExceptionHandler();

    void setErrorCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback);

    void setLogEnabled(boolean enable);

    void setLogger(ILogInterface logger);

    void openActivityDurationTrack(boolean enabled);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onProfileSignIn(String userId);

    void onProfileSignOff();

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onEvent(String eventId);

    void onEvent(String eventId, Map<String, String> params);

    void onEvent(String eventId, Map<String, String> params, int eventValue);
}
