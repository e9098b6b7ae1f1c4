// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.toast_modal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;

/** A dialog that closes itself after its duration. */
public class NDToastModalDialog extends NDAbstractDialog {
    private long mDuration = 1000;

    public NDToastModalDialog(Context context) {
        super(context);
    }

    public void setAnimationStyle(int style) {
    }

    public void setDuration(long millis) {
        mDuration = millis;
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, mDuration);
    }
}
