/*
 * Models an XML-serialized file message body: the annotated fields form the "file" element, while
 * the local path, upload task id and compress flag live only in memory. A body is filled in one of
 * three ways: from a file info object through initFromInfo, which reads the local file instead
 * when no remote id exists; from a path through initFromPath; or by copying another body through
 * initFromBody. Before sending, addExtIfNeed restores the path, compress flag and upload task id
 * from the message's extension values. The body is its own upload file, so TransmitBody's upload
 * flow hands this very object to the uploader.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * INFO is the info type accepted by initFromInfo and BODY the body type copied by initFromBody, so
 * subclasses such as ImageBody narrow both.
 */
@XmlSerializable(root = "file")
public class FileBody<INFO extends IMessageFileInfo, BODY extends FileBody> extends TransmitBody implements IFile {
    @XmlAttribute(name = "name")
    protected String mName;
    @XmlAttribute(name = "src")
    String src;
    @XmlAttribute(name = "size")
    long fileSize;
    @XmlAttribute(name = "md5")
    private String md5;
    @XmlAttribute(name = "mime")
    String mimeType;
    @XmlAttribute(name = "encryption")
    private String encryption;
    @XmlAttribute(name = "encoding")
    String encoding;
    /**
     * Not serialized; restored from the message extension "taskId_upload" in addExtIfNeed.
     */
    private String uploadId;
    protected String mPath;
    /**
     * Turned on by setNeedCompress or by a non-empty "compress" extension; ImageBody reads it to
     * decide whether to upload a compressed thumbnail.
     */
    boolean needCompress = false;

    /**
     * ConcurrentHashMap rejects null keys and values, so addExt with either null throws
     * NullPointerException; TransmitBody.onStart reads the "biz" entry back as a String.
     */
    private final Map<String, Object> extMap = new ConcurrentHashMap<>();

    public FileBody() {
        mContentType = "file/xml";
    }

    @Override
    public void addExt(String key, Object obj) {
        extMap.put(key, obj);
    }

    @Override
    public void addExtIfNeed(IMMessage msg) {
        super.addExtIfNeed(msg);
        // An explicitly set path wins, and the message's "local_path" extension is used only when
        // no path is set yet.
        if (TextUtils.isEmpty(getPath())) {
            String path = msg.getExtValue("local_path");
            if (!TextUtils.isEmpty(path)) {
                setPath(path);
            }
        }
        // Any non-empty "compress" value enables compression; an absent or empty one resets the
        // flag to false, even after setNeedCompress.
        needCompress = !TextUtils.isEmpty(msg.getExtValue("compress"));
        uploadId = msg.getExtValue("taskId_upload");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof FileBody)) {
            return false;
        }

        // Requires an exact class match, so a FileBody and a FolderBody with the same md5 and path
        // are never equal; name and size take no part in equality.
        if (o.getClass() != getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        FileBody fileBody = (FileBody)o;
        if (md5 != null ? !md5.equals(fileBody.md5) : fileBody.md5 != null) {
            return false;
        }
        return mPath != null ? mPath.equals(fileBody.mPath) : fileBody.mPath == null;
    }

    @Override
    public String getDentryId() {
        return src;
    }

    public String getEncoding() {
        return encoding;
    }

    @Override
    public <T> T getExt(String key) {
        return (T) extMap.get(key);
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.FILE;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public String getMimeType() {
        // Derives the mime from the name's extension without storing it, e.g. "report.pdf" gives
        // "pdf"; idx > 0 skips names that start with a dot, and "a." yields an empty string.
        if (mimeType == null && mName != null) {
            int idx = mName.lastIndexOf(".");
            if (idx > 0 && idx < mName.length()) {
                return mName.substring(idx + 1, mName.length());
            }
        }
        return mimeType;
    }

    @Override
    public String getName() {
        // The src and md5 fallbacks are recomputed on each call but stay stable; only the UUID
        // fallback is stored, so later calls keep returning the same random name.
        if (TextUtils.isEmpty(mName)) {
            if (!TextUtils.isEmpty(src)) {
                return "random_" + src.hashCode();
            } else if (!TextUtils.isEmpty(md5)) {
                return "random_" + md5;
            } else {
                mName = "random_" + UUID.randomUUID().toString();
            }
        }
        return mName;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    public String getEncryption() {
        return encryption;
    }

    @Override
    public String getSearchText() {
        // Only a plain FileBody offers its name for search; every subclass returns null.
        return getClass() == FileBody.class ? mName : null;
    }

    @Override
    public String getUploadId() {
        return uploadId;
    }

    @Override
    public int hashCode() {
        // Uses the same md5 and path fields as equals, so equal bodies hash alike.
        int result = super.hashCode();
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
        return result;
    }

    /**
     * Copies through the getters, so name and mime may arrive as derived fallbacks (a "random_"
     * name or a name extension) rather than the source's raw fields.
     */
    public void initFromBody(BODY fileBody) {
        setDentryId(fileBody.getDentryId());
        setPath(fileBody.getPath());
        setName(fileBody.getName());
        setFileSize(fileBody.getFileSize());
        setMd5(fileBody.getMd5());
        setMime(fileBody.getMimeType());
    }

    public void initFromInfo(INFO info) throws IMCoreException {
        if (info == null) throw new IMCoreException("file info can't be null");

        String path = info.getPath();
        // With a remote dentry id, the info's values are used even when a local file also exists.
        if (TextUtils.isEmpty(info.getDentryId())) {
            // no remote file yet: prefer reading the local file
            if (!TextUtils.isEmpty(path) && IMFileUtils.uriExists(IMSDKGlobalVariable.getContext(), path)) {
                initFromPath(path);
                return;
            }
            // No remote id, no readable local file and no md5 leave nothing that identifies the
            // file.
            if (TextUtils.isEmpty(info.getMd5())) {
                throw new IMCoreException("empty md5 and local path");
            }
        }

        setPath(path);
        md5 = info.getMd5();
        fileSize = info.getSize();
        encryption = info.getEncryption();
        mName = info.getName();
        mimeType = info.getMime();
        // A missing mime falls back to the name's extension.
        if (TextUtils.isEmpty(mimeType)) mimeType = IMFileUtils.getExtensionName(mName);
        src = info.getDentryId();
    }

    public void initFromPath(String path) throws IMCoreException {
        // A path that resolves to a File is initialized from that file; any other URI is read
        // through the SDK context.
        Uri uri = IMFileUtils.uriParse(path);
        File file = com.nd.android.file.IMFileUtils.uriToFile(uri);
        if (file != null) {
            IMFileUtils.initIMFileData(this, file);
        } else {
            IMFileUtils.initIMFileData(IMSDKGlobalVariable.getContext(), this, uri);
        }
    }

    /**
     * Writes the same field as setSrc.
     */
    public void setDentryId(String src) {
        this.src = src;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMime(String mime) {
        this.mimeType = mime;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Can only switch compression on; addExtIfNeed is what can reset it.
     */
    public void setNeedCompress() {
        needCompress = true;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    @Override
    public void setSrc(String fid) {
        this.src = fid;
    }

    @Override
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public String getPushContent(String... args) {
        return "[localizable:file/xml]";
    }

    @Override
    public boolean shouldBeCounted() {
        return true;
    }

    @Override
    public IFile getUploadFile() {
        return this;
    }
}
