/*
 * Serializable holder for everything a share needs: title, text, links, image details and course
 * data. It has only plain getters and setters and a toString that prints each field, with nulls
 * shown as null. ShareImContent reads most of these fields to build the message JSON.
 */
package com.nd.hy.android.share.model;

import java.io.Serializable;

/**
 *  分享内容信息
 */
public class ShareInfo implements Serializable {
    /**
     * Becomes the image src in ShareImContent; it is sent there only when md5 is set.
     */
    private String imgUrl;
    /**
     * When null, ShareImContent sends no image at all, even if imgUrl is set.
     */
    private String md5;
    private String imgResId;
    /**
     * Sent as link_web in ShareImContent and documented under the shareJumpWebURL key.
     */
    private String shareWeblink;
    /**
     * Sent as the summary in ShareImContent.
     */
    private String shareContent;
    /**
     * Used twice in ShareImContent, as the top-level source and as the content's from field.
     */
    private String source;
    /**
     * Sent as the content link. The receiveEvent docs in ShareComponent place it under the
     * shareJumpCmpURL key.
     */
    private String component_url;
    /**
     * Sent as the content title.
     */
    private String shareTitle;
    private String courseName;
    private String courseId;
    private String content;
    /**
     * Documented in ShareComponent as the value for the shareExtend key.
     */
    private String introduction;
    private String imgLocalPath;//图片本地的路径

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getImgResId() {
        return imgResId;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", imgResId='" + imgResId + '\'' +
                ", shareWeblink='" + shareWeblink + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", source='" + source + '\'' +
                ", component_url='" + component_url + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseId='" + courseId + '\'' +
                ", content='" + content + '\'' +
                ", introduction='" + introduction + '\'' +
                ", imgLocalPath='" + imgLocalPath + '\'' +
                '}';
    }
}
