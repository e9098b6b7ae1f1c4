package com.erp.android.entity;

/**
 * A tab of the work bench: its name and its code (TabEnum's value).
 */
public class TabInfo {

    private String TabName;
    private String TabCode;

    public TabInfo() {
    }

    public TabInfo(String tabName, String tabCode) {
        TabName = tabName;
        TabCode = tabCode;
    }

    public String getTabName() {
        return TabName;
    }

    public void setTabName(String tabName) {
        TabName = tabName;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String tabCode) {
        TabCode = tabCode;
    }
}
