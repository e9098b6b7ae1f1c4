/*
 * A popup for choosing a date range. The begin and end text views each open a date dialog, which
 * writes the chosen day into that view as yyyy-MM-dd. The completion button parses both texts with
 * the same format and stretches the end to 23:59:59 of its day. It then passes the range to the
 * OnTimeFilterListener and dismisses the popup. The popup is three quarters of the screen wide and
 * as tall as the activity's content view was at construction.
 */
package com.nd.erp.todo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.cloud.base.dlg.DateDialog;
import com.nd.cloud.base.view.datetime.DateView;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnTimeFilterListener {
        void onTimeFilter(Date begin, Date end);
    }

    /**
     * One formatter both writes the dates in showDateDialog and parses them in onClick, so the two
     * stay consistent. It is used only from click and dialog callbacks.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private Activity mActivity;
    private OnTimeFilterListener mOnTimeFilterListener;
    private TextView mTvBegin;
    private TextView mTvEnd;
    private TextView mBtnCompleted;

    public TimePopupWindow(Activity activity, OnTimeFilterListener listener) {
        // The multiplication runs before the integer division, so a 1080 px wide screen gives 1080
        // * 3 / 4 = 810. The height is 0 if the content view has not been laid out yet.
        super(activity.getResources().getDisplayMetrics().widthPixels * 3/4, activity.findViewById(android.R.id.content).getHeight());
        mActivity = activity;
        mOnTimeFilterListener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.erp_todo_popup_time, null);
        setContentView(layout);
        mTvBegin = (TextView) layout.findViewById(R.id.tv_begin);
        mTvEnd = (TextView) layout.findViewById(R.id.tv_end);
        mTvBegin.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnCompleted = (TextView) layout.findViewById(R.id.btn_completed);
        mBtnCompleted.setOnClickListener(this);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The popup anchors to the android.R.id.content view found inside the given view. The x
        // offset, anchor width minus popup width (1080 - 810 = 270), lines up the right edges. The
        // y offset of minus the popup height lifts it by its own height.
        super.showAsDropDown(anchor.findViewById(android.R.id.content), anchor.getWidth() - getWidth(), -getHeight());
    }

    @Override
    public void onClick(View v) {
        if (v == mTvBegin) {
            showDateDialog(mTvBegin);
        } else if (v == mTvEnd) {
            showDateDialog(mTvEnd);
        } else {
            // If either date is still empty, a toast is shown and the popup stays open.
            if (mTvBegin.getText().length() == 0 || mTvEnd.getText().length() == 0) {
                ToastUtils.showShortSafe(v.getContext(), R.string.erp_todo_task_list_filter_time_require);
                return;
            }

            SimpleDateFormat dateFormat = FORMAT;
            try {
                Date begin = dateFormat.parse(mTvBegin.getText().toString());
                Date end = dateFormat.parse(mTvEnd.getText().toString());
                // Extend the end date to the last second of that day
                end.setHours(23);
                end.setMinutes(59);
                end.setSeconds(59);
                // Begin stays at 00:00:00, so picking the same day for both ends covers that whole
                // day.
                mOnTimeFilterListener.onTimeFilter(begin, end);
                this.dismiss();
            } catch (ParseException e) {
                // On a parse failure only the stack trace is printed; the listener is not called
                // and the popup stays open.
                e.printStackTrace();
            }
        }
    }

    private void showDateDialog(final TextView fill) {
        // The second constructor argument is passed as null.
        DateDialog dialog = new DateDialog(mActivity, null, new DateView.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int date) {
                Calendar calendar = Calendar.getInstance();
                // The dialog's month goes straight into Calendar.set, whose months are zero-based.
                // The current time of day is kept but dropped by the date-only format.
                calendar.set(year, month, date);
                fill.setText(FORMAT.format(calendar.getTime()));
                // The field is marked selected once filled; nothing here ever clears the selected
                // state.
                fill.setSelected(true);
            }
        });
        dialog.show();
    }

}
