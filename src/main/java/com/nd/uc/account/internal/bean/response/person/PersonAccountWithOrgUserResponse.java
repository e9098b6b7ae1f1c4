package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The personal account that an organisation user is bound to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonAccountWithOrgUserResponse {

    @JsonProperty("person_account_simple_info")
    private PersonAccountInternal mPersonAccountSimpleInfo;

    public PersonAccountInternal getPersonAccountSimpleInfo() {
        return mPersonAccountSimpleInfo;
    }
}
