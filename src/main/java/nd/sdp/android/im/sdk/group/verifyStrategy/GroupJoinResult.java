package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import nd.sdp.android.im.contact.group.model.ResultUserReq;

/**
 * The answer to a request to join a group: joined at once ("status" 1), or waiting for an admin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupJoinResult extends ResultUserReq {
    public boolean isJoined() {
        return getStatus() == 1;
    }
}
