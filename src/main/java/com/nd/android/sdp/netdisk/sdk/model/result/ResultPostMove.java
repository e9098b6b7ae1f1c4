package com.nd.android.sdp.netdisk.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The answer to a move: the ids that could not be moved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostMove {
    @JsonProperty("fail_ids")
    private List<Long> fail_ids;

    public List<Long> getFail_ids() {
        return fail_ids;
    }

    public void setFail_ids(List<Long> fail_ids) {
        this.fail_ids = fail_ids;
    }
}
