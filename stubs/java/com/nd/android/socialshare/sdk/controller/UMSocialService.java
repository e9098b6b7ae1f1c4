// Stand-in for the share SDK's share service (a third-party share service, which posts to the outside platforms):
// it keeps the configuration and the listeners and shares nothing outside.
package com.nd.android.socialshare.sdk.controller;

import android.content.Context;

import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.SnsPostListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.UMAuthListener;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final List<Object> mListeners = new ArrayList<>();

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void registerListener(SnsPostListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void registerListener(UMAuthListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void clear(Context context) {
        mListeners.clear();
    }
}
