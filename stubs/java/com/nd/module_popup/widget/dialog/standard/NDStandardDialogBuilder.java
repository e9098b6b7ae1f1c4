// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: plain dialogs that show
// the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Builds a standard dialog: its labels, title and text, then its buttons in the order they were added. */
public class NDStandardDialogBuilder {
    private final Context mContext;
    private CharSequence mLabel1, mLabel2, mTitle, mContent;
    private int mLabel1Color, mLabel2Color, mTitleColor, mContentColor, mTitleGravity, mContentGravity;
    private final List<NDDialogButtonConfig> mButtons = new ArrayList<>();

    public NDStandardDialogBuilder(Context context) {
        mContext = context;
    }

    /** The look of the dialog; this stand-in has one. */
    public NDStandardDialogBuilder style(int style) {
        return this;
    }

    public NDStandardDialogBuilder headImage(String url) {
        return this;
    }

    public NDStandardDialogBuilder overlayLottieAnim(String url, boolean loop) {
        return this;
    }

    public NDStandardDialogBuilder label1(CharSequence text, int color) {
        mLabel1 = text;
        mLabel1Color = color;
        return this;
    }

    public NDStandardDialogBuilder label2(CharSequence text, int color) {
        mLabel2 = text;
        mLabel2Color = color;
        return this;
    }

    public NDStandardDialogBuilder title(CharSequence title) {
        mTitle = title;
        return this;
    }

    public NDStandardDialogBuilder titleColor(int color) {
        mTitleColor = color;
        return this;
    }

    public NDStandardDialogBuilder titleGravity(int gravity) {
        mTitleGravity = gravity;
        return this;
    }

    public NDStandardDialogBuilder content(CharSequence content) {
        mContent = content;
        return this;
    }

    public NDStandardDialogBuilder contentColor(int color) {
        mContentColor = color;
        return this;
    }

    public NDStandardDialogBuilder contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        mButtons.add(button);
        return this;
    }

    public NDStandardDialog build() {
        NDStandardDialog dialog = new NDStandardDialog(mContext);
        dialog.addText(mLabel1, mLabel1Color, 0);
        dialog.addText(mLabel2, mLabel2Color, 0);
        dialog.addText(mTitle, mTitleColor, mTitleGravity);
        dialog.addText(mContent, mContentColor, mContentGravity);
        dialog.addButton(mButtons);
        return dialog;
    }
}
