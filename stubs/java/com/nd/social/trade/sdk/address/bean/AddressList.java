// Stand-in for the maker's trade address SDK (not served by any registry): the user's delivery
// addresses.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AddressList {
    @JsonProperty("items")
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }
}
