/*
 * Models a video message as two parts, a video body and a cover image body, serialized as "video"
 * and "img" children of a "div" root. initFromInfo and initFromPath each create both parts. During
 * upload, the image goes first: getUploadFile keeps returning it until it has a dentry id, and
 * isAllUpload then checks only the video. Both local paths are kept in the message's "local_path"
 * extension as image path, separator, video path: onStart writes this value, and addExtIfNeed
 * reads it back into bodies whose paths are empty.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

@XmlSerializable(root = "div")
public class VideoMessageBody extends TransmitBody {
    @XmlObject(tag = "video")
    private VideoBody videoBody;
    @XmlObject(tag = "img")
    private ImageBody imageBody;

    // 将图片和视频路径组合在一起时使用的分隔符
    private final static String pathSeparator = new String(new byte[] {1, 9, 3, 7});

    public VideoMessageBody() {
        mContentType = "video/xml";
    }

    /**
     * Any non-empty "compress" extension turns on compression for the video part before the path
     * check runs.
     */
    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        String compressParam = message.getExtValue("compress");
        if (!TextUtils.isEmpty(compressParam)){
            videoBody.setNeedCompress();
        }
        String localPath = message.getExtValue("local_path");
        // Paths are restored only when a saved value exists, the value is more than the bare
        // separator (which is what two empty paths combine to), and neither body already has a
        // path, so existing paths are never overwritten.
        if (TextUtils.isEmpty(localPath) || pathSeparator.equals(localPath) ||
                !TextUtils.isEmpty(videoBody.getPath()) || !TextUtils.isEmpty(imageBody.getPath())){
            return;
        }
        // Part 0 is the image path and part 1 is the video path, matching the order used in
        // getCombinedPath. A value with fewer than two parts is logged and ignored.
        String[] paths = localPath.split(pathSeparator);
        if (paths.length < 2){
            LogProxy.e("VideoMessageBody", "localPath err " + localPath);
            return;
        }
        if (imageBody != null){
            imageBody.setPath(paths[0]);
        }
        if (videoBody != null){
            videoBody.setPath(paths[1]);
        }
    }

    /**
     * Joins the image path first, so "a.jpg" and "b.mp4" become "a.jpg", the separator, then
     * "b.mp4". A null path is concatenated as the text "null".
     */
    public String getCombinedPath(){
        return imageBody.getPath() + pathSeparator + videoBody.getPath();
    }

    public ImageBody getImageBody() {
        return imageBody;
    }

    @Override
    public String getPushContent(String... params) {
        if ("video-burnAfterRead/xml".equals(mContentType)){
            return BURN_PUSH_CONTENT;
        }
        return super.getPushContent(params);
    }

    @Override
    public IFile getUploadFile() {
        // Keeps returning the image until it has a dentry id, so the cover is uploaded before the
        // video.
        if (TextUtils.isEmpty(imageBody.getDentryId())){
            return imageBody;
        }
        return videoBody;
    }

    public VideoBody getVideoBody() {
        return videoBody;
    }

    public void initFromInfo(IMessageVideoInfo iMessageVideoInfo , IMessagePictureInfo iMessagePictureInfo) throws IMCoreException {
        videoBody = new VideoBody();
        videoBody.initFromInfo(iMessageVideoInfo);
        imageBody = new ImageBody();
        imageBody.initFromInfo(iMessagePictureInfo);
    }

    public void initFromPath(String videoPath , String imagePath) throws IMCoreException {
        videoBody = new VideoBody();
        videoBody.initFromPath(videoPath);
        imageBody = new ImageBody();
        imageBody.initFromPath(imagePath);
    }

    /**
     * Only the video's dentry id is checked, since getUploadFile reaches the video only after the
     * image has its id.
     */
    @Override
    protected boolean isAllUpload() {
        return !TextUtils.isEmpty(videoBody.getDentryId());
    }


    public boolean isValid() {
        return videoBody != null && imageBody != null;
    }

    /**
     * Skipped unless both paths are set. It requires mCallBack to be a
     * TransmitMessageSender.UploadCallBack, because that is where the message is taken from. The
     * extension is rewritten only when the combined path differs from the stored one.
     */
    @Override
    public void onStart(IFile file) {
        super.onStart(file);
        if (TextUtils.isEmpty(videoBody.getPath()) || TextUtils.isEmpty(imageBody.getPath())){
            return;
        }
        IMMessage imMessage = (IMMessage) ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage();
        String oriPath = imMessage.getExtValue("local_path");
        String newPath = getCombinedPath();
        if (!newPath.equals(oriPath)){
            imMessage.addExt(new MessageExtDelayed("local_path", newPath));
        }
    }

    @Override
    public void setBurn() {
        mContentType = "video-burnAfterRead/xml";
    }

    @Override
    public int getDefaultRemainTime() {
        return 6;
    }
}
