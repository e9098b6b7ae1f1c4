// Stand-in for the maker's trade address SDK (not served by any registry): the fields that a user
// fills in to receive an award.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AwardInformation {
    @JsonProperty("schema")
    private List<AwardInformationSchema> schema;

    public List<AwardInformationSchema> getSchema() {
        return schema;
    }
}
