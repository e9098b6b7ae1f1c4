// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.special;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;

public class NDSpecialDialog extends NDAbstractDialog {
    private final Button mAction;

    NDSpecialDialog(Context context, String image, int countdown, final OnDialogClickListener listener) {
        super(context);
        TextView content = addText(image, 0, 0);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContentClicked(NDSpecialDialog.this);
            }
        });
        mAction = new Button(context);
        mAction.setText(android.R.string.ok);
        mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionButtonClicked(NDSpecialDialog.this);
            }
        });
        mBody.addView(mAction);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseButtonClicked(NDSpecialDialog.this);
            }
        });
        mBody.addView(close);
        if (countdown > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, countdown);
        }
    }

    public void setActionButtonText(String text) {
        mAction.setText(text);
    }

    public interface OnDialogClickListener {
        void onContentClicked(NDSpecialDialog dialog);

        void onCloseButtonClicked(NDSpecialDialog dialog);

        void onActionButtonClicked(NDSpecialDialog dialog);
    }
}
