// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.toast_modal;

import android.content.Context;

import com.nd.module_popup.widget.dialog.toast_modal.exts.social.Award;
import com.nd.module_popup.widget.dialog.toast_modal.exts.social.SocialAwardDialog;

import java.util.Collections;
import java.util.List;

public class NDToastModalDialogBuilder {
    private final Context mContext;
    private String mTitle;
    private List<Award> mAwards = Collections.emptyList();
    private int mDuration = 1000;

    public NDToastModalDialogBuilder(Context context) {
        mContext = context;
    }

    public NDToastModalDialogBuilder style(int style) {
        return this;
    }

    public NDToastModalDialogBuilder headImage(String url) {
        return this;
    }

    public NDToastModalDialogBuilder headCenterIcon(String url) {
        return this;
    }

    public NDToastModalDialogBuilder headBgColor(int color) {
        return this;
    }

    public NDToastModalDialogBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public NDToastModalDialogBuilder awards(List<Award> awards) {
        mAwards = awards;
        return this;
    }

    public NDToastModalDialogBuilder duration(int millis) {
        mDuration = millis;
        return this;
    }

    public NDToastModalDialog build() {
        SocialAwardDialog dialog = new SocialAwardDialog(mContext, mTitle, mAwards);
        dialog.setDuration(mDuration);
        return dialog;
    }
}
