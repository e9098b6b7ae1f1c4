package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An item of a page's group: its name, icon (a content-service id), kind (1, 2: an address; 3: a sub page; 4: a
 * switch; 5: an event), target (the address, page or event) and extra settings (JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategoryItem {
    @JsonProperty("item_id")
    private String itemId;
    @JsonProperty("item_name")
    private String itemName;
    @JsonProperty("item_icon")
    private String itemIcon;
    @JsonProperty("type")
    private int type;
    @JsonProperty("target_uri")
    private String targetUri;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("version")
    private int version;
    @JsonProperty("remark")
    private String remark;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public int getType() {
        return type;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public String getAddition() {
        return addition;
    }

    public int getVersion() {
        return version;
    }

    public String getRemark() {
        return remark;
    }

    /** The unread messages of the item, which the page that shows it fetches (not sent with the category). */
    @JsonIgnore
    private int msgCount;
    /** Whether the item shows its tip. */
    @JsonIgnore
    private boolean showTip;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
