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

    /** What the item opens: a web address (kind 1), a component page (kind 2), a sub page, a switch or an event. */
    public enum TargetType {
        WEB, CMP, PAGE, SWITCH, EVENT;

        /** The target of an item's kind (1 to 5); a web address for any other. */
        public static TargetType getTargetType(int type) {
            return type >= 1 && type <= values().length ? values()[type - 1] : WEB;
        }
    }

    /** What the item opens, as the page that shows it sets it. */
    @JsonIgnore
    private TargetType targetType;
    /** The item's place among the items that the page shows. */
    @JsonIgnore
    private int what;
    /** What the page that shows the item attaches to it (its action). */
    @JsonIgnore
    private Object extObj;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }
}
