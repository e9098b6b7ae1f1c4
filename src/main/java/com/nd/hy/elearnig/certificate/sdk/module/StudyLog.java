/*
 * Holds one study-log line of display text. It is named display_text in JSON for both Gson and
 * Jackson, so either library can read or write it.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudyLog  implements Serializable{

    @SerializedName("display_text")
    @JsonProperty("display_text")
    private String display_text;

    public String getDisplay_text() {
        return display_text;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }
}
