// Stand-in for the pop-up list library com.mrgao.popupwindow, which no registry serves: an item of the list, its
// icon, text and text colour.
package com.mrgao.popupwindow.beans;

import android.graphics.drawable.Drawable;

public class PopupItemData {
    private final Drawable icon;
    private final String data;
    private final int textColor;

    public PopupItemData(Drawable icon, String data, int textColor) {
        this.icon = icon;
        this.data = data;
        this.textColor = textColor;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getData() {
        return data;
    }

    public int getTextColor() {
        return textColor;
    }
}
