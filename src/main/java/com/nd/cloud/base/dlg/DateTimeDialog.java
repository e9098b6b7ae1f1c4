/*
 * A bottom-anchored date-and-time picker dialog with a title, cancel and confirm buttons, and an
 * embedded DateTimeView. The dialog listens to the view and stores every reported year, month,
 * day, hour and minute. On confirm, it passes those five values to the caller's listener and then
 * dismisses. setYearRange only takes effect when called before onCreate, since the range is handed
 * to the view there.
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
import com.nd.cloud.base.view.datetime.DateTimeView;

public class DateTimeDialog extends AlertDialog implements View.OnClickListener, DateTimeView.OnDateTimeSelectedListener {
    private final String mTitle;
    private final DateTimeView.OnDateTimeSelectedListener mOnDateTimeSelectListener;
    /**
     * All five values stay 0 until DateTimeView reports a selection. A confirm with no prior
     * report delivers zeros.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    private int mSelectHour;
    private int mSelectMinute;
    private int mBeginYear;
    private int mEndYear;

    public DateTimeDialog(Context context, String title, DateTimeView.OnDateTimeSelectedListener listener) {
        super(context, R.style.co_base_dialog);
        mTitle = title;
        mOnDateTimeSelectListener = listener;
    }

    /**
     * This only stores the pair, and onCreate decides whether it is used.
     */
    public void setYearRange(int beginYear, int endYear) {
        mBeginYear = beginYear;
        mEndYear = endYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_datetime, null);
        contentView.setMinimumWidth(screenWidth);

        final Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        final Button btnOK = (Button) contentView.findViewById(R.id.btn_confirm);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final DateTimeView dtView = (DateTimeView) contentView.findViewById(R.id.dt_datetime);

        btnCancel.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        tvTitle.setText(mTitle);
        // Registering this dialog, rather than the caller's listener, lets picks accumulate
        // without firing the caller until confirm.
        dtView.setOnTimeSelectedListener(this);
        // The range is forwarded only if begin > 0 and begin < end. A pair such as (7, 3) leaves
        // the view's default range in place.
        if (mBeginYear > 0 && mBeginYear < mEndYear) {
            dtView.setYearRange(mBeginYear, mEndYear);
        }

        // Example: a 2400-pixel-tall screen gives a height cap of 3*2400/4 = 1800. The window
        // height is min(1800, measured height).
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
        // Cancel does nothing beyond the shared dismiss that follows.
        if (id == R.id.btn_cancel) {
            // cancel only dismisses
        } else if (id == R.id.btn_confirm) {
            if (mOnDateTimeSelectListener != null) {
                // The listener receives the most recently stored values in the order year, month,
                // day, hour, minute, before the dialog is dismissed.
                mOnDateTimeSelectListener.onDateTimeSelected(mSelectYear, mSelectMonth, mSelectDay, mSelectHour, mSelectMinute);
            }
        }
        dismiss();
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        // These fields are overwritten on every report from the view, so only the last selection
        // is kept.
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;
        mSelectHour = hour;
        mSelectMinute = minute;
    }
}
