/*
 * Maps a paged file-list reply from JSON through Jackson, as a total count plus items, and turns
 * the items into NetDiskDentry objects.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are dropped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFileList {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<ResultFile> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultFile> getItems() {
        return items;
    }

    public void setItems(List<ResultFile> items) {
        this.items = items;
    }

    /**
     * Returns null when the reply had no items list. It skips null entries, so the result may be
     * shorter than items and than total.
     */
    public List<NetDiskDentry> buildNetDiskDentryList() {
        if (items == null) {
            return null;
        }
        List<NetDiskDentry> list = new ArrayList<>();
        for (ResultFile dentry : items) {
            if (dentry != null) {
                list.add(dentry.buildNetDiskDentry());
            }
        }
        return list;
    }
}
