/*
 * Holds the fields of a new microblog post for Jackson to write as JSON or fill from it: text,
 * attachment ids, location, audience scope, user id lists, tags, reward, visibility and cipher
 * text. Each field is tied to its JSON key by annotation, so Java names can change without
 * altering the JSON. Callers fill it through setters, and no method reads one field to derive
 * another, so no call order is required. The public constants give fixed string values for
 * category and scope.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;

public class MicroblogPublishInfo extends MicroblogBaseType {

    private static final long serialVersionUID = -3107685205931688407L;

    @JsonProperty("category")
    private String mCategory;

    @JsonProperty("audio_id")
    private String mAudioId;

    @JsonProperty("vcr_id")
    private String mVideoId;

    @JsonProperty("vote_id")
    private String mVoteId;

    @JsonProperty("city")
    private String mCity;

    /**
     * Starts as "Android", so the source key carries that value unless setSource is called;
     * setSource(null) replaces it with null.
     */
    @JsonProperty("source")
    private String mSource = "Android";

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("addition")
    private String mAddition;

    /**
     * A single string, not a list, so joining or encoding several images is left to the caller.
     */
    @JsonProperty("image_list")
    private String mImageList;

    @JsonProperty("scope_type")
    private String mScopeType;

    @JsonProperty("scope_id")
    private String mScopeId;

    /**
     * The key keeps exactly this spelling through the field and accessor annotations; both
     * coordinates are plain strings, so no number format or range is checked here.
     */
    @JsonProperty("longtitude")
    private String mLongtitude;

    @JsonProperty("latitude")
    private String mLatitude;

    @JsonProperty("address")
    private String mAdderss;

    /**
     * The setters store the caller's list by reference, so later changes to that list show up in
     * this object.
     */
    @JsonProperty("forbid_uids")
    private ArrayList<Long> mForbidtUids;//Long

    @JsonProperty("permit_uids")
    private ArrayList<Long> mPermitUids;// Long

    @JsonProperty("tags")
    private ArrayList<String> tags;

    /**
     * An int, so it reads 0 until setPublishType runs.
     */
    @JsonProperty("publish_type")
    private int mPublishType;

    /**
     * A nested object, written under reward as a JSON object holding function_id and
     * user_function_id.
     */
    @JsonProperty("reward")
    private Reward reward;
    @JsonProperty("visibility")
    private String visibility;
    @JsonProperty("cipher_text")
    private String cipher;

    /**
     * Category accepts any string; the class never checks that it is one of these four values.
     */
    public static final String ATTACH_TEXT_OR_IMAGE = "text";
    public static final String ATTACH_VOTE = "vote";
    public static final String ATTACH_AUDIO = "audio";
    public static final String ATTACH_VIDEO = "video";

    /**
     * Public scope pairs SCOPE_TYPE_PUBLIC with SCOPE_ID_PUBLIC, both "0"; unit and circle types
     * have no id constant, so their scope id must come from the caller.
     */
    public static final String SCOPE_TYPE_PUBLIC = "0";
    public static final String SCOPE_ID_PUBLIC = "0";
    public static final String SCOPE_TYPE_UNIT = "1";
    public static final String SCOPE_TYPE_CIRCLE = "2";

    @JsonProperty("category")
    public String getCategory() {
        return mCategory;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.mCategory = category;
    }

    @JsonProperty("audio_id")
    public String getAudioId() {
        return mAudioId;
    }

    @JsonProperty("audio_id")
    public void setAudioId(String audioId) {
        this.mAudioId = audioId;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.mCity = city;
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("source")
    public void setSource(String source) {
        this.mSource = source;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.mContent = content;
    }

    @JsonProperty("image_list")
    public String getImageList() {
        return mImageList;
    }

    @JsonProperty("image_list")
    public void setImageList(String imageList) {
        this.mImageList = imageList;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.mScopeType = scopeType;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.mScopeId = scopeId;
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

    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    @JsonProperty("vcr_id")
    public String getVideoId() {
        return mVideoId;
    }

    @JsonProperty("vcr_id")
    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    @JsonProperty("vote_id")
    public String getVoteId() {
        return mVoteId;
    }

    @JsonProperty("vote_id")
    public void setVoteId(String voteId) {
        this.mVoteId = voteId;
    }

    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }

    public void setForbidtUids(ArrayList<Long> forbidtUids) {
        this.mForbidtUids = forbidtUids;
    }

    /**
     * Same split as the id lists: ignored getter, unannotated setter, annotated field.
     */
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
     * The getter and setter share the implicit name cipher with the field, so Jackson gives all
     * three the field's cipher_text key.
     */
    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    /**
     * Visibility, reward and tags use the same name in Java and JSON, so their field annotations
     * only make the key explicit.
     */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
