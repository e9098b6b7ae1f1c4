// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: builds a standard dialog
// of a title, a text and its buttons, in the order they were added.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.ArrayList;
import java.util.List;

public class NDStandardDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private final List<NDDialogButtonConfig> buttons = new ArrayList<>();

    public NDStandardDialogBuilder(Context context) {
        this.context = context;
    }

    /** The look of the dialog; this stand-in has one. */
    public NDStandardDialogBuilder style(int style) {
        return this;
    }

    public NDStandardDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public NDStandardDialogBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig button) {
        buttons.add(button);
        return this;
    }

    public NDStandardDialog build() {
        final NDStandardDialog dialog = new NDStandardDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        for (CharSequence text : new CharSequence[]{title, content}) {
            if (text != null) {
                TextView view = new TextView(context);
                view.setText(text);
                root.addView(view);
            }
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        for (final NDDialogButtonConfig config : buttons) {
            final NDDialogButton button = new NDDialogButton(context);
            button.setText(config.getText());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.onDialogButtonClick(dialog, button);
                }
            });
            row.addView(button);
        }
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }
}
