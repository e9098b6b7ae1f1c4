/*
 * JSON response that wraps a list of QueryMessage items under the "items" key.
 */
package com.nd.android.coresdk.business.query;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.ListUtils;

import java.util.List;

@JsonIgnoreProperties
public class QueryMessageByConAndIDResp {
    @JsonProperty("items")
    private List<QueryMessage> items;

    /**
     * Returns null when items is null or empty, and otherwise returns the first item.
     */
    public QueryMessage firstMMessage() {
        if (ListUtils.isEmpty(items)) {
            return null;
        }

        return items.get(0);
    }
}
