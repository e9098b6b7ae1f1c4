// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: a button's text and what
// a tap on it does.
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

public abstract class NDDialogButtonConfig {
    private final CharSequence text;

    public NDDialogButtonConfig(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button);
}
