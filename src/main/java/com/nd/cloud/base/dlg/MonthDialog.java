/*
 * Shows a bottom-anchored dialog with a title, a MonthView and cancel and confirm buttons. The
 * dialog registers itself as the MonthView's listener and keeps the latest year and month it
 * reports. Those values go to the caller's listener only when confirm is tapped, and either button
 * dismisses the dialog.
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
import com.nd.cloud.base.view.datetime.MonthView;
import com.nd.cloud.base.view.datetime.MonthView.OnMonthSelectListener;

public class MonthDialog extends AlertDialog implements View.OnClickListener, OnMonthSelectListener {

    private final String mTitle;
    private final OnMonthSelectListener mOnMonthSelectListener;
    private int mSelectYear;
    /**
     * Stay 0 until the MonthView reports a selection, so confirming before any selection passes
     * year 0 and month 0.
     */
    private int mSelectMonth;
    /**
     * Read only in onCreate, so setYearRange must be called before the dialog is first shown to
     * take effect.
     */
    private int mBeginYear;
    private int mEndYear;

    public MonthDialog(Context context, String title, OnMonthSelectListener onMonthSelectListener) {
        super(context, R.style.co_base_dialog);
        this.mTitle = title;
        this.mOnMonthSelectListener = onMonthSelectListener;
    }

    public void setYearRange(int beginYear, int endYear) {
        this.mBeginYear = beginYear;
        this.mEndYear = endYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_month, null);
        rootView.setMinimumWidth(displayWidth);

        Button mBtnCancel = (Button)rootView.findViewById(R.id.btn_cancel);
        Button mBtnConfirm = (Button)rootView.findViewById(R.id.btn_confirm);
        TextView mTxtTitle = (TextView)rootView.findViewById(R.id.tv_title);
        MonthView mMonthView = (MonthView)rootView.findViewById(R.id.mv_month);

        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTxtTitle.setText(mTitle);

        mMonthView.setOnMonthSelectedListener(this);

        // A range is applied only when it is positive and strictly increasing: 2010 to 2020 is
        // passed on, while 2020 to 2020 or the unset 0 to 0 leaves the MonthView's own range.
        if (mBeginYear > 0 && mBeginYear < mEndYear) {
            mMonthView.setYearRange(mBeginYear, mEndYear);
        }

        // Caps the window at three quarters of the screen height, shrinking to the measured
        // content height when that is smaller.
        int maxHeight = displayHeight * 3 / 4;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = displayWidth;
            layoutParams.height = Math.min(maxHeight, rootView.getMeasuredHeight());
            getWindow().setAttributes(layoutParams);
        }

        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            // cancel only dismisses
        } else if (i == R.id.btn_confirm) {
            // The caller's listener may be null, in which case confirm just dismisses.
            if (mOnMonthSelectListener != null) {
                mOnMonthSelectListener.onMonthSelected(mSelectYear, mSelectMonth);
            }
        }
        dismiss();
    }

    @Override
    public void onMonthSelected(int year, int month) {
        mSelectYear = year;
        mSelectMonth = month;
    }
}
