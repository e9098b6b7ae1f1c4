/*
 * Mutable holder for one drawing setting: tool type, color int and line width. ToolbarColorView
 * owns one instance and rewrites it on each selection.
 */
package com.nd.rtc.client.ui.adapter.toolbar;

public class ToolbarParams {
    private int mType; //0:画笔 1：荧光笔
    private int mColor;
    private int mLineWidth;
    /**
     * Leaves all three fields at 0, meaning type 0, a transparent color and width 0. clone starts
     * from this and fills them in.
     */
    public ToolbarParams() {
    }

    public ToolbarParams(int type,int color,int lineWidth) {
        mType = type;
        mColor = color;
        mLineWidth = lineWidth;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * Copies all three fields into a new instance, so later changes to this one do not reach the
     * copy.
     */
    @Override
    public ToolbarParams clone() {
        ToolbarParams clone = new ToolbarParams();
        clone.setColor(mColor);
        clone.setLineWidth(mLineWidth);
        clone.setType(mType);
        return clone;
    }
}
