package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

/**
 * A file that the multimedia view uploads: its extension, name, local path, id in the content service (its dentry
 * id), media type (0 image, 1 audio, 2 video, 3 other), size, and what the upload sends with it (its picture as
 * base64, its MD5 in the content service, extra information as JSON).
 */
public class FileInfo implements Serializable {
    private String fileExtension;
    private String fileName;
    private String path;
    private String id;
    private int mediaType;
    private long size;
    private String base64;
    private String csMd5;
    private String extInfo;

    public FileInfo() {
    }

    /**
     * @param localPath  文件的本地路径
     * @param remotePath 文件的mediaId
     */
    public FileInfo(String fileExtension, String localPath, String remotePath) {
        this.fileExtension = fileExtension;
        this.path = localPath;
        this.id = remotePath;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getCsMd5() {
        return csMd5;
    }

    public void setCsMd5(String csMd5) {
        this.csMd5 = csMd5;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
