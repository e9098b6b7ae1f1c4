package com.erp.android.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * SettingSortData as the server sends it and the screens read it.
 */
public class SettingSortData {

    private boolean show;
    private String tag;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
