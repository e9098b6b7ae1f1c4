/*
 * Names the pages the Q&A space can show in its content area, each carrying an integer returned by
 * getStrId.
 */
package com.nd.hy.android.sdp.qa.view.base;

/**
 * 问答空间的content的页面
 */
public enum MenuFragmentTag {
    ModuleFilterFragment(2),
    QaMainFragment(0),
    QaDetailFragment(1);

    private int strId;

    MenuFragmentTag(int strId) {
        this.strId = strId;
    }

    public int getStrId() {
        return strId;
    }
}
