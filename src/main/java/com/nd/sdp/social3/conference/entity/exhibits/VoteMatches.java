package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * How many votes a user has given in a vote, and may give a day.
 */
public class VoteMatches implements Serializable {
    @JsonProperty("voted_matches")
    private int votedMatches;
    @JsonProperty("daily_matches")
    private int dailyMatches;

    public int getVotedMatches() {
        return votedMatches;
    }

    public void setVotedMatches(int votedMatches) {
        this.votedMatches = votedMatches;
    }

    public int getDailyMatches() {
        return dailyMatches;
    }

    public void setDailyMatches(int dailyMatches) {
        this.dailyMatches = dailyMatches;
    }
}
