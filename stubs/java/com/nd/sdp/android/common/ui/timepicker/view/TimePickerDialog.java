// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: a dialog with
// a header that shows the picked value, a date picker, a time picker when asked (minutes in the given step), and OK,
// which hands the picked value to the listener.
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialog extends Dialog {
    private final Calendar current;
    private final boolean withTime;
    private final int minuteOffset;
    private OnResultListener listener;
    private TextView header;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerDialog(Context context, Calendar current, boolean withTime, int minuteOffset) {
        super(context);
        this.current = current;
        this.withTime = withTime;
        this.minuteOffset = minuteOffset;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(getContext());
        int headerId = getContext().getResources().getIdentifier("tv_date_and_time", "id", getContext().getPackageName());
        if (headerId != 0) {
            header.setId(headerId);
        }
        layout.addView(header);
        datePicker = new DatePicker(getContext());
        datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> showPicked());
        layout.addView(datePicker);
        if (withTime) {
            timePicker = new TimePicker(getContext());
            timePicker.setIs24HourView(true);
            timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(current.get(Calendar.MINUTE) / minuteOffset * minuteOffset);
            timePicker.setOnTimeChangedListener((view, hour, minute) -> showPicked());
            layout.addView(timePicker);
        }
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onResult(new TimePickerResult[]{new TimePickerResult(picked())});
            }
            dismiss();
        });
        layout.addView(ok);
        setContentView(layout);
        showPicked();
    }

    private Calendar picked() {
        Calendar picked = (Calendar) current.clone();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute() / minuteOffset * minuteOffset);
        }
        return picked;
    }

    private void showPicked() {
        header.setText(new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault())
                .format(picked().getTime()));
    }
}
