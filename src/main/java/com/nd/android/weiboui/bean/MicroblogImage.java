/*
 * Holds one image attached to a microblog. It is mapped both to JSON under short keys and to the
 * ORMLite table weibo_image, with the id as primary key. Width, height, size, extension and the
 * original flag go to both JSON and the database. The original-image URL and the full-data flag
 * are JSON-only, so they are lost when the image is read back from the table. When no URL was
 * received, getImageOriginal builds a download URL from the id, picking the form by the extension.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.common.WbCsUtils;

import java.io.Serializable;

@DatabaseTable(tableName = "weibo_image")
public class MicroblogImage extends MicroblogBaseType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key of weibo_image, so each image id must be unique within the table; the same id
     * also feeds the fallback download URL in getImageOriginal.
     */
    @JsonProperty("id")
    @DatabaseField(id = true, columnName = "id")
    private String mId;
    @JsonProperty("wt")
    @DatabaseField(columnName = "imageWidth")
    private int mImageWidth;
    @JsonProperty("ht")
    @DatabaseField(columnName = "imageHeight")
    private int mImageHeight;
    /**
     * Has no database column, so an image loaded from weibo_image has this null and
     * getImageOriginal falls back to a URL built from the id.
     */
    @JsonProperty("ori")
    private String mImageOriginal;
    @JsonProperty("sz")
    @DatabaseField(columnName = "imageSize")
    private long mImageSize;
    @JsonProperty("ext")
    @DatabaseField(columnName = "imageExt")
    private String mImageExt;
    @JsonProperty("original")
    @DatabaseField(columnName = "original")
    private boolean mIsOriginal;
    /**
     * 是否已完全获取图片信息
     */
    @JsonProperty("ifd")
    private boolean mIsFullData = false;

    @JsonIgnore
    public boolean isFullData() {
        return mIsFullData;
    }

    public void setIsFullData(boolean isFullData) {
        this.mIsFullData = isFullData;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    @JsonIgnore
    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    @JsonIgnore
    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
    }

    @JsonIgnore
    public String getImageOriginal() {
        // A received URL wins whenever it is non-empty. Otherwise an extension equal to .gif in
        // any case, e.g. ".GIF", gets the download URL without a size. Anything else, including a
        // null extension, gets the SIZE_960 variant.
        if (TextUtils.isEmpty(mImageOriginal)) {
            if (getImageExt() != null && getImageExt().equalsIgnoreCase(".gif")) {
                return WbCsUtils.getDownloadUrl(mId);
            } else {
                return WbCsUtils.getDownloadUrl(mId, WbCsUtils.ImageSize.SIZE_960);
            }
        } else {
            return mImageOriginal;
        }
    }

    @JsonIgnore
    public void setImageOriginal(String imageOriginal) {
        mImageOriginal = imageOriginal;
    }

    @JsonIgnore
    public long getImageSize() {
        return mImageSize;
    }

    public void setImageSize(long imageSize) {
        mImageSize = imageSize;
    }

    @JsonIgnore
    public String getImageExt() {
        return mImageExt;
    }

    public void setImageExt(String imageExt) {
        mImageExt = imageExt;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    public void setOriginal(boolean isOriginal) {
        mIsOriginal = isOriginal;
    }

    public static final String TABLE_NAME = "weibo_image";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String ORIGINAL = "original";

}
