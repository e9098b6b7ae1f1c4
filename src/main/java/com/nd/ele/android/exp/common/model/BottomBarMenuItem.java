package com.nd.ele.android.exp.common.model;

/**
 * An item of a bottom bar menu: its icon, its title and the count shown on its badge.
 */
public class BottomBarMenuItem {

    private final int drawableId;
    private final int textId;
    private int count;

    public BottomBarMenuItem(int drawableId, int textId) {
        this.drawableId = drawableId;
        this.textId = textId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getTextId() {
        return textId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
