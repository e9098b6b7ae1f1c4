/*
 * A non-cancellable loading indicator with an optional subtitle, shown over the current screen
 * without dimming it.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.rtc.client.ui.R;

public class LoadingDialog extends Dialog {
    private LinearLayout mLinearLayout;
    private TextView subtitleTextView;
    public LoadingDialog(Context context) {
        super(context);
        // Transparent window background and no dim, so only the layout's own content is visible.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setContentView(R.layout.ndrtc_dialog_loading);
        mLinearLayout = findViewById(R.id.ll_content);
        subtitleTextView = findViewById(R.id.loading_dialog_subtitle);
        // Neither back nor an outside touch closes it, so callers must dismiss it themselves.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Hides the subtitle for null or empty text and copies the text into the container's content
     * description. It returns this for chaining, e.g. new
     * LoadingDialog(ctx).setSubtitle(text).show().
     */
    public LoadingDialog setSubtitle(String subtitle) {
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subtitleTextView.setText(subtitle);

        mLinearLayout.setContentDescription(subtitle);

        return this;
    }
}
