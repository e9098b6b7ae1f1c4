/*
 * A bottom-anchored sheet with two action buttons and a cancel button, all wired to this dialog as
 * their click listener. The constructor stores the two button labels and an optional listener.
 * onCreate inflates the layout, fills in the labels, and sizes the window to the full screen
 * width. onClick closes the dialog and reports which action was chosen, if any.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.cloud.base.R;

public class Action3Dialog extends AlertDialog implements View.OnClickListener {
    /**
     * These codes are passed to OnActionListener.onAction. Cancel has no code of its own, so
     * tapping it never reaches the listener.
     */
    public static final int ACTION_FIRST = 1;
    public static final int ACTION_SECOND = 2;
    public interface OnActionListener {
        void onAction(int action);
    }
    private final String mAction1Text;
    private final String mAction2Text;
    private final OnActionListener mOnActionListener;

    public Action3Dialog(Context context,
                         String action1Text,
                         String action2Text,
                         OnActionListener listener) {
        // The listener may be null, in which case taps only close the dialog.
        super(context, R.style.co_base_dialog);
        mAction1Text = action1Text;
        mAction2Text = action2Text;

        mOnActionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet3, null);
        contentView.setMinimumWidth(screenWidth);
        final TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        final TextView btn1 = (TextView) contentView.findViewById(R.id.btn1);
        final TextView btn2 = (TextView) contentView.findViewById(R.id.btn2);

        btnCancel.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn1.setText(mAction1Text);
        btn2.setText(mAction2Text);
        // The width is exact and the height is capped at three quarters of the screen. On a
        // 1920-pixel-tall screen the cap is 3*1920/4 = 1440, so taller content is measured at 1440
        // or less.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3 * screenHeight / 4, View.MeasureSpec.AT_MOST)
        );

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            // The window takes the smaller of the cap and the measured height. For example,
            // content measuring 600 gives a 600-pixel sheet pinned to the bottom.
            params.height = Math.min(3 * screenHeight / 4, contentView.getMeasuredHeight());

            getWindow().setAttributes(params);
        }

        // The window attributes are set first, and then the view measured above becomes the
        // content.
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so the listener sees an already dismissed
        // dialog. Cancel matches neither id below and ends here.
        dismiss();
        int id = v.getId();

        if (id == R.id.btn1) {
            if (mOnActionListener != null) {
                mOnActionListener.onAction(ACTION_FIRST);
            }
        }

        if (id == R.id.btn2) {
            if (mOnActionListener != null) {
                mOnActionListener.onAction(ACTION_SECOND);
            }
        }
    }
}
