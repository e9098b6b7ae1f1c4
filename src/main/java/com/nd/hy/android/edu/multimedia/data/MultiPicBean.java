/*
 * Carries one picked picture or video through its local and cloud-storage forms: local and remote
 * paths, upload identifiers, cover image references, display size, dimensions, duration and flags.
 * The generic T holds whatever attachment model the caller pairs with the item. Serializing the
 * bean works only if that model is serializable too. Every accessor reads or writes its field
 * directly, with no checks or derived values, so callers decide which fields apply to a picture
 * and which to a video.
 */
package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

public class MultiPicBean<T> implements Serializable {

    //上传到云盘上的文件id
    /**
     * dentryId
     */
    private String dentryId;

    /**
     * 云盘文件路径
     */
    private String dentryPath;

    /**
     * notice imageModel
     */
    private T mAttachments;

    /**
     * 视频的宽度
     */
    private int width;

    /**
     * 视频的高度
     */
    private int height;

    /**
     * 视频的时长
     */
    private long duration;

    /**
     * 本地视频封面图路径
     */
    private String localvideoThumbnail;

    /**
     * pc 上传视频封面图路径
     */
    private String remotevideoThumbnail;

    /**
     * 视频对应的封面图dneytyid
     */
    private String coverDentryId;

    /**
     * 视频对应的封面图 dentryPath
     */
    private String coverDentryPath;

    //上传到云平台的文件类型
    private String serviceName;

    /**
     * The file's path on the device, set either by the two-argument constructor or by
     * setLocalPath.
     */
    private String localPath;

    /**
     * The remote counterpart of localPath, which the two-argument constructor also sets.
     */
    private String remotePath;

    //mine_type区分是视频还是图片
    private String mineType;

    //视频和图片 显示的大小
    private long showPathsize;

    //文件名
    private String fileName;

    //处理原图与备图的临时图片文件名
    private String tempFileName;

    /**
     * 是否是用原图，这个字段标记如果原图不存在，则使用第二张图片
     */
    private boolean mediaOriginal = false;

    //是否是拍摄的视频
    private boolean videoFromCamera = false;

    /**
     * The cover image identifier of a video; it stays null for a bean that never had a cover
     * assigned.
     */
    public String getCoverDentryId() {
        return coverDentryId;
    }

    public void setCoverDentryId(String coverDentryId) {
        this.coverDentryId = coverDentryId;
    }

    /**
     * The cover image's cloud path, meant to be set together with coverDentryId so the two
     * describe the same image.
     */
    public String getCoverDentryPath() {
        return coverDentryPath;
    }

    public void setCoverDentryPath(String coverDentryPath) {
        this.coverDentryPath = coverDentryPath;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Leaves every field at its default: null strings, zero numbers, both flags false and no
     * attachment model.
     */
    public MultiPicBean() {

    }

    /**
     * Fills in only the two paths. Identifiers, cover data, sizes, dimensions and flags must be
     * set afterwards through the setters.
     */
    public MultiPicBean(String localPath, String remotePath) {
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    /**
     * The thumbnail path that came with a PC upload, kept separate from the locally generated one
     * in localvideoThumbnail.
     */
    public String getRemotevideoThumbnail() {
        return remotevideoThumbnail;
    }

    public void setRemotevideoThumbnail(String remotevideoThumbnail) {
        this.remotevideoThumbnail = remotevideoThumbnail;
    }

    public String getLocalvideoThumbnail() {
        return localvideoThumbnail;
    }

    public void setLocalvideoThumbnail(String localvideoThumbnail) {
        this.localvideoThumbnail = localvideoThumbnail;
    }

    /**
     * Returns the caller's attachment model exactly as stored through setAttachments, or null if
     * none was set.
     */
    public T getAttachments() {
        return mAttachments;
    }

    public void setAttachments(T attachments) {
        mAttachments = attachments;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getDentryPath() {
        return dentryPath;
    }

    public void setDentryPath(String dentryPath) {
        this.dentryPath = dentryPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    /**
     * Returns the stored mine_type string as set; nothing in this class reads it to tell a video
     * from a picture.
     */
    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    /**
     * The size shown for either a video or a picture; this class applies no unit or scaling to it.
     */
    public long getShowPathsize() {
        return showPathsize;
    }

    public void setShowPathsize(long showPathsize) {
        this.showPathsize = showPathsize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public boolean isMediaOriginal() {
        return mediaOriginal;
    }

    public void setMediaOriginal(boolean mediaOriginal) {
        this.mediaOriginal = mediaOriginal;
    }

    /**
     * Defaults to false, so a bean built by either constructor counts as not shot with the camera
     * until set.
     */
    public boolean isVideoFromCamera() {
        return videoFromCamera;
    }

    public void setVideoFromCamera(boolean videoFromCamera) {
        this.videoFromCamera = videoFromCamera;
    }
}
