/*
 * A two-button alert Dialog. The nested Builder collects the title, content, button texts, colors,
 * callbacks and dismiss behaviour, and onCreate applies them once. Empty texts hide their views,
 * and the number of visible buttons decides which separators stay. A click goes through onClick,
 * which drops fast repeated taps, calls the matching SingleButtonCallback and then, when
 * autoDismiss is set, dismisses or cancels the dialog.
 */
package com.nd.hy.ele.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.util.FastClickUtils;

/**
 * <pre>
 *     通用IOSDialog
 * </pre>
 */

public class IOSDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds all the configuration, and both onCreate and onClick read it directly. Changes made to
     * the builder after build() are therefore seen by a dialog that has not yet been created.
     */
    protected final Builder mBuilder;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvPositive;
    private TextView mTvNegative;

    /**
     * Defaults are no texts, the layout's own colors, and autoDismiss and cancelable both true.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private int titleColor;
        /**
         * Each Set flag records whether a color was given. The flag is needed because 0 is itself
         * a valid color int (fully transparent) and cannot stand for "unset".
         */
        private boolean titleColorSet;
        private CharSequence content;
        private int contentColor;
        private boolean contentColorSet;
        private CharSequence positiveText;
        private int positiveColor;
        private boolean positiveColorSet;
        private CharSequence negativeText;
        private int negativeColor;
        private boolean negativeColorSet;
        private boolean autoDismiss = true;
        /**
         * Applied in onCreate both to cancelling with the back key and to cancelling by a touch
         * outside the dialog.
         */
        private boolean isCancelable = true;

        private SingleButtonCallback onPositiveCallback;
        private SingleButtonCallback onNegativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示主题文字Resource ID
         *
         * @param titleRes 主题Resource ID
         */
        public Builder title(@StringRes int titleRes) {
            // The string is resolved at call time through the builder's context.
            title(this.context.getText(titleRes));
            return this;
        }

        /**
         * 设置提示主题文字
         *
         * @param title 主题
         */
        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 点击Dialog界面外部可否关闭Dialog
         */
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        /**
         * 设置提示主题字体颜色Resource ID
         *
         * @param colorRes 颜色Resource ID
         */
        public Builder titleColorRes(@ColorRes int colorRes) {
            return titleColor(this.context.getResources().getColor(colorRes));
        }

        /**
         * 设置提示主题字体颜色
         *
         * @param color 颜色
         */
        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            this.titleColorSet = true;
            return this;
        }

        /**
         * 设置提示内容文字Resource ID
         *
         * @param contentRes 提示内容Resource ID
         */
        public Builder content(@StringRes int contentRes) {
            content(this.context.getText(contentRes));
            return this;
        }

        /**
         * 设置提示内容文字
         *
         * @param content 提示内容
         */
        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * 设置提示内容文字字体颜色Resource ID
         *
         * @param colorRes 颜色Resource ID
         */
        public Builder contentColorRes(@ColorRes int colorRes) {
            return contentColor(this.context.getResources().getColor(colorRes));
        }

        /**
         * 设置提示内容文字字体颜色
         *
         * @param color 颜色
         */
        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            this.contentColorSet = true;
            return this;
        }

        /**
         * 设置确定按钮文字Resource ID
         *
         * @param textRes 按钮文字Resource ID
         */
        public Builder positiveText(@StringRes int textRes) {
            // A resource id of 0 is ignored, leaving any text set earlier unchanged.
            if (textRes == 0) {
                return this;
            }
            positiveText(this.context.getText(textRes));
            return this;
        }

        /**
         * 设置确定按钮文字
         *
         * @param text 按钮文字
         */
        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * 设置确定按钮文字字体颜色Resource ID
         *
         * @param colorRes 颜色Resource ID
         */
        public Builder positiveColorRes(@ColorRes int colorRes) {
            return positiveColor(this.context.getResources().getColor(colorRes));
        }

        /**
         * 设置确定按钮文字字体颜色
         *
         * @param color 颜色
         */
        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            this.positiveColorSet = true;
            return this;
        }


        /**
         * 设置取消按钮文字Resource ID
         *
         * @param textRes 按钮文字Resource ID
         */
        public Builder negativeText(@StringRes int textRes) {
            // As in positiveText, an id of 0 leaves the current text unchanged.
            if (textRes == 0) {
                return this;
            }
            negativeText(this.context.getText(textRes));
            return this;
        }

        /**
         * 设置取消按钮文字
         *
         * @param text 按钮文字
         */
        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * 设置取消按钮文字字体颜色Resource ID
         *
         * @param colorRes 颜色Resource ID
         */
        public Builder negativeColorRes(@ColorRes int colorRes) {
            return negativeColor(this.context.getResources().getColor(colorRes));
        }

        /**
         * 设置取消按钮文字字体颜色
         *
         * @param color 颜色
         */
        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            this.negativeColorSet = true;
            return this;
        }

        /**
         * 设置确定按钮回调
         */
        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }


        /**
         * 设置取消按钮回调
         */
        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        /**
         * 设置点击完成后，是否自动消失
         */
        public Builder setAutoDismiss(boolean dismiss) {
            // When false, neither button closes the dialog, so the callback must call dismiss or
            // cancel itself.
            this.autoDismiss = dismiss;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }

        /**
         * Builds and shows in one step, and returns the dialog so the caller can close it later.
         */
        public IOSDialog show() {
            IOSDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    private IOSDialog(@NonNull Builder builder) {
        // The ElecwIosDialog theme is applied through the Dialog constructor. The views are
        // created only later, in onCreate.
        super(builder.context, R.style.ElecwIosDialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_cw_dialog_ios);
        setCancelable(mBuilder.isCancelable);
        // The single isCancelable flag drives both the back-key behaviour and the touch-outside
        // behaviour.
        setCanceledOnTouchOutside(mBuilder.isCancelable);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(mBuilder.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mBuilder.title);
            if (mBuilder.titleColorSet) {
                mTvTitle.setTextColor(mBuilder.titleColor);
            }
        }
        mTvContent = (TextView) findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(mBuilder.content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mBuilder.content);
            if (mBuilder.contentColorSet) {
                mTvContent.setTextColor(mBuilder.contentColor);
            }
        }
        // Counts the visible buttons. It starts at 2 and loses one for each button whose text is
        // empty.
        int showCount = 2;
        mTvPositive = (TextView) findViewById(R.id.tv_positive);
        // The listener is attached even when the button ends up hidden, but a GONE view receives
        // no clicks.
        mTvPositive.setOnClickListener(this);
        if (TextUtils.isEmpty(mBuilder.positiveText)) {
            mTvPositive.setVisibility(View.GONE);
            showCount--;
        } else {
            mTvPositive.setVisibility(View.VISIBLE);
            mTvPositive.setText(mBuilder.positiveText);
            if (mBuilder.positiveColorSet) {
                mTvPositive.setTextColor(mBuilder.positiveColor);
            }
        }
        mTvNegative = (TextView) findViewById(R.id.tv_negative);
        mTvNegative.setOnClickListener(this);
        if (TextUtils.isEmpty(mBuilder.negativeText)) {
            mTvNegative.setVisibility(View.GONE);
            showCount--;
        } else {
            mTvNegative.setVisibility(View.VISIBLE);
            mTvNegative.setText(mBuilder.negativeText);
            if (mBuilder.negativeColorSet) {
                mTvNegative.setTextColor(mBuilder.negativeColor);
            }
        }
        // The separators follow the count: none when no button shows, only v_separator1 for one
        // button, and both for two. For example, positive text with no negative text gives a count
        // of 1.
        if (showCount == 0) {
            findViewById(R.id.v_separator1).setVisibility(View.GONE);
            findViewById(R.id.v_separator2).setVisibility(View.GONE);
        } else if (showCount == 1){
            findViewById(R.id.v_separator1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_separator2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.v_separator1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_separator2).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as too fast are ignored entirely, including the
        // dismissal.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_positive) {
            // The callback runs before the dialog closes.
            if (mBuilder.onPositiveCallback != null) {
                mBuilder.onPositiveCallback.onClick(IOSDialog.this, DialogAction.POSITIVE);
            }
            if (mBuilder.autoDismiss) {
                // The positive button closes with dismiss and the negative one with cancel, so
                // only the negative button triggers an OnCancelListener.
                IOSDialog.this.dismiss();
            }
        } else if (id == R.id.tv_negative) {
            if (mBuilder.onNegativeCallback != null) {
                mBuilder.onNegativeCallback.onClick(IOSDialog.this, DialogAction.NEGATIVE);
            }
            if (mBuilder.autoDismiss) {
                IOSDialog.this.cancel();
            }
        }
    }

    /**
     * Callback listener interface for action button presses.
     */
    public interface SingleButtonCallback {

        /**
         * Called when an action is pressed.
         *
         * @param dialog Dialog instance.
         * @param which  Which action was pressed - positive or negative.
         */
        void onClick(@NonNull IOSDialog dialog, @NonNull DialogAction which);
    }
}
