package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.BizAttributeConfigInternal;

import java.util.List;

/**
 * The attributes that an organisation asks joining accounts to fill in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBizAttributeConfigList extends BaseListResponse<BizAttributeConfigInternal> {

    @JsonProperty("items")
    private List<BizAttributeConfigInternal> mItems;

    @Override
    public List<BizAttributeConfigInternal> getItems() {
        return mItems;
    }
}
