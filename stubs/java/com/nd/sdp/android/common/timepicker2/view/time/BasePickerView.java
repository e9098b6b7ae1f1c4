// Stand-in for the maker's time picker library (com.nd.sdp.android.common.timepicker2), which no registry serves: a
// dialog with the platform's date and time pickers, a row for each time (two for a range), OK and Cancel.
package com.nd.sdp.android.common.timepicker2.view.time;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BasePickerView {
    private final AlertDialog mDialog;

    public BasePickerView(Context context, DisplayType displayType, Calendar[] times, OnResultListener resultListener,
                          OnCancelListener cancelListener) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        List<DatePicker> dates = new ArrayList<>();
        List<TimePicker> clocks = new ArrayList<>();
        for (Calendar time : times) {
            if (displayType.date) {
                DatePicker date = new DatePicker(context);
                date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
                rows.addView(date);
                dates.add(date);
            }
            if (displayType.time) {
                TimePicker clock = new TimePicker(context);
                clock.setIs24HourView(true);
                clock.setHour(time.get(Calendar.HOUR_OF_DAY));
                clock.setMinute(time.get(Calendar.MINUTE));
                rows.addView(clock);
                clocks.add(clock);
            }
        }
        mDialog = new AlertDialog.Builder(context).setView(rows)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<Calendar> picked = new ArrayList<>();
                    for (int i = 0; i < times.length; i++) {
                        Calendar time = (Calendar) times[i].clone();
                        if (displayType.date) {
                            DatePicker date = dates.get(i);
                            time.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
                        }
                        if (displayType.time) {
                            time.set(Calendar.HOUR_OF_DAY, clocks.get(i).getHour());
                            time.set(Calendar.MINUTE, clocks.get(i).getMinute());
                        }
                        picked.add(time);
                    }
                    if (resultListener != null) {
                        resultListener.onResultTime(picked, null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
