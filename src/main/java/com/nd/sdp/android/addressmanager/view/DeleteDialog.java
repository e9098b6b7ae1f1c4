/*
 * Builds a centered two-button confirmation dialog from the addressmanage_delete_dialog layout and
 * tells an optional listener which button was pressed. Every constructor runs initViews. It binds
 * the views, sizes the window from the screen width, and installs click handlers that dismiss the
 * dialog and then call the listener. The setters return the dialog so calls can be chained before
 * show(). Each one ignores null or empty text, leaving the layout's default in place.
 */
package com.nd.sdp.android.addressmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.addressmanager.R;

public class DeleteDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;

    private Button mLeftBtn;
    private Button mRightBtn;

    private OnDialogListener mListener;

    public DeleteDialog(Context context) {
        this(context, R.style.Auction_GeneralDialogStyle, null);
    }

    public DeleteDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Auction_GeneralDialogStyle, listener);
    }

    /**
     * The other constructors lead here. A null listener is allowed; button presses then only
     * dismiss the dialog.
     */
    public DeleteDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);

        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.addressmanage_delete_dialog);

        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // These MATCH_PARENT and WRAP_CONTENT values are replaced by the explicit width and height
        // set through the attributes below.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int width = getScreenWidth(context);
        // For a 1080-pixel-wide screen, the dialog becomes 864 pixels wide and 540 pixels tall.
        lp.width = width * 4 / 5;
        lp.height = width / 2; // 高度设置为屏幕宽度的一半
        dialogWindow.setAttributes(lp);

        // With both flags off, neither a touch outside nor the back key can close the dialog, so
        // it closes only through one of the two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.mListener = listener;

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always sees it
                // already closed.
                DeleteDialog.this.dismiss();
                if(mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog.this.dismiss();
                if(mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });
    }

    /**
     * Reads the default display's width in pixels through the WindowManager service obtained from
     * the given context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Only non-empty text changes anything. A null or empty title leaves the title view hidden or
     * shown as the layout defines it.
     */
    public DeleteDialog setTitle(String content) {
        if(TextUtils.isEmpty(content)) {
            return this;
        }

        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(content);

        return this;
    }

    public DeleteDialog setMsg(String content) {
        if(TextUtils.isEmpty(content)) {
            return this;
        }

        mContentView.setVisibility(View.VISIBLE);
        mContentView.setText(content);

        return this;
    }

    public DeleteDialog setLeftBtnText(String text) {
        if(TextUtils.isEmpty(text)) {
            return this;
        }

        mLeftBtn.setText(text);
        return this;
    }

    public DeleteDialog setRightBtnText(String text) {
        if(TextUtils.isEmpty(text)) {
            return this;
        }

        mRightBtn.setText(text);
        return this;
    }

    public interface OnDialogListener {
        void OnLeftClick();
        void OnRightClick();
    }
}
