/*
 * Carries the content of one share request: title, text, a thumbnail given as remote URL, dentry
 * id or drawable resource id, and web and in-app jump targets. It also holds a business type and
 * free extra data. EleShareUtil copies every field, set or not, into the parameters of a share
 * event.
 */
package com.nd.hy.ele.android.market.model;

public class EleShareInfo {
    /** 分享内容标题 */
    private String shareTitle;
    /** 分享内容描述 */
    private String shareContent;
    /** 缩略图远程URL地址 */
    private String shareImgUrl;
    /** 缩略图DentryId */
    private String shareImgDentryId;
    /** 缩略图Res Drawable ID */
    private int shareImgResId;
    /** Web端访问目标URL */
    private String shareJumpWebURL;
    /** 移动端页面跳转地址 */
    private String shareJumpCmpURL;
    /** 业务类型 */
    private String shareBizType;
	/** 扩展数据项 */
    private Object shareExtend;

    /**
     * Leaves every String and the extend object null and shareImgResId at 0.
     */
    public EleShareInfo() {

    }

    /**
     * Sets only title, content, remote image URL and web target; dentry id, component URL,
     * business type and extend stay null, and the resource id stays 0.
     */
    public EleShareInfo(String shareTitle, String shareContent, String shareImgUrl, String shareJumpWebURL) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImgUrl = shareImgUrl;
        this.shareJumpWebURL = shareJumpWebURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareImgDentryId() {
        return shareImgDentryId;
    }

    public void setShareImgDentryId(String shareImgDentryId) {
        this.shareImgDentryId = shareImgDentryId;
    }

    /**
     * Returns 0 when never set, and EleShareUtil passes that 0 on as is.
     */
    public int getShareImgResId() {
        return shareImgResId;
    }

    public void setShareImgResId(int shareImgResId) {
        this.shareImgResId = shareImgResId;
    }

    public String getShareJumpWebURL() {
        return shareJumpWebURL;
    }

    public void setShareJumpWebURL(String shareJumpWebURL) {
        this.shareJumpWebURL = shareJumpWebURL;
    }

    public String getShareJumpCmpURL() {
        return shareJumpCmpURL;
    }

    public void setShareJumpCmpURL(String shareJumpCmpURL) {
        this.shareJumpCmpURL = shareJumpCmpURL;
    }

    public String getShareBizType() {
        return shareBizType;
    }

    public void setShareBizType(String shareBizType) {
        this.shareBizType = shareBizType;
    }

    /**
     * Typed as Object, so any value set here goes into the share parameters unchecked.
     */
    public Object getShareExtend() {
        return shareExtend;
    }

    public void setShareExtend(Object shareExtend) {
        this.shareExtend = shareExtend;
    }
}
