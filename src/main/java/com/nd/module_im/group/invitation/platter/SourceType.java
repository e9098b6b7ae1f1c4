/*
 * Gives each media source an integer code (picker 0, content service 1, record 2) and maps a code
 * back to its constant.
 */
package com.nd.module_im.group.invitation.platter;

/**
 * 来源类型
 */
public enum SourceType {
    FromPicker(0),
    FromContentService(1),
    FromRecord(2);

    private int mValue;

    SourceType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static SourceType getType(int type) {
        for (SourceType sourceType : SourceType.values()) {
            if (sourceType.mValue == type) {
                return sourceType;
            }
        }
        // Codes outside 0 to 2 return null, so callers must handle a null result.
        return null;
    }
}
