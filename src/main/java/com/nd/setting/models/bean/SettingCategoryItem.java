/*
 * Describes one entry of a settings page: its display data, what kind of action it triggers
 * (ItemType) and its target, plus login and visibility flags. The static factories set name, type
 * and target for each kind, and the page service then fills the remaining fields through the
 * chained setters. Each instance gets a random local id when it is built, and getId falls back to
 * it when no server id was set. The nested Addition maps the item's extra JSON block.
 */
package com.nd.setting.models.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class SettingCategoryItem {

    /**
     * Numeric codes 1 to 5 match the integer item types handled by the page service when it builds
     * items.
     */
    public enum ItemType {
        WEB(1),
        REDIRECTION(2),
        SUBPAGE(3),
        SWITCH(4),
        EVENT(5);

        private int type;

        ItemType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Overloads the built-in valueOf(String) with a lookup by numeric code, scanning values()
         * in order; valueOf(3) returns SUBPAGE, while an unknown code such as 0 or 6 throws
         * IllegalArgumentException instead of returning null.
         */
        public static ItemType valueOf(int type) {
            for (ItemType itemType : ItemType.values()) {
                if (itemType.getType() == type) {
                    return itemType;
                }
            }
            throw new IllegalArgumentException("type with value " + type + " not found.");
        }
    }

    private String name;
    private String id;
    private String iconUrl;
    private String remark;
    private String statusEvent;
    private String addition;
    private ItemType type;
    private int version;
    private String target;
    private String msgUrl;
    private boolean loginRequired;
    private boolean showInThirdLogin;
    private boolean showInGuest;

    /**
     * Fallback identifier, fixed at construction and never changed by any setter.
     */
    private String localItemId;

    /**
     * A new random UUID is created for every instance, so two items built without a server id
     * still report different ids.
     */
    public SettingCategoryItem() {
        localItemId = generateItemId();
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public SettingCategoryItem setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
        return this;
    }

    public String getStatusEvent() {
        return statusEvent;
    }

    public SettingCategoryItem setStatusEvent(String statusEvent) {
        this.statusEvent = statusEvent;
        return this;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public SettingCategoryItem setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
        return this;
    }

    public String getId() {
        // TextUtils.isEmpty treats both null and "" as missing, so an item whose id was set to ""
        // still returns its local UUID.
        return TextUtils.isEmpty(id) ? localItemId : id;
    }

    public SettingCategoryItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public SettingCategoryItem setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public SettingCategoryItem setVersion(int version) {
        this.version = version;
        return this;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAddition() {
        return addition;
    }

    public SettingCategoryItem setAddition(String addition) {
        this.addition = addition;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public SettingCategoryItem setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public boolean isShowInThirdLogin() {
        return showInThirdLogin;
    }

    public SettingCategoryItem setShowInThirdLogin(boolean showInThirdLogin) {
        this.showInThirdLogin = showInThirdLogin;
        return this;
    }

    public boolean isShowInGuest() {
        return showInGuest;
    }

    public SettingCategoryItem setShowInGuest(boolean showInGuest) {
        this.showInGuest = showInGuest;
        return this;
    }

    /**
     * Each factory sets only name, type and target; booleans stay false, version stays 0 and the
     * other strings stay null until a caller sets them.
     */
    public static SettingCategoryItem createRedirectionItem(String name, String target) {
        SettingCategoryItem item = new SettingCategoryItem();
        item.setName(name);
        item.setType(ItemType.REDIRECTION);
        item.setTarget(target);
        return item;
    }

    public static SettingCategoryItem createSubPageItem(String name, String target) {
        SettingCategoryItem item = new SettingCategoryItem();
        item.setName(name);
        item.setType(ItemType.SUBPAGE);
        item.setTarget(target);
        return item;
    }

    public static SettingCategoryItem createSwitchItem(String name, String target) {
        SettingCategoryItem item = new SettingCategoryItem();
        item.setName(name);
        item.setType(ItemType.SWITCH);
        item.setTarget(target);
        return item;
    }

    /**
     * Same as the two-argument variant below, but also records the status event name.
     */
    public static SettingCategoryItem createEventItem(String name, String target, String statusEvent) {
        SettingCategoryItem item = new SettingCategoryItem();
        item.setName(name);
        item.setType(ItemType.EVENT);
        item.setTarget(target);
        item.setStatusEvent(statusEvent);
        return item;
    }

    public static SettingCategoryItem createEventItem(String name, String target) {
        SettingCategoryItem item = new SettingCategoryItem();
        item.setName(name);
        item.setType(ItemType.EVENT);
        item.setTarget(target);
        return item;
    }

    /**
     * The empty-string concatenation does not change the UUID text; the result is the standard
     * 36-character UUID string.
     */
    private static String generateItemId() {
        return "" + UUID.randomUUID().toString();
    }

    /**
     * Extra per-item options parsed from JSON; need_login is an integer, and the page service
     * treats only the value 1 as requiring login.
     */
    public static class Addition {
        @JsonProperty("status_evt_name")
        private String statusEventName;

        @JsonProperty("need_login")
        private int isNeedLogin;

        @JsonProperty("msg_url")
        private String msgUrl;

        /**
         * The page service stores the inverse of this flag as showInThirdLogin.
         */
        @JsonProperty("only_show_login")
        private boolean onlyShowLogin;

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public String getStatusEventName() {
            return statusEventName;
        }

        public void setStatusEventName(String statusEventName) {
            this.statusEventName = statusEventName;
        }

        public int getIsNeedLogin() {
            return isNeedLogin;
        }

        public void setIsNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public boolean isOnlyShowLogin() {
            return onlyShowLogin;
        }

        public void setOnlyShowLogin(boolean onlyShowLogin) {
            this.onlyShowLogin = onlyShowLogin;
        }
    }


}
