package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user as the vote service knows them: the name that a vote shows for its starter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteUser implements Serializable {
    @JsonProperty("uid")
    private long uid;

    @JsonProperty("nickname")
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
