// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.toast_modal.exts.social;

public class Award {
    final String mIcon, mDesc, mValue;

    public Award(String icon, String desc, String value) {
        mIcon = icon;
        mDesc = desc;
        mValue = value;
    }
}
