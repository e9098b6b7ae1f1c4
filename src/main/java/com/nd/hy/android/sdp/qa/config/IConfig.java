package com.nd.hy.android.sdp.qa.config;


/**
 * The scope that the questions belong to (a custom id and its type, a course for one), which the Q&A page sets for the pages that it opens.
 */
public class IConfig {
    private String customId;

    private String customType;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }
}
