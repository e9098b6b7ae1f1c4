/*
 * Centered, full-width alert with an optional title, an optional message and one button. The
 * button dismisses the dialog and then notifies the OnDialogListener, if one is set. Setters
 * return the dialog for chaining and ignore empty text, leaving the current views unchanged.
 */
package com.nd.social.auction.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.social.auction.R;

/**
 * Alert 通用提示框（单按钮）
 *
 */
public class GeneralAlertOneBtnDialog extends Dialog {

    private TextView mTitleView;        // 标题
    private TextView mContentView;      // 内容
    private Button mConfirmBtn;         // 按钮
    private OnDialogListener mListener;

    public GeneralAlertOneBtnDialog(Context context) {
        this(context, R.style.Auction_GeneralDialogStyle, null);
    }

    public GeneralAlertOneBtnDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Auction_GeneralDialogStyle, listener);
    }

    public GeneralAlertOneBtnDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    // 初始化view
    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.auction_general_alert_onebtn_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mConfirmBtn = (Button) findViewById(R.id.dialog_btn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // Order matters: setCanceledOnTouchOutside(true) also marks the dialog cancelable, and the
        // following setCancelable(false) clears that again, so neither the back key nor an outside
        // touch cancels it.
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        mListener = listener;
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when the
                // listener runs, even if the listener throws.
                dismiss();
                if (null != mListener) {
                    mListener.OnBtnClick();
                }

            }
        });
    }

    /**
     * 设置标题
     */
    public GeneralAlertOneBtnDialog setTitle(String title) {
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
    public GeneralAlertOneBtnDialog setMsg(String msg) {
        // An empty or null message leaves the content view's visibility and text untouched instead
        // of clearing them.
        if (TextUtils.isEmpty(msg)) {
            return this;
        }
        mContentView.setVisibility(View.VISIBLE);
        mContentView.setText(msg);
        return this;
    }

    /**
     * 设置按钮文本
     */
    public GeneralAlertOneBtnDialog setBtnText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        mConfirmBtn.setText(text);
        return this;
    }

    public interface OnDialogListener {
        void OnBtnClick();
    }

}
