// Stand-in for the maker's backpack SDK (not served by any registry): a kind of item: its title and icon (a content-service dentry id).
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemType {
    @JsonProperty("title")
    private String title;
    @JsonProperty("icon_path")
    private String iconPath;

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }
}
