/*
 * Hour-and-minute picker built from two wheels of consecutive numbers, where the item index is
 * itself the hour or minute. Construction inflates the shared time layout, fills both wheels with
 * number adapters and positions them at the hour and minute that mCalendar held when the view was
 * created. It then registers this view as change listener on both wheels. Each change runs
 * onChanged, which copies both indexes into mCalendar and forwards the resulting hour and minute
 * to the OnTimeSelectedListener, if one is set.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class TimeView extends FrameLayout implements OnWheelChangedListener{

    /**
     * 小时选择控件
     */
    private WheelView mWvHour;
    /**
     * 分钟选择控件
     */
    private WheelView mWvMinute;
    /**
     * 时间控制
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Null until setOnTimeSelectedListener is called; onChanged skips the callback while it is
     * null.
     */
    private TimeView.OnTimeSelectedListener mOnTimeSelectedListener;

    public TimeView(Context context) {
        super(context);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_time, this, true);
        mWvHour = (WheelView) findViewById(R.id.wv_hour);
        mWvMinute = (WheelView) findViewById(R.id.wv_minute);

        configWheelView();
    }

    /**
     * Order matters: both wheels get adapters and positions before listeners are added, so
     * onChanged never reads an unconfigured wheel.
     */
    void configWheelView() {
        configHourView();
        configMinuteView();
        addChangedListener();
    }

    void addChangedListener() {
        mWvHour.addChangingListener(this);
        mWvMinute.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = mCalendar;
        calendar.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
        // The minute index is stored directly as the minute, so item 7 reports minute 7. The
        // result is read back through Calendar.get, so the reported pair is what the lenient
        // calendar holds after these sets. Only hour, minute and second are overwritten; the date
        // fields keep the creation date.
        calendar.set(Calendar.MINUTE, mWvMinute.getCurrentItem());
        calendar.set(Calendar.SECOND, 0);
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelected(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
    }

    void configHourView() {
        WheelView wheelView = mWvHour;
        WheelNumberAdapter numberAdapter = new WheelNumberAdapter(getContext(), 0, 24);
        wheelView.setViewAdapter(numberAdapter);
        wheelView.setTextColor(getColor(R.color.co_base_wheel_current),getColor(R.color.co_base_wheel_second));
        wheelView.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
        wheelView.setTextSize(20, 14);
        // mCalendar still holds the creation time here, because onChanged has not run yet.
        wheelView.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
    }

    void configMinuteView() {
        WheelView wheelView = mWvMinute;
        WheelNumberAdapter numberAdapter = new WheelNumberAdapter(getContext(), 0, 60);
        wheelView.setViewAdapter(numberAdapter);
        wheelView.setTextColor(getColor(R.color.co_base_wheel_current),getColor(R.color.co_base_wheel_second));
        wheelView.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
        wheelView.setTextSize(20, 14);
        // Hour and minute both come from mCalendar, so they describe the same instant.
        wheelView.setCurrentItem(mCalendar.get(Calendar.MINUTE));
    }

    /**
     * 设置当前小时和分钟
     * @param hour
     * @param min
     */
    public void setCurrentTime(int hour , int min){
        // The values go straight to the wheels as indexes, with no range check.
        mWvHour.setCurrentItem(hour);
        mWvMinute.setCurrentItem(min);
    }

    private int getColor(int id){
        return getResources().getColor(id);
    }

    public void setOnTimeSelectedListener(TimeView.OnTimeSelectedListener listener) {
        mOnTimeSelectedListener = listener;
        if (mOnTimeSelectedListener != null) {
            // onChanged ignores its arguments, so null and -1 only satisfy the signature. The call
            // pushes the current selection to the new listener at once.
            onChanged(null, -1, -1);
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int min);
    }
}
