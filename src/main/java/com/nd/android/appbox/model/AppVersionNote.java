package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The note of an app's version, fetched from its note_url.
 */
public class AppVersionNote extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("note")
    public String note;
}
