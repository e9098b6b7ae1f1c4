/*
 * Jackson binds the "items" array into a list of SubAccountInternal, and the base list type reads
 * it back through getItems. Field annotations alone drive binding, so no setter is needed, and
 * unknown properties are ignored.
 */
package com.nd.uc.account.internal.bean.response.other;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.SubAccountInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseSubAccountList extends BaseListResponse<SubAccountInternal> {

    @JsonProperty("items")
    private List<SubAccountInternal> mItems;


    @Override
    public List<SubAccountInternal> getItems() {
        // Null when the response has no "items" key.
        return mItems;
    }

}
