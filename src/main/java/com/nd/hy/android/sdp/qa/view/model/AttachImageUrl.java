/*
 * Describes an uploaded picture: a local Uri plus a resource id, path, type and OCR text. Jackson
 * reads and writes the four string fields by their snake_case keys and ignores the uri. Java
 * serialization also drops the uri because it is transient, while Parcel transfer keeps it. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 上传图片实体类
 */
public class AttachImageUrl implements Serializable ,Parcelable {

    /**
     * Left out of JSON and, being transient, out of Java serialization. A copy rebuilt either way
     * has a null uri; only the Parcel path carries it.
     */
    @JsonIgnore
    private transient Uri uri;
    @JsonProperty("resource_id")
    private String resourceId;
    @JsonProperty("resource_path")
    private String resourcePath;

    @JsonProperty("resource_type")
    private String resourceType;
    /**
     * 图片ocr识别文字
     */
    @JsonProperty("ocr_text")
    private String ocrText;


    public AttachImageUrl() {

    }

    /**
     * Sets only uri and resourcePath. resourceId, resourceType and ocrText stay null until their
     * setters are called.
     */
    public AttachImageUrl(Uri uri, String resourcePath) {
        this.uri = uri;
        this.resourcePath = resourcePath;
    }

    public AttachImageUrl(String resourceId, String resourcePath) {
        this.resourceId = resourceId;
        this.resourcePath = resourcePath;
    }

    /**
     * Reads resourceId, resourcePath, resourceType, ocrText and then uri, the same order
     * writeToParcel uses. Reordering one side without the other would put values into the wrong
     * fields.
     */
    protected AttachImageUrl(Parcel in) {
        resourceId = in.readString();
        resourcePath = in.readString();
        resourceType = in.readString();
        ocrText = in.readString();
        // The Uri class loader lets the Parcel rebuild the Uri subclass that was written. A null
        // uri is written as null and read back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<AttachImageUrl> CREATOR = new Creator<AttachImageUrl>() {
        @Override
        public AttachImageUrl createFromParcel(Parcel in) {
            return new AttachImageUrl(in);
        }

        @Override
        public AttachImageUrl[] newArray(int size) {
            return new AttachImageUrl[size];
        }
    };

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getOcrText() {
        return ocrText;
    }

    public void setOcrText(String ocrText) {
        this.ocrText = ocrText;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(resourcePath);
        dest.writeString(resourceType);
        dest.writeString(ocrText);
        // Passes the outer flags on, so the Uri is written with the same flags as this object.
        dest.writeParcelable(uri, flags);
    }
}
