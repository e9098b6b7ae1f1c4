// Stand-in for the maker's backpack SDK (not served by any registry): the people recommended to send flowers to:
// users first, then items (shown shuffled).
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendTargetUsers {
    @JsonProperty("users")
    private List<Long> users;
    @JsonProperty("items")
    private List<Long> items;

    public List<Long> getUsers() { return users; }
    public List<Long> getItems() { return items; }
}
