package com.erp.android.view;

/**
 * The item that an empty project list shows: a picture and a tip (0 and empty keep the row's own).
 */
public class EmptyData {

    private int ResId;
    private String Tip;

    public int getResId() {
        return ResId;
    }

    public void setResId(int resId) {
        ResId = resId;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }
}
