/*
 * Shows hour and minute wheels and returns the picked time to the calling activity. onCreate finds
 * the views, wires the confirm button and fills both wheels, each starting at the current hour or
 * minute. Confirm reads the wheel indexes as the time, sets the result once and finishes, and
 * onDestroy reports a cancel only if no result was set.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.view.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceTimeActivity extends AbstractAppCompatActivity {

    private WheelView mWvHour;
    private WheelView mWvMinute;
    private Button mBtnConfirm;

    /**
     * Guards against setting the result twice across repeated taps and onDestroy.
     */
    private boolean mReturnResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_base_activity_choice_time);
        findComponent();
        bindEvent();
        configWheelView();
    }

    void findComponent() {
        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_minute);
        mBtnConfirm = (Button) findViewById(R.id.btn_right);
    }

    void bindEvent() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mReturnResult) {
                    Calendar calendar = Calendar.getInstance();
                    // Only the hour and minute are meaningful here; the zeroed date fields do not
                    // appear in the HH:mm string.
                    calendar.set(0, 0, 0, mWvHour.getCurrentItem(), mWvMinute.getCurrentItem(), 0);
                    Intent intent = new Intent();
                    intent.putExtra("time", calendar.getTime());
                    intent.putExtra("result", calendar.getTime());
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String dateString = format.format(calendar.getTime());
                    intent.putExtra("time_str", dateString);
                    // Putting result again replaces the Date stored under that key above, so the
                    // caller reads the HH:mm string there.
                    intent.putExtra("result", dateString);
                    setResult(RESULT_OK, intent);
                    mReturnResult = true;
                }
                finish();
            }
        });
    }

    void configWheelView() {
        configHourView();
        configMinuteView();
    }

    void configHourView() {
        WheelView wvHour = mWvHour;
        // Counts 24 values from 0, so an index is the hour itself.
        WheelNumberAdapter hourAdapter = new WheelNumberAdapter(getApplicationContext(), 0, 24);
        wvHour.setViewAdapter(hourAdapter);
        wvHour.setTextColor(getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second));
        wvHour.setTextColor(new int[]{
                getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third)
        });
        wvHour.setTextSize(20, 14);
        // Each wheel starts at the current clock value, read at the moment it is configured.
        wvHour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    void configMinuteView() {
        WheelView wvMinute = mWvMinute;
        // 60 values from 0 make the minute index equal to the minute.
        WheelNumberAdapter minuteAdapter = new WheelNumberAdapter(getApplicationContext(), 0, 60);
        wvMinute.setViewAdapter(minuteAdapter);
        wvMinute.setTextColor(getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second));
        wvMinute.setTextColor(new int[]{
                getColor(R.color.co_base_wheel_current),
                getColor(R.color.co_base_wheel_second),
                getColor(R.color.co_base_wheel_third)
        });
        wvMinute.setTextSize(20, 14);
        wvMinute.setCurrentItem(Calendar.getInstance().get(Calendar.MINUTE));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an activity closed without confirming reports a cancel.
        if (!mReturnResult) {
            setResult(RESULT_CANCELED);
            mReturnResult = true;
        }
    }
}
