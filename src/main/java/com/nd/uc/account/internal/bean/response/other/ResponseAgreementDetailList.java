/*
 * Jackson binds a list response here, reading the "items" array straight into a field because
 * getter and setter auto-detection are off. The base list type reads the items back through
 * getItems, and unknown JSON properties are skipped instead of failing the parse.
 */
package com.nd.uc.account.internal.bean.response.other;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAgreementDetailList extends BaseListResponse<AgreementNetInternal.AgreementDetailInternal> {

    /**
     * Stays null when the JSON carries no "items" key, and getItems then returns null.
     */
    @JsonProperty("items")
    private List<AgreementNetInternal.AgreementDetailInternal> mItems;

    @Override
    public List<AgreementNetInternal.AgreementDetailInternal> getItems() {
        return mItems;
    }

    public void setItems(List<AgreementNetInternal.AgreementDetailInternal> items) {
        mItems = items;
    }
}
