// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: plain dialogs that show
// the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

/** A button's text, its colour (0: the default), whether it can be tapped, and what a tap on it does. */
public abstract class NDDialogButtonConfig {
    private final CharSequence text;
    final int mTextColor;
    boolean mEnable = true;

    public NDDialogButtonConfig(CharSequence text) {
        this(text, 0);
    }

    public NDDialogButtonConfig(CharSequence text, int textColor) {
        this.text = text;
        mTextColor = textColor;
    }

    public CharSequence getText() {
        return text;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button);
}
