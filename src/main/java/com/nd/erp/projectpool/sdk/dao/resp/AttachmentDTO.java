/*
 * Describes one attachment that can travel as JSON through Jackson, through Java serialization, or
 * between Android components as a Parcel. The Parcel path is a matched pair: writeToParcel writes
 * six fields, and the Parcel constructor reads them back in the same order, with CREATOR as the
 * entry point Android calls to rebuild an instance. equals and hashCode compare the same five
 * fields and leave out attachmentType.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.ServerTimeSerializer;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentDTO implements Serializable, Parcelable {

    public AttachmentDTO() {}

    /**
     * The reads must follow writeToParcel field for field (csId, name, size, createTime, url,
     * attachmentType); swapping two reads shifts every later value.
     */
    protected AttachmentDTO(Parcel in) {
        csId = in.readString();
        name = in.readString();
        // size was written with writeValue, which boxes it and tags its type, so it must be read
        // back with readValue. The boxed Long is never null here and unboxes into the long field.
        size = (Long) in.readValue(Long.class.getClassLoader());
        createTime = in.readLong();
        url = in.readString();
        attachmentType = in.readInt();
    }

    /**
     * Android looks up this static field by name to turn a Parcel back into an AttachmentDTO.
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<AttachmentDTO> CREATOR = new Creator<AttachmentDTO>() {
        @Override
        public AttachmentDTO createFromParcel(Parcel in) {
            return new AttachmentDTO(in);
        }

        @Override
        public AttachmentDTO[] newArray(int size) {
            return new AttachmentDTO[size];
        }
    };

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(@Type int attachmentType) {
        this.attachmentType = attachmentType;
    }

    //无抬头
    public static final int ATTACHMENT_TYPE_NO_HEAD = 0;
    //流转
    public static final int ATTACHMENT_TYPE_TRANSPOTER = 1;
    //反馈
    public static final int ATTACHMENT_TYPE_FEEDBACK = 2;
    /**
     * Starts at 1 (ATTACHMENT_TYPE_TRANSPOTER), so an instance from the no-argument constructor,
     * or from JSON without an attachmentType key, has type 1.
     */
    private int attachmentType = ATTACHMENT_TYPE_TRANSPOTER;

    private String url;

    @JsonProperty("cs_id")
    private String csId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServerTimeDeserializer.class)
    @JsonSerialize(using = ServerTimeSerializer.class)
    private long createTime;
    @JsonProperty("size")
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(csId);
        dest.writeString(name);
        dest.writeValue(size);
        dest.writeLong(createTime);
        dest.writeString(url);
        dest.writeInt(attachmentType);
    }

    /**
     * attachmentType is not compared, so two attachments that differ only in type are equal.
     * hashCode uses the same five fields, which keeps the hashes of equal objects equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttachmentDTO)) return false;
        AttachmentDTO that = (AttachmentDTO) o;
        return size == that.size &&
                createTime == that.createTime &&
                java.util.Objects.equals(csId, that.csId) &&
                java.util.Objects.equals(name, that.name) &&
                java.util.Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {

        return java.util.Objects.hash(csId, name, size, createTime, url);
    }

    /**
     * Source-only and with no members, this annotation leaves nothing in the class file and
     * restricts nothing by itself, so setAttachmentType still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
