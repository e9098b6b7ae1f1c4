package com.nd.sdp.live.core.config.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category (catalog) of broadcasts and replays: its id, name and the tag that its replays carry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCategoryEntity {
    private long catalog_id;
    private String name;
    private String tag;

    public long getCatalog_id() {
        return catalog_id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
