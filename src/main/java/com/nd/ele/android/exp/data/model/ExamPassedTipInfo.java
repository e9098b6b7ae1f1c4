package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' exam passed tip info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamPassedTipInfo implements Serializable {

    private String id;
    private String userId;
    private boolean showed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
