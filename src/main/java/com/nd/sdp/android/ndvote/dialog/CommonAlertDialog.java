/*
 * A two-button alert dialog with an optional title and message. The constructor sets the layout,
 * caches the four views, centers the window and wires both buttons. Each button dismisses the
 * dialog and then calls the listener, if one was given. The setters return this so they can be
 * chained, and they ignore empty input, leaving the view as the layout defines it.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;

/**
 * 自定义对话框
 */
public class CommonAlertDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;
    private Button mLeftBtn;
    private Button mRightBtn;
    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private OnDialogListener mListener;

    /**
     * Uses the default alert style and no listener, so the buttons only close the dialog.
     */
    public CommonAlertDialog(Context context) {
        this(context, R.style.NdVote_CommonDialogStyle, null);
    }

    public CommonAlertDialog(Context context, OnDialogListener listener) {
        this(context, R.style.NdVote_CommonDialogStyle, listener);
    }

    public CommonAlertDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    /**
     * 初始化布局
     */
    private void initViews(Context context, OnDialogListener listener) {
        // The layout must be set before the views are looked up by id below.
        this.setContentView(R.layout.ndvote_common_alertdialog);

        mTitleView = (TextView) this.findViewById(R.id.dialog_title);
        mContentView = (TextView) this.findViewById(R.id.dialog_content);
        mLeftBtn = (Button) this.findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) this.findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        //设置高宽
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Writes the window attributes back after the gravity and layout changes.
        dialogWindow.setAttributes(dialogWindow.getAttributes());

        //设置外部触摸消失
        setCanceledOnTouchOutside(true);

        //设置返回消失
        setCancelable(false);

        //set listener
        mListener = listener;

        //btn listener
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the dialog is already closing when the
                // callback runs.
                dismiss();
                if (mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public CommonAlertDialog setTitle(String title) {
        // An empty title returns without touching the view, so the title keeps its layout
        // visibility and text.
        if (TextUtils.isEmpty(title)) {
            return this;
        }

        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);

        return this;
    }

    /**
     * 设置信息内容
     */
    public CommonAlertDialog setMsg(CharSequence content) {
        // Takes a CharSequence, so styled text is kept; empty content leaves the message view as
        // laid out.
        if (TextUtils.isEmpty(content)) {
            return this;
        }

        mContentView.setVisibility(View.VISIBLE);
        mContentView.setText(content);

        return this;
    }

    /**
     * 设置左侧按钮
     */
    public CommonAlertDialog setLeftBtnText(CharSequence text) {
        // Empty text keeps the label from the layout.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mLeftBtn.setText(text);
        return this;
    }

    /**
     * 设置右侧按钮
     */
    public CommonAlertDialog setRightBtnText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mRightBtn.setText(text);
        return this;
    }

    /**
     * Callbacks run after the dialog has been dismissed.
     */
    public interface OnDialogListener {
        void OnLeftClick();
        void OnRightClick();
    }
}
