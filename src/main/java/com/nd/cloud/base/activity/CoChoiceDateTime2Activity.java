/*
 * Lets the user pick a date and time in a DateTimeView and returns it to the caller. The five
 * fields start at the current time in onCreate and are replaced whenever the view reports a
 * selection. Confirm turns them into a Date and a yyyy-MM-dd HH:mm string and sets them as the
 * result once, and onDestroy reports a cancel only if confirm never ran.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.DateTimeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceDateTime2Activity extends AbstractAppCompatActivity implements DateTimeView.OnDateTimeSelectedListener {

    private DateTimeView mDateTimeView;

    /**
     * Selected values; mMonth goes straight to Calendar.set, so it is read as a 0-based month like
     * Calendar's own.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private Button mBtnConfirm;

    /**
     * Set after the first confirm so that repeated taps and onDestroy leave the first result in
     * place.
     */
    private boolean mReturnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_choice_datetime2);
        findComponent();
        bindEvent();
        // Seeded after the listener is bound; if the user picks nothing, confirm returns the time
        // at which onCreate ran.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    void findComponent() {
        mDateTimeView = (DateTimeView) findViewById(R.id.mv_datetime);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    void bindEvent() {
        mDateTimeView.setOnTimeSelectedListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // Seconds are set to 0 to match the minute-level string.
                    calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0);
                    Intent intent = new Intent();
                    intent.putExtra("time", calendar.getTime());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    String dateString = format.format(calendar.getTime());
                    intent.putExtra("result", dateString);
                    // The caller gets a Date under time and the same formatted string under both
                    // result and time_str.
                    intent.putExtra("time_str", dateString);
                    setResult(RESULT_OK, intent);
                    mReturnResult = true;
                }
                finish();
            }
        });
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mHour = hour;
        mMinute = minute;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A close without a confirmed result is reported as cancelled.
        if (!mReturnResult) {
            setResult(RESULT_CANCELED);
            mReturnResult = true;
        }
    }
}
