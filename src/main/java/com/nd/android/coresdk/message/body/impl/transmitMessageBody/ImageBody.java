package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@XmlSerializable(root = "img")
public class ImageBody extends FileBody<IMessagePictureInfo, ImageBody> {

    public ImageBody() {
        mContentType = "img/xml";
    }

    @XmlAttribute(name = "width")
    private int width;
    @XmlAttribute(name = "height")
    private int height;

    @XmlAttribute(name = "fullimage")
    private String fullImage = "true";

    /**
     * Cached destination of the compressed thumbnail, derived from the path's hash on first use.
     */
    private File thumbFile;

    @XmlAttribute(name = "alt")
    private String alt;
    @XmlAttribute(name = "data-type")
    private String dataType;
    @XmlAttribute(name = "data-ext")
    private String dataExt;

    /**
     * Handles only "content" URIs. The cache name is the source's MD5 plus the name's extension,
     * so identical content shares one cache file and the copy is skipped when that file exists.
     * Returns null when the copy fails or throws.
     */
    private File copyContentToCache() {
        if (!TextUtils.isEmpty(mPath)) {
            Uri uri = IMFileUtils.uriParse(mPath);
            if ("content".equals(uri.getScheme())) {
                File dest = null;
                Context context = IMSDKGlobalVariable.getContext();
                try {
                    dest = FilePathManager.getImageCacheFile(context,
                            com.nd.android.file.IMFileUtils.getFileMD5byUri(context, uri) + "."
                            + com.nd.android.file.IMFileUtils.getExtensionName(getName()), false);
                    if (!dest.exists()) {
                        if (!IMFileUtils.copyUriToFile(context, uri, dest)) {
                            dest = null;
                        }
                    }
                    return dest;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogProxy.w("ImageBody", "copyUriToFile copy file fail error=" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * The thumb file is named "<path hash>_compress.jpg", e.g. "12345_compress.jpg". An existing
     * thumb is returned without calling the callback; otherwise the callback's result is returned.
     */
    private File createCompressThumb() {
        ICreateThumbCallback callback = ((ExtensionServiceImpl)CoreSdkImpl.getExtensionService()).getCreateThumbCallback();
        if (needCompress && callback != null) {

            Context context = IMSDKGlobalVariable.getContext();
            if (context != null) {
                if (thumbFile == null && !TextUtils.isEmpty(mPath)) {
                    int hashCode = mPath.hashCode();
                    thumbFile = FilePathManager.getImageCacheFile(context, hashCode + "_compress.jpg", false);
                }

                if (thumbFile != null) {
                    if (thumbFile.exists()) return thumbFile;
                    return callback.createThumbFile(context, IMFileUtils.uriParse(mPath), thumbFile.getAbsolutePath());
                }
            }
        }
        return null;
    }

    /**
     * Needs mCallBack to be the TransmitMessageSender.UploadCallBack stored by upload, and writes
     * the extension only when the path differs from the recorded one.
     */
    private void saveLocalPathExt() {
        String path = getPath();
        if (!TextUtils.isEmpty(path)) {
            IUploadCallback callBack = mCallBack;
            if (callBack != null) {
                IMMessage msg = (IMMessage) ((TransmitMessageSender.UploadCallBack) callBack).getMessage();
                if (!path.equals(msg.getExtValue("local_path"))) {
                    msg.addExt(new MessageExtDelayed("local_path", path));
                }
            }
        }
    }

    @Override
    public void addExtIfNeed(IMMessage msg) {
        super.addExtIfNeed(msg);
        // A compressed image is announced as not being the full image.
        if (needCompress) fullImage = "false";
    }

    private boolean isSmiley() {
        return getDentryId() != null && getDentryId().startsWith("smiley://");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares the file fields plus width, height, fullImage and alt; dataType and dataExt are
        // ignored.
        if (o == null || ImageBody.class != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        ImageBody imageBody = (ImageBody)o;
        if (width != imageBody.width) {
            return false;
        }
        if (height != imageBody.height) {
            return false;
        }
        if (fullImage != null ? !fullImage.equals(imageBody.fullImage) : imageBody.fullImage != null) {
            return false;
        }

        return alt != null ? alt.equals(imageBody.alt) : imageBody.alt == null;
    }

    @Override
    public IFile getActualUploadFile() {
        // The compressed thumb takes priority. Without it, a copied content URI or the untouched
        // original is sent, so fullImage is forced back to "true".
        File file = createCompressThumb();
        if (file != null) {
            IMFileUtils.initIMFileData(this, file);
            saveLocalPathExt();
        } else {
            file = copyContentToCache();
            if (file != null) {
                IMFileUtils.initIMFileData(this, file);
                saveLocalPathExt();
            }
            fullImage = "true";
        }
        return this;
    }

    public String getAlt() {
        return alt;
    }

    public String getDataExtBody() {
        return dataExt;
    }

    public String getDataType() {
        return dataType;
    }

    @Override
    public int getDefaultRemainTime() {
        // A gif gets 15 instead of the default 10.
        if ("gif".equalsIgnoreCase(getMimeType())) {
            return 15;
        }
        return 10;
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.IMAGE;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getPushContent(String... args) {
        // Burn-after-read images, switched by setBurn, use the shared burn push text.
        if ("img-burnAfterRead/xml".equals(mContentType)) {
            return BURN_PUSH_CONTENT;
        }
        return "[localizable:img/xml]";
    }

    @Override
    public IFile getUploadFile() {
        // A smiley has no upload file; upload still succeeds because isUploadSuccess is checked
        // first.
        return isSmiley() ? null : super.getUploadFile();
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (fullImage != null ? fullImage.hashCode() : 0);
        result = 31 * result + (alt != null ? alt.hashCode() : 0);
        return result;
    }

    @Override
    public void initFromPath(String path) throws IMCoreException {
        // A path that parses as a JSON object is taken as a smiley descriptor; any other path
        // takes the file route, followed by initFlipData.
        if (parseSmileyJson(path)) return;

        super.initFromPath(path);
        IMFileUtils.initFlipData(IMSDKGlobalVariable.getContext(), path, this);
    }

    public String isFullImage() {
        return fullImage;
    }

    @Override
    protected boolean isUploadSuccess() {
        return isSmiley() || super.isUploadSuccess();
    }

    public boolean isVideoCover() {
        return TransmitFileType.VIDEO.getName().equals(dataType);
    }

    @Override
    public void setBurn() {
        mContentType = "img-burnAfterRead/xml";
    }

    public void setDataExtBody(String body) {
        this.dataExt = body;
    }

    public void setDataType(String type) {
        this.dataType = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setNeedCompress() {
        super.setNeedCompress();
        // Also marks the image as not full so the serialized attribute matches.
        fullImage = "false";
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void initFromBody(ImageBody imageBody) {
        super.initFromBody(imageBody);
        setWidth(imageBody.getWidth());
        setHeight(imageBody.getHeight());
    }

    @Override
    public void initFromInfo(IMessagePictureInfo info) throws IMCoreException {
        super.initFromInfo(info);
        // Dimensions come from the info only while width is still 0, so sizes already set (for
        // instance by the local-file branch of initFromInfo) are kept.
        if (this.width == 0) {
            this.width = info.getWidth();
            this.height = info.getHeight();
        }

        // A mime still empty after the name fallback defaults to "jpg".
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "jpg";
        }
    }

    private boolean parseSmileyJson(String path) {
        try {
            JSONObject jsonObject = new JSONObject(path);
            mName = "smiley://" + jsonObject.optString("SMILEY_ID");
            width = jsonObject.optInt("WIDTH");
            height = jsonObject.optInt("HEIGHT");
            // optInt limits the size to the int range.
            fileSize = jsonObject.optInt("SIZE");
            mimeType = jsonObject.optString("MIME");
            src = mName;

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public boolean shouldBeCounted() {
        return true;
    }
}
