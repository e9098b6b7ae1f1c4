package com.nd.sdp.translation.ui;

/**
 * Items are grouped by blockName. ContentAdapter writes selected directly.
 */
public abstract class Filtrable<T> implements Comparable<T> {
    /** The name of the block this item belongs*/
    protected String blockName;

    /** Display name*/
    protected String displayName;

    protected boolean selected;

    public String getBlockName() {
        return blockName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }
}
