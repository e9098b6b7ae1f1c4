/*
 * A loading dialog that shows a circular progress indicator with an optional message, built
 * through the nested Builder. The Builder collects style, gravity, size, background, text color,
 * indicator drawable and message. Its build method sets the content layout, applies each setting
 * that differs from its "unset" value, and then sizes the window. The message setters and show
 * overloads look up the text view by id, so they rely on the layout having been set first, as
 * build does. A zero id, zero color or empty string is treated as "not set" throughout.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;

/**
 * 圆形进度条dialog
 */
public class CircleLoadDialog extends Dialog {

    public CircleLoadDialog(Context context) {
        super(context);
    }

    public CircleLoadDialog(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * A null or empty msg skips setMessage, so the text shown is whatever the layout or an earlier
     * setMessage left.
     */
    public void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            this.setMessage(msg);
        }
        this.show();
    }
    
    /**
     * Only positive ids are applied; zero or a negative id shows the dialog with its current text.
     */
    public void show(final int id) {
        if (id > 0) {
            this.setMessage(id);
        }
        this.show();
    }
    
    /**
     * 设置提醒文字
     * @param id 文字Id
     */
    public void setMessage(final int id) {
        // Zero means "no resource" and returns before the view lookup; the lookup itself needs the
        // content layout set, as build does.
        if (id == 0) {
            return;
        }
        final TextView tv = (TextView) this.findViewById(R.id.progressDialog_text);
        // The text view is made visible before it is filled, so the message area appears only once
        // a message is set.
        tv.setVisibility(View.VISIBLE);
        tv.setText(id);
        tv.invalidate();
    }

    /**
     * 设置提醒文字
     *
     * @param message
     */
    public void setMessage(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        final TextView tv = (TextView) this.findViewById(R.id.progressDialog_text);
        tv.setVisibility(View.VISIBLE);
        tv.setText(message);
        tv.invalidate();
    }
    
    /**
     * A resource id of 0 keeps the background defined in the layout.
     */
    private void setDialogBg(final int resId) {
        final View view = findViewById(R.id.progressDialog_bg);
        if (resId != 0) {
            view.setBackgroundResource(resId);
        }
    }
    
    /**
     * 设置progressBar Drawable
     * @param d 图片
     */
    private void setProgressBar(final Drawable d) {
        // A null drawable keeps the indicator defined in the layout.
        if (d == null) {
            return;
        }
        final ProgressBar bar = (ProgressBar) CircleLoadDialog.this.findViewById(R.id.progressDialog_bar);
        bar.setVisibility(View.VISIBLE);
        bar.setIndeterminateDrawable(d);
    }
    
    /**
     * The empty body makes window focus changes do nothing for this dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Holds the settings for one dialog; each setter returns this for chaining, and build can be
     * called more than once, producing a new dialog each time.
     */
    public static class Builder {
        private Context mContext;
        
        /**
         * Cancelable unless setCanceable(false) is called; the back key then fires cancelListener.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener = null;
        
        private int style;
        private int gravity;
        private int width;
        private int height;
        private int dialogBgId;
        /**
         * Not set in the constructor, so it starts at 0, which build treats as "keep the layout's
         * color"; a color value of exactly 0 is therefore never applied.
         */
        private int textColor;
        private int drawableId;
        private int msgId;
        private String msgString;

        /**
         * Defaults: no-background style, centered, wrap-content size, and no background, drawable
         * or message overrides.
         */
        public Builder() {
            this.style = R.style.NdVote_CommonDialogNobgStyle;
            this.gravity = Gravity.CENTER;
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.dialogBgId = 0;
            this.drawableId = 0;
            this.msgId = 0;
            this.msgString = null;
        }
        
        /**
         * 创建圆形progressDialog 前start
         * @param context context
         */
        public CircleLoadDialog build(Context context) {
            this.mContext = context;
            final CircleLoadDialog progressDialog = new CircleLoadDialog(this.mContext, this.style);
            progressDialog.setContentView(R.layout.ndvote_common_load_circledialog);
            progressDialog.setTitle("");
            // Both messages are applied in order; when both are set, the string one runs last and
            // replaces the resource text.
            progressDialog.setMessage(this.msgId);
            progressDialog.setMessage(this.msgString);
            progressDialog.setDialogBg(this.dialogBgId);
            // Only a positive id is resolved to a drawable; 0 keeps the layout's indicator.
            if (this.drawableId > 0) {
                progressDialog.setProgressBar(mContext.getResources().getDrawable(this.drawableId));
            }
            if (this.textColor != 0) {
                TextView dialogText = (TextView) progressDialog.findViewById(R.id.progressDialog_text);
                dialogText.setTextColor(this.textColor);
            }
            progressDialog.setCancelable(this.cancelable);
            progressDialog.setOnCancelListener(this.cancelListener);
            // Touches outside never dismiss the dialog, whatever cancelable is set to.
            progressDialog.setCanceledOnTouchOutside(false);
            //设置宽高属性
            Window dialogWindow = progressDialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            dialogWindow.setGravity(this.gravity);
            // Width and height from setDialogDimen are applied here, but the width is overwritten
            // just below.
            dialogWindow.setLayout(this.width, this.height);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Width becomes 45% of the display width, truncated to int: a 1080 px wide display
            // gives 486 px. Only the height from setLayout is kept.
            p.width = (int) (m.getDefaultDisplay().getWidth() * 0.45);
            dialogWindow.setAttributes(p);

            return progressDialog;
        }
        
        /**
         * A style of 0 keeps the current style.
         */
        public Builder setDialogStyle(final int style) {
            if (style != 0) {
                this.style = style;
            }
            return this;
        }
        
        /**
         * 设置dialog尺寸（单位px）
         * @param width 宽度
         * @param height 高度
         * @return this
         */
        public Builder setDialogDimen(final int width, final int height) {
            // A zero width or height keeps the current value, which is wrap-content by default;
            // other values, including the negative layout constants, are stored as given.
            if (width != 0) {
                this.width = width;
            }
            
            if (height != 0) {
                this.height = height;
            }
            return this;
        }
        
        /**
         * dialog显示方式 默认居中
         * @param y 垂直居中
         */
        public Builder setCenterVertical(final boolean y) {
            // Passing false switches to top-center; passing true leaves the gravity unchanged and
            // does not restore CENTER after an earlier false.
            if (!y) {
                this.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
            return this;
        }
        
        /**
         * 设置是否可以取消
         */
        public Builder setCanceable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        
        /**
         * 设置监听回调
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }
        
        /**
         * 设置dialog的提示文字
         * @param message 文字
         * @return this
         */
        public Builder setMessage(final String message) {
            // Stored as given; build ignores null or empty text.
            this.msgString = message;
            return this;
        }
        
        /**
         * 设置dialog的提示文字
         * @param id 文字id
         * @return this
         */
        public Builder setMessage(final int id) {
            this.msgId = id;
            return this;
        }
        
        /**
         * Takes a color value, not a resource id; 0 leaves the text color from the layout.
         */
        public Builder setTextColor(final int color) {
            this.textColor = color;
            return this;
        }
        
        /**
         * 设置dialog的背景
         * @param id 背景资源id
         * @return this
         */
        public Builder setDialogBg(final int id) {
            this.dialogBgId = id;
            return this;
        }
        
        /**
         * 设置dialog的提示drawable 如果不设置则使用默认值
         * @param drawableId drawable资源Id
         * @return this
         */
        public Builder setProgressBar(final int drawableId) {
            // Values of 0 or below keep the indicator from the layout.
            this.drawableId = drawableId;
            return this;
        }
    }
}
