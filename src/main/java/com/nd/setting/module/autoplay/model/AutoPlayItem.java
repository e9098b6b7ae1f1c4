package com.nd.setting.module.autoplay.model;

/**
 * A choice of when videos play by themselves: its name, its type (AutoPlayConfigHelper's values) and whether it is
 * chosen.
 */
public class AutoPlayItem {
    private final String mDescription;
    private final int mType;
    private boolean mChecked;

    public AutoPlayItem(String description, int type) {
        mDescription = description;
        mType = type;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getType() {
        return mType;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
