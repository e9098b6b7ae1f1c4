/*
 * Builds and shows a generic dialog through the nested Builder. Callers set an optional icon,
 * title, message, custom view, two buttons and a dismiss listener, then call create(). create()
 * inflates a fixed layout and sizes it to 90% of the screen width. It hides the icon, message,
 * custom-view and button sections whose values are null; the title is set even when it is null.
 * Button sides depend on the API level read from Build.VERSION.SDK, but each click callback still
 * gets the BUTTON_POSITIVE or BUTTON_NEGATIVE constant matching the button's role, and the dialog
 * then dismisses itself. All values live in the Builder until create() copies them into a new
 * dialog.
 */
package com.nd.android.flower.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 通用型Dialog
 * <li>
 * 图标和标题可以不需要
 * <li>
 * 通过它的Builder创建
 *
 */
public class CommonDialog extends Dialog
{

    /**
     * API 14之前，肯定按钮在左边、否定按钮在右边；14及以后，否定按钮在左边、肯定按钮在右边
     */
    private static final int SDK_INT = 14;

    /**
     * 错误默认的API level
     */
    private static final int API_LEVEL = 7;

    /**
     * 宽度扩展为0.9
     */
    private static final float WIDTH_EXT = .9f;

    /**
     * Used by Builder.create() with the Flower_MyDialog style; the one-argument constructor takes
     * the platform default theme.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Only delegates to Dialog; Builder.create() calls it when a dismiss listener was set on the
     * builder.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * 图标Builder
     *
     */
    public static class Builder {

        /**
         * 上下文
         */
        private final Context context;

        /**
         * 图标
         */
        private Drawable icon;

        /**
         * 标题
         */
        private CharSequence title;

        /**
         * 自定义View
         *
         * @see #message
         */
        private View contentView;

        /**
         * 弹出框内容，一般在这里增加
         *
         * @see #contentView
         */
        private CharSequence message;

        /**
         * 肯定的按钮对应的名称，安卓14一下在左边，安卓14及以后在右边
         *
         * @see #positiveButtonClickListener
         */
        private CharSequence positiveButtonText;

        /**
         * 否定的按钮对应的名称，安卓14一下在右边，安卓14及以后在左边
         *
         * @see #negativeButtonClickListener
         */
        private CharSequence negativeButtonText;

        /**
         * dialog消失监听器
         */
        private OnDismissListener mOnDismissListener;

        /**
         * 肯定的按钮事件，安卓14一下在左边，安卓14及以后在右边
         *
         * @see #positiveButtonText
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;

        /**
         * 否定的按钮事件，安卓14一下在右边，安卓14及以后在左边
         *
         * @see #negativeButtonText
         */
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * 构造方法
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            // The context resolves every int-based setter's resource, becomes the dialog's context
            // and supplies the window service for the screen width, so it must be non-null before
            // any of these are used.
            this.context = context;
        }

        /**
         * 设置内容
         *
         * @param message 内容
         * @return builder
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置内容
         *
         * @param message 内容
         * @return builder
         */
        public Builder setMessage(int message) {
            // The resource id is resolved to text at call time, so the builder keeps the text
            // rather than the id.
            this.message = context.getText(message);
            return this;
        }

        /**
         * 通过text id设置标题
         *
         * @param titleId 标题
         * @return builder
         */
        public Builder setTitle(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        /**
         * 通过字符串设置标题
         *
         * @param title 标题
         * @return builder
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 通过drawable id设置图标
         *
         * @param resId drawable id
         * @return builder
         */
        public Builder setIcon(int resId) {
            // The drawable is loaded at call time, and a later setIcon call of either overload
            // replaces it.
            icon = context.getResources().getDrawable(resId);
            return this;
        }

        /**
         * 通过drawable设置图标
         *
         * @param drawable drawable
         * @return builder
         */
        public Builder setIcon(Drawable drawable) {
            icon = drawable;
            return this;
        }

        /**
         * 设置内容View
         *
         * @param v 内容View
         * @return builder
         */
        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        /**
         * 设置左边的按钮（API 14前）或者右边的按钮（API 14及以后）
         *
         * @param resId    文本Id
         * @param listener 点击事件
         * @return builder
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            // Text and listener are replaced together, overwriting any positive button set earlier
            // through either overload.
            positiveButtonText = context.getText(resId);
            positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置左边的按钮（API 14前）或者右边的按钮（API 14及以后）
         *
         * @param positiveButtonText     文本
         * @param positiveButtonListener 事件
         * @return builder
         */
        public Builder setPositiveButton(CharSequence positiveButtonText,
                                         DialogInterface.OnClickListener positiveButtonListener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonListener;
            return this;
        }

        /**
         * 设置右边的按钮（API 14前）或者左边的按钮（API 14及以后）
         *
         * @param resId    文本Id
         * @param listener 点击事件
         * @return builder
         */
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            negativeButtonText = context.getText(resId);
            negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置dialog退出监听器
         *
         * @param listener dialog消失时的回调
         * @return builder
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            // Kept until create(), which attaches it only when it is non-null.
            mOnDismissListener = listener;
            return this;
        }

        /**
         * 设置右边的按钮（API 14前）或者左边的按钮（API 14及以后）
         *
         * @param negativeButtonText     文本
         * @param negativeButtonListener 事件
         * @return builder
         */
        public Builder setNegativeButton(CharSequence negativeButtonText,
                                         DialogInterface.OnClickListener negativeButtonListener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = negativeButtonListener;
            return this;
        }

        /**
         * 创建Dialog
         *
         * @return CommonDialog
         */
        public CommonDialog create() {
            // Each call makes a new dialog from the builder's current fields; the fields are not
            // reset afterwards.
            final CommonDialog dialog = new CommonDialog(context, R.style.Flower_MyDialog);
            dialog.setContentView(R.layout.flower_alert_dialog_layout);

            // Root of the inflated layout; all later lookups search inside it, and its layout
            // params are replaced just below.
            ViewGroup dialogLayout = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);

            // 设置dialog的宽度
            int screenWidth = getScreenWidth(context);
            // The cast truncates toward zero, e.g. a 720 px wide screen gives (int)(720 * 0.9) =
            // 648 px.
            int dialogWidth = (int)(screenWidth * WIDTH_EXT);
            // Width is fixed to the computed value, and height wraps the visible sections.
            dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 如果没有icon，就不显示
            ImageView iconImg = (ImageView)dialogLayout.findViewById(R.id.common_dialog_top_icon);
            if (icon != null) {
                iconImg.setImageDrawable(icon);
            }
            else {
                iconImg.setVisibility(View.GONE);
            }

            // 设置标题
            TextView titleTv = (TextView)dialogLayout.findViewById(R.id.common_dialog_top_title);
            // The title doubles as the content description; a null title leaves the view empty but
            // still visible.
            titleTv.setContentDescription(title);
            titleTv.setText(title);

            // 级别为14及以后排版顺序与之前相反
            CharSequence dialogLeftBtnTxt = positiveButtonText;
            CharSequence dialogRightBtnTxt = negativeButtonText;

            // For example, on API 21 the left button gets the negative text and the right one the
            // positive text.
            if (getApiLevel() >= SDK_INT) {
                dialogLeftBtnTxt = negativeButtonText;
                dialogRightBtnTxt = positiveButtonText;
            }
            // The listeners are swapped by the same test as the texts, so each button's text and
            // listener always come from the same role.
            final OnClickListener dialogLeftBtnClickListener;
            final OnClickListener dialogRightBtnClickListener;
            if (getApiLevel() >= SDK_INT) {
                dialogLeftBtnClickListener = negativeButtonClickListener;
            }
            else {
                dialogLeftBtnClickListener = positiveButtonClickListener;
            }
            if (getApiLevel() >= SDK_INT) {
                dialogRightBtnClickListener = positiveButtonClickListener;
            }
            else {
                dialogRightBtnClickListener = negativeButtonClickListener;
            }

            // 设置左边按钮可见性以及点击事件
            Button leftBtn = (Button)dialogLayout.findViewById(R.id.common_dialog_left_button);
            // A button is shown whenever its text is non-null. If it has text but no listener, it
            // stays visible with no click handler, so tapping it neither calls back nor dismisses.
            if (dialogLeftBtnTxt != null) {
                leftBtn.setText(dialogLeftBtnTxt);
                if (dialogLeftBtnClickListener != null) {
                    leftBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The left button is the negative one from API 14 on, so the constant
                            // follows its role rather than its side. The callback runs before
                            // dismiss().
                            dialogLeftBtnClickListener.onClick(dialog, getApiLevel() >= SDK_INT
                                    ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else {
                leftBtn.setVisibility(View.GONE);
            }

            // 设置右边按钮可见性以及点击事件
            Button rightBtn = (Button)dialogLayout.findViewById(R.id.common_dialog_right_button);
            if (dialogRightBtnTxt != null) {
                rightBtn.setText(dialogRightBtnTxt);
                if (dialogRightBtnClickListener != null) {
                    rightBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Mirrors the left button: the right side is positive from API 14 on
                            // and negative before it.
                            dialogRightBtnClickListener.onClick(dialog, getApiLevel() >= SDK_INT
                                    ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else {
                rightBtn.setVisibility(View.GONE);
            }

            // 设置文字内容
            TextView contentTv = (TextView)dialogLayout.findViewById(R.id.common_dialog_content);
            // Without a message the text row is removed with GONE, so it takes no space.
            if (message != null) {
                contentTv.setText(message);
            }
            else {
                contentTv.setVisibility(View.GONE);
            }

            // 添加(contentview如果有的话)
            LinearLayout contentViewLayout = (LinearLayout)dialogLayout
                    .findViewById(R.id.common_dialog_custom_view_layout);
            if (contentView != null) {
                // The custom view is added at wrap-content size in both directions. It can appear
                // together with the message, since neither hides the other.
                contentViewLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            else {
                contentViewLayout.setVisibility(View.GONE);
            }

            // 设置消失监听器
            if (mOnDismissListener != null) {
                // When no listener was set, the dialog keeps whatever dismiss listener it has by
                // default.
                dialog.setOnDismissListener(mOnDismissListener);
            }

            return dialog;
        }

        /**
         * 获取Android的API Level
         *
         * @return 系统API Level
         */
        private int getApiLevel() {
            // The fallback of 7 is below 14, so a failed parse gives the pre-14 button order.
            int apiLevel = API_LEVEL;
            try {
                // Build.VERSION.SDK is a string, so it is parsed here. create() calls this method
                // three times, and each button click calls it again.
                apiLevel = Integer.parseInt(Build.VERSION.SDK);
            }
            catch (NumberFormatException e) {
                // The parse error is only logged, and the fallback value is returned.
                Logger.e(CommonDialog.class.getSimpleName(), e.getMessage());
            }
            return apiLevel;
        }

        /**
         * 获取系统屏幕宽度
         *
         * @param context 上下文
         * @return 屏幕宽度
         */
        @SuppressWarnings("deprecation")
        private int getScreenWidth(Context context) {
            // Filled by the default display of the context's window manager.
            DisplayMetrics metrics = new DisplayMetrics();

            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            // Raw pixel width of the display in its current rotation; create() scales it by
            // WIDTH_EXT.
            return metrics.widthPixels;
        }
    }
}
