/*
 * Lists contact kinds, each with an integer code and a label; getType maps a code back to its
 * constant.
 */
package com.nd.android.coresdk.contact.impl;

/** @ingroup  go_chatGp2  */
public enum ContactType {
    UNKNOWN(-1, "unknown"),
    PERSON(1, "person"),
    APP_AGENT(4, "app"),
    FRIEND_AGENT(5, "friend_agent"),
    GROUP_AGENT(6, "group_agent"),
    PSP_AGENT(7, "psp_agent"),
    FILE_ASSISTANT(8, "file_assistant");
    private int value;
    private String desc;

    ContactType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans the constants linearly. Codes without a match, such as 2 or 3, fall back to UNKNOWN,
     * as -1 does.
     */
    public static ContactType getType(int value) {
        for (ContactType type : ContactType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return ContactType.UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
