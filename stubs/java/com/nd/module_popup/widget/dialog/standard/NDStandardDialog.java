// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: plain dialogs that show
// the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.view.View;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.List;

public class NDStandardDialog extends NDAbstractDialog {
    NDStandardDialog(Context context) {
        super(context);
    }

    public void addButton(List<NDDialogButtonConfig> buttons) {
        for (final NDDialogButtonConfig config : buttons) {
            final NDDialogButton button = new NDDialogButton(getContext());
            button.setText(config.getText());
            if (config.mTextColor != 0) {
                button.setTextColor(config.mTextColor);
            }
            button.setEnabled(config.mEnable);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.onDialogButtonClick(NDStandardDialog.this, button);
                }
            });
            mBody.addView(button);
        }
    }
}
