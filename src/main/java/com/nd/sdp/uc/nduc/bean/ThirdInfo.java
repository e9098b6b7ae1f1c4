package com.nd.sdp.uc.nduc.bean;

import java.io.Serializable;

/**
 * A third-party sign-in that is to be bound to an account: the third party's open id (empty on a
 * first binding), the app key, the platform and its access token, and the host it came through.
 */
public class ThirdInfo implements Serializable {

    private final String mOpenId;
    private final String mAppKey;
    private final String mSourcePlat;
    private final String mThirdAccessToken;
    private final String mHost;

    public ThirdInfo(String openId, String appKey, String sourcePlat, String thirdAccessToken, String host) {
        mOpenId = openId;
        mAppKey = appKey;
        mSourcePlat = sourcePlat;
        mThirdAccessToken = thirdAccessToken;
        mHost = host;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getSourcePlat() {
        return mSourcePlat;
    }

    public String getThirdAccessToken() {
        return mThirdAccessToken;
    }

    public String getHost() {
        return mHost;
    }
}
