/*
 * Loading dialog with a message, a background and an indeterminate progress bar, normally created
 * through its Builder. The Builder collects the style, size, gravity, cancel behaviour and
 * resource ids. build then inflates the loading layout and applies each setting. The instance
 * helpers look up their views in that layout, so they work only after the content view is set.
 * show(String) and show(int) update the message before showing.
 */
package com.nd.social.auction.widget.dialog;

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

import com.nd.social.auction.R;

/**
 * Loading 通用提示框
 *
 */
public class GeneralLoadDialog extends Dialog {

    public GeneralLoadDialog(Context context) {
        super(context);
    }

    public GeneralLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void dismiss() {
        super.dismiss();
    }

    public void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
        show();
    }

    public void show(int msgId) {
        // Only positive ids update the message here, while setMessage itself accepts any nonzero
        // id; 0 keeps the current text.
        if (msgId > 0) {
            setMessage(msgId);
        }
        show();
    }

    public void setMessage(int msgId) {
        if (msgId != 0) {
            TextView text = ((TextView) this
                    .findViewById(R.id.progressDialog_text));
            text.setVisibility(View.VISIBLE);
            text.setText(msgId);
            text.invalidate();
        }
    }

    public void setMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TextView text = ((TextView) this
                    .findViewById(R.id.progressDialog_text));
            text.setVisibility(View.VISIBLE);
            text.setText(msg);
            text.invalidate();
        }
    }

    /**
     * A zero id keeps the background defined in the layout.
     */
    private void setDialogBg(int dialogBgId) {
        View bg = this.findViewById(R.id.progressDialog_bg);
        if (dialogBgId != 0) {
            bg.setBackgroundResource(dialogBgId);
        }
    }

    private void setProgressBar(Drawable drawable) {
        if (drawable != null) {
            ProgressBar bar = ((ProgressBar) this
                    .findViewById(R.id.progressDialog_bar));
            bar.setVisibility(View.VISIBLE);
            bar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * Builder
     *
     */
    public static class Builder {
        private Context mContext;
        /**
         * Defaults: not cancelable, centered, full width with wrapped height, no extra background,
         * drawable, text color or message.
         */
        private boolean cancelable = false;
        private DialogInterface.OnCancelListener cancelListener = null;
        private int style = R.style.Auction_GeneralDialogNoBgStyle;
        private int gravity = Gravity.CENTER; // gravityPos
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int dialogBgId = 0;
        private int drawableId = 0;
        private int textColor;
        private int msgId = 0;
        private String msgString = null;

        public Builder setDialogStyle(int dialogStyle) {
            if (dialogStyle != 0) {
                style = dialogStyle;
            }
            return this;
        }

        /**
         * Zero keeps the current value, so one dimension can be left alone; MATCH_PARENT and
         * WRAP_CONTENT are negative constants and pass through.
         */
        public Builder setDialogDimen(int width, int height) {
            if (width != 0) {
                this.width = width;
            }
            if (height != 0) {
                this.height = height;
            }
            return this;
        }

        /**
         * Passing true leaves the gravity as it is, so after a call with false the dialog stays
         * top-aligned.
         */
        public Builder setCenterVertical(boolean centerVertical) {
            if (!centerVertical) {
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setMessage(String msg) {
            this.msgString = msg;
            return this;
        }

        public Builder setMessage(int msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * The value goes straight to TextView.setTextColor, so it is a color value rather than a
         * resource id; 0 keeps the layout's color.
         */
        public Builder setTextColor(int textColorId) {
            this.textColor = textColorId;
            return this;
        }

        public Builder setDialogBg(int dialogBgId) {
            this.dialogBgId = dialogBgId;
            return this;
        }

        public Builder setProgressBar(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        public GeneralLoadDialog build(Context context) {
            mContext = context;
            GeneralLoadDialog dialog = new GeneralLoadDialog(mContext, style);
            // The content view must be set first, since every setter that follows looks up its
            // view in this layout.
            dialog.setContentView(R.layout.auction_general_loading_dialog);
            dialog.setTitle("");
            // Both messages are applied with the string second, so a non-empty string overrides a
            // message id set on the builder.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);
            // Only positive ids are loaded; the drawable replaces the bar's indeterminate
            // animation and makes the bar visible.
            if (drawableId > 0) {
                Drawable drawable = mContext.getResources().getDrawable(drawableId);
                dialog.setProgressBar(drawable);
            }
            if (textColor != 0) {
                ((TextView) dialog.findViewById(R.id.progressDialog_text))
                        .setTextColor(textColor);
            }

            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Outside touches never cancel the dialog, even when the builder allows cancelling
            // with the back key.
            dialog.setCanceledOnTouchOutside(false);

            Window dialogWindow = dialog.getWindow();
            WindowManager windowManager = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            dialogWindow.setLayout(width, height);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width from setLayout is replaced by 45% of the display width, so a display 1080
            // pixels wide gives 486; the height passed to setLayout still applies.
            lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * // 宽度
                    0.45);
            dialogWindow.setAttributes(lp);

            return dialog;
        }

    }
}
