package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A post kept with its id, as cached.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogInfoExtMapId implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("mic_id")
    private String micId;
    @JsonProperty("mic_ext_data")
    private MicroblogInfoExt micExtData;

    @JsonProperty("mic_id")
    public String getMicId() {
        return micId;
    }

    @JsonProperty("mic_id")
    public void setMicId(String micId) {
        this.micId = micId;
    }

    @JsonProperty("mic_ext_data")
    public MicroblogInfoExt getMicExtData() {
        return micExtData;
    }

    @JsonProperty("mic_ext_data")
    public void setMicExtData(MicroblogInfoExt micExtData) {
        this.micExtData = micExtData;
    }
}
