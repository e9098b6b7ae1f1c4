/*
 * Request body shared by the album upload and edit DAOs, serialized by Jackson as dentry_ids and
 * description; it is package-private, so only this package builds it.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 图集model
 *
 */

class DentryIdList {

    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;

    @JsonProperty("description")
    private String description;

    public List<String> getDentryIdList() {
        return dentryIdList;
    }

    public void setDentryIdList(List<String> dentryIdList) {
        this.dentryIdList = dentryIdList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
