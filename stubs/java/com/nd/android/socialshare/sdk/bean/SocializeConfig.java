// Stand-in for the share SDK's configuration (a third-party share service): the platforms of the share panel, in
// order, and the sign-in handlers by request code.
package com.nd.android.socialshare.sdk.bean;

import com.nd.android.socialshare.sdk.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private static final SocializeConfig CONFIG = new SocializeConfig();
    private final List<SnsPlatform> mPlatforms = new ArrayList<>();
    private final List<UMSsoHandler> mSsoHandlers = new ArrayList<>();

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public synchronized List<SnsPlatform> getPlatforms() {
        return new ArrayList<>(mPlatforms);
    }

    public synchronized void addCustomPlatform(CustomPlatform platform) {
        removePlatform(platform.mKeyword);
        mPlatforms.add(platform);
    }

    public synchronized void addCustomPlatform(SnsPlatform platform) {
        removePlatform(platform.mKeyword);
        mPlatforms.add(platform);
    }

    public synchronized void addCustomPlatform(CustomPlatform platform, int index) {
        removePlatform(platform.mKeyword);
        mPlatforms.add(Math.max(0, Math.min(index, mPlatforms.size())), platform);
    }

    public synchronized void removePlatform(String keyword) {
        for (int i = mPlatforms.size() - 1; i >= 0; i--) {
            if (keyword != null && keyword.equals(mPlatforms.get(i).mKeyword)) {
                mPlatforms.remove(i);
            }
        }
    }

    public synchronized void addSsoHandler(UMSsoHandler handler) {
        mSsoHandlers.add(handler);
        addCustomPlatform(handler.mCustomPlatform);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : mSsoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public synchronized void clear() {
        mPlatforms.clear();
        mSsoHandlers.clear();
    }
}
