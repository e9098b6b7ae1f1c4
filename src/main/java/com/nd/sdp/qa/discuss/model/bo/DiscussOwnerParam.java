/*
 * Immutable, serializable group of four strings (context id, custom id, custom type, target name)
 * that Gson reads and writes under snake_case JSON keys.
 */
package com.nd.sdp.qa.discuss.model.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscussOwnerParam implements Serializable {

    /**
     * The SerializedName keys are the wire names: renaming a Java field leaves the JSON unchanged,
     * but editing a key changes what Gson reads and writes.
     */
    @SerializedName("context_id")
    private final String contextId;

    @SerializedName("custom_id")
    private final String customId;

    @SerializedName("custom_type")
    private final String customType;

    @SerializedName("target_name")
    private final String targetName;

    public DiscussOwnerParam(String contextId, String customId, String customType, String targetName) {
        this.contextId = contextId;
        this.customId = customId;
        this.customType = customType;
        this.targetName = targetName;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getTargetName() {
        return targetName;
    }
}
