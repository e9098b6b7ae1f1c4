package com.nd.erp.todo.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The dialog that shows an attachment's download progress (0 to 100) with a button that cancels it.
 */
public class DownLoadDialog extends Dialog {

    private final ProgressBar mProgress;

    public DownLoadDialog(Context context, final OnCancleListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        layout.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        setCancelable(false);
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public interface OnCancleListener {
        void onCancelClick();
    }
}
