package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The message of an external app, fetched from its msg_url.
 */
public class AppMsg extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("count")
    public int count;
}
