package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The newest version of an app in the list ("ver_info"): its name, note, package and patch.
 */
public class AppVerInfo extends AppBaseType {
    private static final long serialVersionUID = 1;
    @JsonProperty("ver_name")
    public String verName;
    @JsonProperty("note")
    public String note;
    @JsonProperty("note_url")
    public String noteUrl;
    @JsonProperty("is_beta")
    public int isBeta;
    @JsonProperty("is_force")
    public int isForce;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("size")
    public int size;
    @JsonProperty("patch")
    public Patch patch;

    /** The incremental package from the installed version. */
    public static class Patch extends AppBaseType {
        private static final long serialVersionUID = 1;
        @JsonProperty("url")
        public String url;
        @JsonProperty("md5")
        public String md5;
        @JsonProperty("size")
        public int size;
    }
}
