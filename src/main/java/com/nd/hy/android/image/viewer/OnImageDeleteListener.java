package com.nd.hy.android.image.viewer;

/**
 * 图片查看页删除一张图片时回调（页码从 1 起）
 */
public interface OnImageDeleteListener {
    void onImageDeleted(int pageNumber);
}
