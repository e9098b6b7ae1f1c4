package com.nd.sdp.eval.exam.model;

/**
 * An item of the exam page's bottom bar menu: its icon, its title, the id that a click reports and the count shown on
 * its badge.
 */
public class BottomBarMenuItem {

    private int drawableId;
    private int textId;
    private final int id;
    private int count;

    public BottomBarMenuItem(int drawableId, int textId, int id) {
        this.drawableId = drawableId;
        this.textId = textId;
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
