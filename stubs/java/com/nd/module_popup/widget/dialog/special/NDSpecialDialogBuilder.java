// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.special;

import android.content.Context;

public class NDSpecialDialogBuilder {
    private final Context mContext;
    private String mImage;
    private int mCountdown;
    private NDSpecialDialog.OnDialogClickListener mListener;

    public NDSpecialDialogBuilder(Context context) {
        mContext = context;
    }

    public NDSpecialDialogBuilder style(int style) {
        return this;
    }

    /** The picture's address; the stand-in shows it as text that can be tapped. */
    public NDSpecialDialogBuilder contentImage(String url) {
        mImage = url;
        return this;
    }

    public NDSpecialDialogBuilder countdown(int millis) {
        mCountdown = millis;
        return this;
    }

    public NDSpecialDialogBuilder onDialogClickListener(NDSpecialDialog.OnDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public NDSpecialDialog build() {
        return new NDSpecialDialog(mContext, mImage, mCountdown, mListener);
    }
}
