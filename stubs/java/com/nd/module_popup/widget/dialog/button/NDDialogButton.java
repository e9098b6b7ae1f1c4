// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: a button of its dialogs.
package com.nd.module_popup.widget.dialog.button;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

public class NDDialogButton extends AppCompatButton {
    public NDDialogButton(Context context) {
        super(context);
    }
}
