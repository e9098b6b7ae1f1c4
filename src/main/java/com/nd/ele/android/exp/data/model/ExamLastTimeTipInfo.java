package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' exam last time tip info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamLastTimeTipInfo implements Serializable {

    private boolean showed;

    public boolean isShowed() {
        return showed;
    }
}
