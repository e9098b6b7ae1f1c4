/*
 * Holds the metadata of a video attachment and adds video-specific steps to the generic file body:
 * duration, width and height are stored as XML attributes, and the type is written as the "type"
 * attribute. The metadata is filled by one of three initializers: from a media file path, by
 * copying another VideoBody, or from an info object. At upload time, getActualUploadFile can swap
 * in a compressed copy made by a registered callback. setBurn changes the content type, and
 * getPushContent checks that content type.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.io.File;

@XmlSerializable(root = "video")
public class VideoBody extends FileBody<IMessageVideoInfo, VideoBody> implements IUploadListener {


    @XmlAttribute(name = "dura")
    private int duration;

    @XmlAttribute(name = "width")
    private int width;

    @XmlAttribute(name = "height")
    private int height;

    @XmlAttribute(name = "type")
    private String videoType;

    /**
     * Caches the compressed file between calls. Once it is set to a non-null value, compressVideo
     * skips the whole branch and returns null.
     */
    private File compressedVideoFile;

    VideoBody(){
        super();
        mContentType = "video/xml";
    }


    /**
     * Returns a file only when compression was requested through setNeedCompress, the extension
     * service supplies a thumb callback, a context exists, and no file is cached yet. The cache
     * name comes from mPath's hashCode, so a hash of 12345 gives "12345_compress.mp4", and the
     * same path always maps to the same cache file.
     */
    private File compressVideo() {
        ICreateThumbCallback videoCallback = ((ExtensionServiceImpl) CoreSdkImpl
                .getExtensionService()).getCreateThumbCallback();
        if (file_need_compress && videoCallback != null) {
            Context context = IMSDKGlobalVariable.getContext();
            if (compressedVideoFile == null && context != null) {
                compressedVideoFile = FilePathManager.getVideoCacheFile(context,
                        mPath.hashCode() + "_compress.mp4", false);
                if (compressedVideoFile != null && !compressedVideoFile.exists()) {
                    // Compression runs only when the cache file is missing; if it already exists,
                    // it is returned as is. The callback's return value replaces the field, so the
                    // method returns whatever the callback gives back.
                    compressedVideoFile = videoCallback.compressVideoFile(context,
                                    IMFileUtils.uriParse(mPath), compressedVideoFile.getAbsolutePath());
                }
                return compressedVideoFile;
            }
        }
        return null;
    }


    private String getVideoType() {
        return videoType;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && VideoBody.class == o.getClass()) {
            if(!super.equals(o)) {
                return false;
            } else {
                VideoBody videoBody = (VideoBody)o;
                // Runs only after super.equals passes and the classes match exactly. It compares
                // duration, width and height, then videoType, treating two nulls as equal.
                return this.duration != videoBody.duration ? false : (this.width != videoBody.width ? false : (this.height != videoBody.height ? false : (this.videoType != null?this.videoType.equals(videoBody.videoType):videoBody.videoType == null)));
            }
        } else {
            return false;
        }
    }

    /**
     * Always returns this body. When compressVideo yields a file, this body and that file are
     * first passed to IMFileUtils.initIMFileData.
     */
    @Override
    public IFile getActualUploadFile() {
        File videoFile = compressVideo();
        if(videoFile != null){
            IMFileUtils.initIMFileData(this,videoFile);
        }
        return this;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.VIDEO;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The burn content type set by setBurn selects the burn push text; every other content type
     * gets the localizable video key.
     */
    @Override
    public String getPushContent(String... params) {
        if ("video-burnAfterRead/xml".equals(mContentType)){
            return BURN_PUSH_CONTENT;
        }
        return "[localizable:video/xml]";
    }

    public int getWidth() {
        return width;
    }

    /**
     * Mixes the same four fields that equals compares on top of super.hashCode, so equal bodies
     * hash alike.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.duration;
        result = 31 * result + (this.videoType != null?this.videoType.hashCode():0);
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        return result;
    }

    @Override
    public void initFromPath(String filePath) throws IMCoreException {
        super.initFromPath(filePath);
        // Index 0 is read as duration and indexes 1 and 2 as width and height. A null result or a
        // duration of 0 or less throws, even though super.initFromPath has already run.
        int[] mediaInfo = IMFileUtils.getMediaInfoByUri(IMSDKGlobalVariable.getContext(), filePath);
        if(mediaInfo != null && mediaInfo[0] > 0){
            this.duration = mediaInfo[0];
            this.width = mediaInfo[1];
            this.height = mediaInfo[2];
        }else{
            throw new IMCoreException("Video file invalid exception");
        }

    }

    /** Whether the video is compressed before it is sent. */
    private boolean file_need_compress = false;

    /**
     * The flag can only be switched on; nothing here switches it back off.
     */
    public void setNeedCompress() {
        file_need_compress = true;
    }

    @Override
    public void setBurn() {
        mContentType = "video-burnAfterRead/xml";
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Copies the four video fields after the base fields; videoType is read through the private
     * getter.
     */
    @Override
    public void initFromBody(VideoBody videoFileBody) {
        super.initFromBody(videoFileBody);
        this.width = videoFileBody.getWidth();
        this.height = videoFileBody.getHeight();
        this.duration = videoFileBody.getDuration();
        this.videoType = videoFileBody.getVideoType();
    }


    @Override
    public void initFromInfo(IMessageVideoInfo videoInfo) throws IMCoreException {
        super.initFromInfo(videoInfo);
        // Info values are taken only while duration is still 0, so values set earlier are kept.
        // Width and height follow the same duration check.
        if (duration == 0) {
            duration = videoInfo.getDuration();
            width = videoInfo.getWidth();
            height = videoInfo.getHeight();
        }
    }

    @Override
    public boolean shouldBeCounted() {
        return true;
    }
}
