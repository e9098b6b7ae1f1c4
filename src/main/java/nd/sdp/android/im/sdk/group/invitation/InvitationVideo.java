/*
 * Holds one video entry of an invitation: a video link under "video" and a cover image link under
 * "img", with unknown JSON keys skipped. Invitation and ModifyInvitationParam both read their
 * video lists into this type.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationVideo implements Serializable {

    @JsonProperty("video")
    private String mVideo;

    @JsonProperty("img")
    private String mImg;

    @JsonIgnore
    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    @JsonIgnore
    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }
}
