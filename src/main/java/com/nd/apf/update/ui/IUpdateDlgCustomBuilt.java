package com.nd.apf.update.ui;

/**
 * A custom look for the update dialog: backgrounds (drawable ids), text colours, text sizes (dimension ids) and texts.
 */
public interface IUpdateDlgCustomBuilt {
    int getBtnCancleBg();
    int getBtnCancleTextColor();
    float getBtnCancleTextSize();
    int getBtnExitBg();
    int getBtnExitTextColor();
    float getBtnExitTextSize();
    int getBtnRetryBgDrawableResId();
    int getBtnRetryTextColor();
    float getBtnRetryTextSize();
    int getBtnUpdateBgDrawableResId();
    int getBtnUpdateTextColor();
    float getBtnUpdateTextSize();
    CharSequence getContentText();
    int getContentTextColor();
    float getContentTextSize();
    int getDlgBgDrawableResId();
    int getDownFailTextColor();
    float getDownFailTextSize();
    CharSequence getDownFailTipText();
    int getDownloadingTextColor();
    float getDownloadingTextSize();
    CharSequence getDownloadingTipText();
    CharSequence getPaidNetworkTipText();
    int getPaidNetworkTipTextColor();
    float getPaidNetworkTipTextSize();
    CharSequence getTitleText();
    int getTitleTextColor();
    float getTitleTextSize();
}
