package com.nd.android.sdp.netdisk.sdk.model.result.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;

import java.util.List;

/**
 * The answer to a search: the files whose names hold the keyword.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSearch {
    @JsonProperty("items")
    private List<ResultFile> items;

    public List<ResultFile> getItems() {
        return items;
    }

    public void setItems(List<ResultFile> items) {
        this.items = items;
    }
}
