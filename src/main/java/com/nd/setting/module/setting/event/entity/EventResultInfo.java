package com.nd.setting.module.setting.event.entity;

/**
 * What an item's event answered: the status text shown beside the item and its badge.
 */
public class EventResultInfo {
    private String mStatusText;
    private String mBadgeText;

    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    public void setBadgeText(String badgeText) {
        mBadgeText = badgeText;
    }
}
