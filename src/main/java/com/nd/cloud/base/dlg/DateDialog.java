/*
 * A bottom-anchored date picker dialog with a title, cancel and confirm buttons, and an embedded
 * DateView. The dialog registers itself as the DateView's listener, so every date change is stored
 * in its selection fields. On confirm, the last stored date is passed to the caller's listener. An
 * optional year range must be set before onCreate runs, because it is only read there.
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
import com.nd.cloud.base.view.datetime.DateView;

public class DateDialog extends AlertDialog implements View.OnClickListener, DateView.OnDateSelectListener {
    private final String mTitle;
    private final DateView.OnDateSelectListener mOnDateSelectListener;
    /**
     * These stay 0 until DateView calls onDateSelected. Confirming before any such call reports 0,
     * 0, 0.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    private int mBeginYear;
    private int mEndYear;

    public DateDialog(Context context, String title, DateView.OnDateSelectListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        mOnDateSelectListener = listener;
    }

    /**
     * This only stores the values. Calling it after the dialog has been created has no effect on
     * the DateView already built.
     */
    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        mEndYear = endYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_date, null);
        contentView.setMinimumWidth(screenWidth);

        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        final Button btnOK = (Button) contentView.findViewById(R.id.btn_confirm);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final DateView dateView = (DateView) contentView.findViewById(R.id.dv_date);

        btnCancel.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        tvTitle.setText(mTitle);
        dateView.setOnDateSelectedListener(this);
        // The range is applied only when begin is positive and strictly less than end. For
        // example, (5, 5) and (0, 9) are both ignored, and DateView keeps its own default range.
        if (mBeginYear > 0 && mBeginYear < mEndYear) {
            dateView.setYearRange(mBeginYear, mEndYear);
        }

        // The width is the screen width, and the height is capped at three quarters of the screen.
        // On a 2000-pixel-tall screen the cap is 1500.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3 * screenHeight / 4, View.MeasureSpec.AT_MOST)
        );

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = screenWidth;
            params.height = Math.min(3 * screenHeight / 4, contentView.getMeasuredHeight());

            getWindow().setAttributes(params);
        }

        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button id falls through to the single dismiss below, so both cancel and confirm
        // close the dialog.
        if (id == R.id.btn_cancel) {
            // cancel only dismisses
        } else if (id == R.id.btn_confirm) {
            if (mOnDateSelectListener != null) {
                // Here the listener runs before dismissal, the reverse of Action3Dialog and
                // ConfirmDialog.
                mOnDateSelectListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
            }
        }
        dismiss();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // This only records the latest date. Nothing is forwarded until confirm is pressed.
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
    }
}
