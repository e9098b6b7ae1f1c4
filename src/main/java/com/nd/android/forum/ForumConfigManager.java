/*
 * Enum singleton holding the forum config; user id and base URL fall back to 0 and a built-in URL
 * when none is set or the URL is empty.
 */
package com.nd.android.forum;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

public enum ForumConfigManager
{
    INSTANCE;

    private IForumConfig mConfigInterface;

    public void setForumConfig(IForumConfig configInterface)
    {
        mConfigInterface = configInterface;
        // The field is assigned first, so the URL bound for ClientResource comes from the new
        // config.
        ClientResource.bindGlobalArgument("ForumUrl", getForumUrl());
    }

    public long getCurrentUid()
    {
        if (null == mConfigInterface)
        {
            return 0;
        }
        return mConfigInterface.getCurrentUid();
    }

    public String getForumUrl()
    {
        if (null == mConfigInterface || TextUtils.isEmpty(mConfigInterface.getForumUrl()))
        {
            return "http://forum.example/v0.1/";
        }
        return mConfigInterface.getForumUrl();
    }
}
