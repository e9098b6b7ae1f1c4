package com.nd.sdp.android.ndvote.groupstatistics.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * A publish page's end time item: it shows the time set (none: a hint), and a tap picks a day, then an hour, which
 * set the value.
 */
public class PublishSelectTimeItemView extends AppCompatTextView {

    public PublishSelectTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value that the picked time sets; the picking starts at the value, else at the time given (null: now). */
    public void setData(MutableLiveData<Date> liveData, Date startTime) {
        setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            Date shown = liveData.getValue() != null ? liveData.getValue() : startTime;
            if (shown != null) {
                calendar.setTime(shown);
            }
            new DatePickerDialog(getContext(), (datePicker, year, month, day) -> {
                calendar.set(year, month, day);
                new TimePickerDialog(getContext(), (timePicker, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    liveData.setValue(calendar.getTime());
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    public void setTime(Date time) {
        setText(getContext().getString(R.string.ndvote_group_publish_end_time,
                time == null ? getContext().getString(R.string.ndvote_group_publish_end_time_none) : GroupUtil.getVoteTime(time)));
    }
}
