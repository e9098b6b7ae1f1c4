// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: a dialog of a title, a
// text and a row of buttons.
package com.nd.module_popup.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class NDAbstractDialog extends Dialog {
    protected NDAbstractDialog(Context context) {
        super(context);
    }
}
