/*
 * Builds the request body for changing a group's invitation: text, images, videos, policy and
 * days, under the same JSON keys that Invitation reads. It has no timestamps, link or default
 * image, and unknown keys are not ignored. Every getter is marked @JsonIgnore. The policy can be
 * set from the enum or as a raw string.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

public class ModifyInvitationParam implements Serializable {

    @JsonProperty("text")
    private String mText;

    @JsonProperty("img_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> mImages;

    @JsonProperty("video_list")
    @JsonDeserialize(contentAs = InvitationVideo.class)
    private List<InvitationVideo> mVideos;

    @JsonProperty("policy")
    private String mPolicy;

    /**
     * A primitive int, so a value never set goes out as 0.
     */
    @JsonProperty("days")
    private int mDays;

    @JsonIgnore
    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    @JsonIgnore
    public List<String> getImages() {
        return mImages;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    @JsonIgnore
    public List<InvitationVideo> getVideos() {
        return mVideos;
    }

    public void setVideos(List<InvitationVideo> videos) {
        mVideos = videos;
    }

    @JsonIgnore
    public GroupInvitationPolicy getPolicy() {
        return GroupInvitationPolicy.getByValue(mPolicy);
    }

    /**
     * Stores the enum's wire value; a null policy throws NullPointerException here.
     */
    public void setPolicy(GroupInvitationPolicy policy) {
        mPolicy = policy.getValue();
    }

    /**
     * Stores the string exactly as given, without checking it against GroupInvitationPolicy;
     * getPolicy later maps it through getByValue.
     */
    public void setPolicy(String policy) {
        this.mPolicy = policy;
    }

    @JsonIgnore
    public int getDays() {
        return mDays;
    }

    public void setDays(int days) {
        mDays = days;
    }
}
