package com.nd.hy.android.edu.multimedia.upload.performer;

/**
 * mediaIndex is the file's position in the list being processed.
 */
public interface OnProgressListener {
    /**
     * 当前进度变化
     * @param mediaIndex 文件索引
     * @param progress 进度 (0~100)
     */
    void onProgress(int mediaIndex, int progress);
}
