package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.InvitationInternal;

import java.util.List;

/**
 * A page of invitations to join organisations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseInvitationsList {

    @JsonProperty("items")
    private List<InvitationInternal> mItems;

    public List<InvitationInternal> getItems() {
        return mItems;
    }
}
