package com.nd.setting.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog that a page shows while it works: a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {
    private final TextView mSubtitle;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        body.addView(new ProgressBar(context));
        mSubtitle = new TextView(context);
        mSubtitle.setPadding(pad, 0, 0, 0);
        body.addView(mSubtitle);
        setContentView(body);
        setCancelable(false);
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle.setText(subtitle);
    }
}
