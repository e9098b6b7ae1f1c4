/*
 * Holds the fields for reposting a microblog: an id, new text and addition, scope, location,
 * source and audience lists. It mirrors MicroblogPublishInfo but has no category, attachment ids,
 * image list, tags, reward, visibility or cipher text, and adds id. Jackson maps each field to its
 * JSON key by annotation; setters only store values and no method depends on another.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;

public class MicroblogRepostInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 855851224350767017L;

    /**
     * The one field that MicroblogPublishInfo lacks; it is written under the key id.
     */
    @JsonProperty("id")
    private String mId;

    @JsonProperty("addition")
    private String mAddition;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("scope_type")
    private String mScopeType;

    @JsonProperty("scope_id")
    private String mScopeId;

    @JsonProperty("longtitude")
    private String mLongtitude;

    @JsonProperty("latitude")
    private String mLatitude;

    @JsonProperty("address")
    private String mAdderss;

    @JsonProperty("city")
    private String mCity;

    /**
     * Starts as "Android", so the source key carries that value unless setSource is called;
     * setSource(null) replaces it with null.
     */
    @JsonProperty("source")
    private String mSource = "Android";

    /**
     * Stored by reference as passed in, with the same ignored-getter, annotated-field pattern as
     * MicroblogPublishInfo, so the two classes should be changed together.
     */
    @JsonProperty("forbid_uids")
    private ArrayList<Long> mForbidtUids;

    @JsonProperty("permit_uids")
    private ArrayList<Long> mPermitUids;

    /**
     * An int, so it reads 0 until setPublishType runs.
     */
    @JsonProperty("publish_type")
    private int mPublishType;

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("source")
    public void setSource(String source) {
        this.mSource = source;
    }

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.mContent = content;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.mScopeId = scopeId;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.mScopeType = scopeType;
    }

    @JsonProperty("longtitude")
    public String getLongtitude() {
        return mLongtitude;
    }

    @JsonProperty("longtitude")
    public void setLongtitude(String longtitude) {
        this.mLongtitude = longtitude;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return mLatitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    @JsonProperty("address")
    public String getAdderss() {
        return mAdderss;
    }

    @JsonProperty("address")
    public void setAdderss(String adderss) {
        this.mAdderss = adderss;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.mCity = city;
    }

    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    public void setForbidtUids(ArrayList<Long> forbidtUids) {
        this.mForbidtUids = forbidtUids;
    }

    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int publishType) {
        this.mPublishType = publishType;
    }

    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    public void setPermitUids(ArrayList<Long> permitUids) {
        this.mPermitUids = permitUids;
    }

    /**
     * The accessor names keep the field's m prefix, but the annotation pins the key to addition,
     * so renaming these methods leaves the JSON unchanged.
     */
    @JsonProperty("addition")
    public String getmAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setmAddition(String mAddition) {
        this.mAddition = mAddition;
    }
}
