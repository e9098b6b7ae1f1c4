// Stand-in for the share SDK's share content (a third-party share service): what is posted to a platform.
package com.nd.android.socialshare.sdk.media;

public class BaseShareContent {
    private String mTitle;
    private String mLocalPathImg;
    private boolean mImageOnlyPriority;
    private String mShareContent;
    private String mTargetUrl;
    private String mAppWebSite;
    private UMImage mShareImage;

    public void setTitle(String title) { mTitle = title; }
    public String getTitle() { return mTitle; }
    public void setLocalPathImg(String path) { mLocalPathImg = path; }
    public void setImageOnlyPriority(boolean imageOnlyPriority) { mImageOnlyPriority = imageOnlyPriority; }
    public void setShareContent(String content) { mShareContent = content; }
    public String getShareContent() { return mShareContent; }
    public void setTargetUrl(String url) { mTargetUrl = url; }
    public String getTargetUrl() { return mTargetUrl; }
    public void setAppWebSite(String url) { mAppWebSite = url; }
    public void setShareImage(UMImage image) { mShareImage = image; }
    public UMImage getShareImage() { return mShareImage; }
}
