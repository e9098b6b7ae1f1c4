/*
 * Describes an image by name, local path and remote path through FileInfo, and adds a flag saying
 * whether the original image is used; that flag starts false.
 */
package com.nd.hy.android.edu.multimedia.data;

/**
 * 图片文件信息
 *
 */
public class ImageFileInfo extends FileInfo{
    //此图是否为原图
    private boolean useOriginal = false;

    /**
     * @param localPath 文件的本地路径
     * @param remotePath 文件的mediaId
     */
    public ImageFileInfo(String name, String localPath, String remotePath) {
        super(name, localPath, remotePath);
    }

    public boolean isUseOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }


}
