package com.nd.uc.account.internal.bean.entity;

import android.content.Context;

import java.util.List;

/**
 * What the app tells the account SDK when it sets it up: its context, the UC server's base URL,
 * its app id, which account type is the main one, the avatar shown when a user has none, and the
 * words that nick names may not contain.
 */
public class ConfigurationParams {

    private final Context mContext;
    private final String mBaseUrl;
    private final String mAppId;
    private final String mAccountType;
    private final String mDefaultAvatarUrl;
    private final List<String> mSensitiveWords;

    public ConfigurationParams(Context context, String baseUrl, String appId, String accountType,
                               String defaultAvatarUrl, List<String> sensitiveWords) {
        mContext = context;
        mBaseUrl = baseUrl;
        mAppId = appId;
        mAccountType = accountType;
        mDefaultAvatarUrl = defaultAvatarUrl;
        mSensitiveWords = sensitiveWords;
    }

    public Context getContext() {
        return mContext;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getDefaultAvatarUrl() {
        return mDefaultAvatarUrl;
    }

    public List<String> getSensitiveWords() {
        return mSensitiveWords;
    }
}
