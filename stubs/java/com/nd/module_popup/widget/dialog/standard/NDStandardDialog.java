// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: the standard dialog that
// its builder makes.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;

public class NDStandardDialog extends NDAbstractDialog {
    NDStandardDialog(Context context) {
        super(context);
    }
}
