// Stand-in for the maker's backpack SDK (not served by any registry): the answer to a send: the server's message, the
// person's daily limit, whether it is the person's birthday, and the status of the task that the send counts for.
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerSendResult {
    @JsonProperty("message")
    private String message;
    @JsonProperty("birth")
    private boolean birth;
    @JsonProperty("day_receive_limit")
    private int dayReceiveLimit;
    @JsonProperty("gamification")
    private Gamification gamification;

    public String getMessage() { return message; }
    public boolean isBirth() { return birth; }
    public int getDayReceiveLimit() { return dayReceiveLimit; }
    public Gamification getGamification() { return gamification; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Gamification {
        @JsonProperty("status")
        private int status;

        public int getStatus() { return status; }
    }
}
