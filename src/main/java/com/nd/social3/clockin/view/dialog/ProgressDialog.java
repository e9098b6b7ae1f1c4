/*
 * Shows a modal progress indicator with an optional message. The Builder holds style, size and
 * text settings, and build creates the dialog and sets its content view first. It then applies the
 * message, spinner drawable, text color, cancel behaviour and window size, since the message and
 * progress bar lookups need that view in place. The dialog's own show and setMessage overloads can
 * change the message later, and zero or empty values leave the current text untouched.
 */
package com.nd.social3.clockin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.social3.clockin.R;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public void show(String message) {

        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }

        show();
    }

    public void show(int strId) {
        // Only positive ids are applied here, while setMessage itself accepts any non-zero id.
        if (strId > 0) {
            setMessage(strId);
        }

        show();
    }

    public void setMessage(int strId) {
        if (strId != 0) {
            // Relies on the content view that build sets. The message view becomes visible only
            // once text is given.
            TextView view = (TextView) findViewById(R.id.message);
            view.setVisibility(View.VISIBLE);
            view.setText(strId);
            view.invalidate();
        }
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView view = (TextView) findViewById(R.id.message);
            view.setVisibility(View.VISIBLE);
            view.setText(message);
            view.invalidate();
        }
    }

    /**
     * Private, so only the Builder can swap the spinner drawable; null leaves the bar as the
     * layout defines it.
     */
    private void setProgressBar(Drawable drawable) {
        if (drawable != null) {
            ProgressBar bar = (ProgressBar) findViewById(R.id.progress_bar);
            bar.setVisibility(View.VISIBLE);
            bar.setIndeterminateDrawable(drawable);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Ignores focus changes and skips Dialog's default handling of them.
        return;

    }

    public static class Builder {
        private Context mContext;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener = null;
        private int style = R.style.ClockIn_ProgressDialog;
        private int gravity = Gravity.CENTER;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int drawableId = 0;
        private int msgId = 0;
        private String msgString = null;
        /**
         * Zero means no color override, so a color value of 0 cannot be applied.
         */
        private int textColor;

        public Builder() {
        }

        public ProgressDialog build(Context context) {
            mContext = context;

            ProgressDialog dialog = new ProgressDialog(mContext, style);
            dialog.setContentView(R.layout.clockin_layout_dialog_progress);
            dialog.setTitle("");

            // Both messages are applied in turn, so a non-empty msgString replaces any text set
            // from msgId.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            if (drawableId > 0) {
                dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
            }


            if (textColor != 0) {
                TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
                messageTextView.setTextColor(textColor);
            }

            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Outside touches never cancel, even when cancelable is true; back press still follows
            // cancelable.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager windowManger = window.getWindowManager();
            window.setGravity(gravity);
            window.setLayout(width, height);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Replaces the width set by setLayout with 45% of the display width, so a 1080 px
            // display gives 486 px. The height from setLayout is kept.
            lp.width = (int) (0.45 * windowManger.getDefaultDisplay().getWidth());
            window.setAttributes(lp);
            return dialog;
        }

        public Builder setDialogStyle(int styleId) {
            // Zero is ignored, so the default progress style stays.
            if (styleId != 0) {
                style = styleId;
            }
            return this;
        }

        public Builder setDialogDimen(int w, int h) {
            if (w != 0) {
                this.width = w;
            }

            if (h != 0) {
                this.height = h;
            }
            return this;
        }

        public Builder setCenterVertical(boolean b) {
            // Passing true keeps the current gravity rather than resetting it to center.
            if (!b) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        public Builder setCanceable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setMessage(String message) {
            this.msgString = message;
            return this;
        }

        public Builder setMessage(int strId) {
            this.msgId = strId;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setProgressBar(int id) {
            this.drawableId = id;
            return this;
        }
    }
}
