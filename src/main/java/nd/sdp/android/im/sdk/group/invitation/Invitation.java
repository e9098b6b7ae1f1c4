/*
 * Holds a group's invitation content as Jackson reads and writes it: text, image links, videos, a
 * policy, a day count, end and update times, a link and a default image. Unknown JSON keys are
 * skipped on read. Both timestamps go through the ServerTimeDeserialize and ServerTimeSerialize
 * pair and are kept here as longs. The policy is stored as its raw string and only turned into a
 * GroupInvitationPolicy inside the accessors, so any string the server sends still deserializes
 * into the field.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.contact.group.serialize.ServerTimeDeserialize;
import nd.sdp.android.im.contact.group.serialize.ServerTimeSerialize;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {

    @JsonProperty("text")
    private String mText;

    /**
     * contentAs makes Jackson build each element of the list as a String.
     */
    @JsonProperty("img_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> mImages;

    @JsonProperty("video_list")
    @JsonDeserialize(contentAs = InvitationVideo.class)
    private List<InvitationVideo> mVideos;

    /**
     * Read through ServerTimeDeserialize and written through ServerTimeSerialize, so the server's
     * time format never reaches this long directly.
     */
    @JsonProperty("end_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    private long mEndTime;

    @JsonProperty("update_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    private long mUpdateTime;

    @JsonProperty("url")
    private String mUrl;

    /**
     * Kept as the wire string rather than the enum; getPolicy and setPolicy do the conversion on
     * each call.
     */
    @JsonProperty("policy")
    private String mPolicy;

    @JsonProperty("days")
    private int mDays;

    @JsonProperty("default_img")
    private String mDefaultImg;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public List<InvitationVideo> getVideos() {
        return mVideos;
    }

    public void setVideos(List<InvitationVideo> videos) {
        mVideos = videos;
    }

    /**
     * Converts on every call; what comes back for a null or unrecognised string is decided by
     * GroupInvitationPolicy.getByValue.
     */
    public GroupInvitationPolicy getPolicy() {
        return GroupInvitationPolicy.getByValue(mPolicy);
    }

    /**
     * Stores the enum's wire value, so a null policy throws NullPointerException here.
     */
    public void setPolicy(GroupInvitationPolicy policy) {
        mPolicy = policy.getValue();
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getDays() {
        return mDays;
    }

    public void setDays(int days) {
        mDays = days;
    }

    /**
     * There is no setter, so this value is only ever filled by Jackson from "default_img".
     */
    public String getDefaultImg() {
        return mDefaultImg;
    }
}
