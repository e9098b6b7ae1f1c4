/*
 * Centered, full-width alert with two buttons whose body is either a read-only text view or an
 * edit box, chosen by setEditable. Setters return the dialog so calls can be chained. setMsg fills
 * both views, and getContent reads from the one matching the editable flag. The buttons only
 * notify the OnDialogListener and never close the dialog. The back key and outside touches do not
 * cancel it either, so closing it is left to the listener or the caller.
 */
package com.nd.social.auction.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.social.auction.R;

/**
 * Alert 通用提示框（双按钮）
 *
 */
public class GeneralAlertDialog extends Dialog {

    private TextView mTitleView;           // 标题
    private TextView mContentView;         // 内容
    private EditText mContentEditView;     // 内容可以输入文本
    private Button mLeftBtn;               // 左按钮
    private Button mRightBtn;              // 右按钮
    /**
     * False until setEditable(true); decides which view getContent reads.
     */
    private boolean mIsEditable;           // 是否可编辑
    private OnDialogListener mListener;

    public GeneralAlertDialog(Context context) {
        this(context, R.style.Auction_GeneralDialogStyle, null);
    }

    public GeneralAlertDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Auction_GeneralDialogStyle, listener);
    }

    public GeneralAlertDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    // 初始化view
    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.auction_general_alert_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mContentEditView = (EditText) findViewById(R.id.dialog_content_editText);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);  // 禁止点击对话框之外取消对话框
        setCancelable(false);

        // 初始化监听器
        mListener = listener;

        // With a null listener the buttons do nothing and the dialog stays open.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.OnLeftClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.OnRightClick();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Edit-box text is trimmed but text-view text is returned as is, so " 12 " comes back as "12"
     * only in editable mode.
     */
    public String getContent() {
        if (mIsEditable) {
            return mContentEditView.getText().toString().trim();
        }
        return mContentView.getText().toString();
    }

    /**
     * 设置标题
     */
    public GeneralAlertDialog setTitle(String title) {
        // An empty or null title leaves the title view's visibility and text as they were, so an
        // earlier title is not cleared.
        if (TextUtils.isEmpty(title)) {
            return this;
        }
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
        return this;
    }

    /**
     * 设置消息
     */
    public GeneralAlertDialog setMsg(String msg) {
        // Writing both views lets setEditable run before or after setMsg without losing the
        // message.
        mContentView.setText(msg);
        mContentEditView.setText(msg);
        return this;
    }

    public GeneralAlertDialog setMsg(CharSequence msg) {
        mContentView.setText(msg);
        mContentEditView.setText(msg);
        return this;
    }

    /**
     * 设置左按钮文本
     */
    public GeneralAlertDialog setLeftBtnText(String text) {
        // Empty or null text keeps the label the button already has; the same holds for the right
        // button.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mLeftBtn.setText(text);
        return this;
    }

    /**
     * 设置右按钮文本
     */
    public GeneralAlertDialog setRightBtnText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mRightBtn.setText(text);
        return this;
    }

    /**
     * 提示
     *
     * @param hint
     */
    public GeneralAlertDialog setHintText(String hint) {
        // The hint belongs to the edit box only, so it shows only in editable mode.
        mContentEditView.setHint(hint);
        return this;
    }

    /**
     * 设置编辑属性
     *
     * @param isEditable 内容是否可编辑
     */
    public GeneralAlertDialog setEditable(boolean isEditable) {
        mIsEditable = isEditable;
        if (isEditable) {
            mContentView.setVisibility(View.GONE);
            mContentEditView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentEditView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 对编辑框限定输入类型
     */
    public void setDigitsKeyListener(DigitsKeyListener keyListener) {
        // A null listener keeps the edit box's current key listener instead of clearing it.
        if (null != keyListener) {
            mContentEditView.setKeyListener(keyListener);
        }
    }

    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }

}
