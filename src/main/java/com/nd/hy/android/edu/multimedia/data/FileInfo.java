package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

/**
 * A file that the multimedia view attaches: its name, its local path and its id in the content service.
 */
public class FileInfo implements Serializable {
    private String fileName;
    private String path;
    private String id;

    /**
     * @param localPath  文件的本地路径
     * @param remotePath 文件的mediaId
     */
    public FileInfo(String name, String localPath, String remotePath) {
        this.fileName = name;
        this.path = localPath;
        this.id = remotePath;
    }
}
