package com.nd.sdp.uc.nduc.bean;

/**
 * A third-party platform that the login screen offers: the string and drawable it shows and the
 * platform's name.
 */
public class ThirdLoginInfo {

    private final int mTextId;
    private final int mLogoId;
    private final String mPlatform;

    public ThirdLoginInfo(int textId, int logoId, String platform) {
        mTextId = textId;
        mLogoId = logoId;
        mPlatform = platform;
    }

    public int getTextId() {
        return mTextId;
    }

    public int getLogoId() {
        return mLogoId;
    }

    public String getPlatform() {
        return mPlatform;
    }
}
