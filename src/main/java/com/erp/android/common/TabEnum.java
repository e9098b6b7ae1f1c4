/*
 * Maps each tab to the lower-case key returned by getValue; AFFAIR's key is "affairs", in plural.
 */
package com.erp.android.common;

public enum TabEnum {
    SCHEDULE("schedule"),
    ESOP("esop"),
    TASK("task"),
    POSITION("position"),
    AFFAIR("affairs"),
    NOTE("note"),
    TODOLIST("todolist"),
    ALL("all"),
    TODAY("today"),
    CLOUDESOP("cloudesop");

    String value;

    TabEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
