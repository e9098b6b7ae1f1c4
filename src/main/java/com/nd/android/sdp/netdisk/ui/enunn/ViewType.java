/*
 * Names the two layouts of the file list, list or icon, and converts each one to and from its
 * code, 1 or 2.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

/**
 * 文件列表的视图类型
 */
public enum ViewType {
    AsList(1),
    AsIcon(2);

    private final int mValue;

    ViewType(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }

    public static ViewType fromInt(int ordinal) {
        ViewType type;
        switch (ordinal) {
            case 1:
                type = AsList;
                break;
            case 2:
                type = AsIcon;
                break;
            // Any other code, such as 0 or 3, falls back to AsList and does not throw.
            default:
                type = AsList;
                break;
        }
        return type;
    }
}
