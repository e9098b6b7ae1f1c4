/*
 * Jackson-mapped request body for changing one reminder subscription: each field is bound to a
 * snake_case JSON key by @JsonProperty, and the getters and setters only read and write the
 * fields. The primitive fields default to 0 or false when they are not set, while timeType and
 * time stay null.
 */
package com.brametra.remind.http.body.req;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ModifyRemindReq implements Serializable {

    @JsonProperty("id")
    private long id    ;
    @JsonProperty("if_accept")
    private boolean ifAccept   ;
    @JsonProperty("if_shake")
    private boolean ifShake    ;
    @JsonProperty("importance")
    private int importance ;
    /**
     * The Java name differs from the JSON key, and the annotation decides the key, so renaming the
     * field or its accessors does not change what is sent or read.
     */
    @JsonProperty("message_subscription_id")
    private long messageSubName;
    @JsonProperty("time_type")
    private String timeType;
    @JsonProperty("time")
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageSubName() {
        return messageSubName;
    }

    public void setMessageSubName(long messageSubName) {
        this.messageSubName = messageSubName;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public boolean isIfAccept() {
        return ifAccept;
    }

    public void setIfAccept(boolean ifAccept) {
        this.ifAccept = ifAccept;
    }

    public boolean isIfShake() {
        return ifShake;
    }

    public void setIfShake(boolean ifShake) {
        this.ifShake = ifShake;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
