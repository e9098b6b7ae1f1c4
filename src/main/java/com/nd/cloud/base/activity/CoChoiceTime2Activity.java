/*
 * Lets the user pick an hour and minute in a TimeView and returns them as a result. The two fields
 * start at the current time in onCreate and follow each onTimeSelected call. Confirm packs them
 * into a Date and an HH:mm string once, and onDestroy reports a cancel only if confirm never ran.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.view.datetime.TimeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceTime2Activity extends AbstractAppCompatActivity implements TimeView.OnTimeSelectedListener {

    private TimeView mTimeView;

    /**
     * The last reported time, used as-is for the hour and minute fields of Calendar.set.
     */
    private int mHour;
    private int mMinute;

    private Button mBtnConfirm;

    private boolean mReturnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_choice_time2);
        findComponent();
        bindEvent();
        Calendar calendar = Calendar.getInstance();
        // If the user never touches the view, confirm returns the hour and minute at which
        // onCreate ran.
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    void findComponent() {
        mTimeView = (TimeView) findViewById(R.id.mv_time);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    void bindEvent() {
        mTimeView.setOnTimeSelectedListener(this);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // Year, month and day are set to zero, so only the hour and minute of the Date
                    // carry meaning; the string keeps just HH:mm.
                    calendar.set(0, 0, 0, mHour, mMinute, 0);
                    Intent intent = new Intent();
                    intent.putExtra("time", calendar.getTime());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String dateString = format.format(calendar.getTime());
                    intent.putExtra("result", dateString);
                    intent.putExtra("time_str", dateString);
                    setResult(RESULT_OK, intent);
                    mReturnResult = true;
                }
                finish();
            }
        });
    }

    @Override
    public void onTimeSelected(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancel is reported only when no time was confirmed.
        if (!mReturnResult) {
            setResult(RESULT_CANCELED);
            mReturnResult = true;
        }
    }
}
