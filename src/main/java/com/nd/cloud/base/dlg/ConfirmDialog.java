/*
 * A centred confirmation dialog showing a tip message with confirm and cancel buttons. Both
 * buttons share one click listener that always dismisses and only calls
 * OnConfirmListener.onConfirm for the confirm button. onCreate sizes the window to three quarters
 * of the screen width and to the content's natural height.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.cloud.base.R;

public class ConfirmDialog extends AlertDialog {
    private String mTip;
    /**
     * The view references are filled in by onCreate and are null before the dialog is first
     * created.
     */
    private TextView mTvContent;
    private Button mBtnOK;
    private Button mBtnCancel;
    private ConfirmDialog.OnConfirmListener mOnConfirmListener;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal happens before onConfirm, on both buttons. Cancel never notifies the
            // listener.
            ConfirmDialog.this.dismiss();
            if (v.getId() == R.id.btn_confirm) {
                if (null != mOnConfirmListener) {
                    mOnConfirmListener.onConfirm();
                }
            }
        }
    };

    public ConfirmDialog(Context context, String tip, ConfirmDialog.OnConfirmListener listener) {
        // No theme is passed, so this dialog uses the context's default dialog theme, unlike the
        // sheet dialogs.
        super(context);
        this.mTip = tip;
        this.mOnConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives 3*1080/4 = 810.
        int dialogWidth = 3 * screenWidth / 4;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_confim, null);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mBtnOK = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        mTvContent.setText(mTip);

        mBtnOK.setOnClickListener(mClickListener);
        mBtnCancel.setOnClickListener(mClickListener);

        // The height is UNSPECIFIED, so a long tip is measured at its full height with no
        // screen-based cap, and the window takes that height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        );

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = dialogWidth;
            params.height = view.getMeasuredHeight();

            getWindow().setAttributes(params);
        }

        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
