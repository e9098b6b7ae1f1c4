package com.nd.android.sdp.extend.appbox_ui.bean;

/**
 * A badge of an app: its id, and the data provider (name) and key that give its value.
 */
public class BadgeIdsValues {
    private String badgeId;
    private String name;
    private String key;

    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
