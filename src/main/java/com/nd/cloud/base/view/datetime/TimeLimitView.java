/*
 * Two-wheel hour-and-minute picker whose minute wheel offers only the values in a string list.
 * That list is read first from a resource array and can be replaced through setMinuteData.
 * Construction inflates the layout, fills the hour wheel with a number adapter set to the current
 * hour, fills the minute wheel from mList, and then registers this view as change listener on both
 * wheels. Each wheel change runs onChanged. It turns the hour index and the parsed minute string
 * into a time on the shared mCalendar and passes that time to the OnTimeSelectedListener, if one
 * is set.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.adapter.WheelNumberLimitAdapter;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeLimitView extends FrameLayout implements OnWheelChangedListener {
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

    private OnTimeSelectedListener mOnTimeSelectedListener;
    /**
     * 分钟间隔数据
     */
    private String[] minutes = getContext().getResources().getStringArray(R.array.co_base_view_time_minute);
    /**
     * Arrays.asList wraps minutes as a fixed-size list. This field is declared after minutes
     * because field initializers run in order, and both run after the FrameLayout constructor, so
     * getContext() is already set.
     */
    private List<String> mList = Arrays.asList(minutes);

    public TimeLimitView(Context context) {
        super(context);
        init(context);
    }

    public TimeLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Listeners are added only after both wheels have adapters, so onChanged never reads a wheel
     * that has none.
     */
    void configWheelView() {
        configHourView();
        configMinuteView(mList);
        addChangedListener();
    }

    void addChangedListener() {
        mWvHour.addChangingListener(this);
        mWvMinute.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = mCalendar;
        // The wheel arguments are ignored and both wheels are read directly, so the call with null
        // from setOnTimeSelectedListener works the same. The hour index is used as the hour
        // itself.
        calendar.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
        if (mList.isEmpty()) {
            calendar.set(Calendar.MINUTE, 0);
        } else {
            // The minute index picks an entry of mList, which is then parsed. With entries "00",
            // "15", "30", "45" and index 2, the reported minute is 30. A non-numeric entry makes
            // Integer.parseInt throw NumberFormatException.
            calendar.set(Calendar.MINUTE, Integer.parseInt(mList.get(mWvMinute.getCurrentItem())));
        }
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
        // The initial hour comes from a fresh Calendar, not from mCalendar. The minute wheel gets
        // no initial position in this class.
        wheelView.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    void configMinuteView(List<String> list) {
        WheelView wheelView = mWvMinute;
        // The adapter gets the list and its size, so wheel item indexes are positions in this
        // list, which onChanged relies on.
        WheelNumberLimitAdapter numberAdapter = new WheelNumberLimitAdapter(getContext(), list, list.size());
        wheelView.setViewAdapter(numberAdapter);
        wheelView.setTextColor(getColor(R.color.co_base_wheel_current),getColor(R.color.co_base_wheel_second));
        wheelView.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
        wheelView.setTextSize(20, 14);
    }

    /**
     * 设置当前小时和分钟
     *
     * @param hour
     * @param min
     */
    public void setCurrentTime(int hour, int min) {
        // min is treated as a minute-wheel index, not as a minute value. An index at or beyond the
        // list size returns before either wheel moves, so the hour is not set either.
        if (mList == null) return;
        if (min >= mList.size()) return;
        mWvHour.setCurrentItem(hour);
        mWvMinute.setCurrentItem(min);
    }

    /**
     * 设置分钟间隔数据
     * @param stringList
     */
    public void setMinuteData(List<String> stringList){
        if (stringList==null)return;
        // The listener is not called here unless the minute index lies beyond the new list and is
        // moved to its last entry. The next report parses the entry at the current minute index of
        // the new list.
        mList = stringList;
        configMinuteView(stringList);
        if (!stringList.isEmpty() && mWvMinute.getCurrentItem() >= stringList.size()) {
            mWvMinute.setCurrentItem(stringList.size() - 1);
        }
    }

    private int getColor(int id) {
        return getResources().getColor(id);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mOnTimeSelectedListener = listener;
        if (mOnTimeSelectedListener != null) {
            // The current wheel selection is reported to the new listener at once, without waiting
            // for a scroll.
            onChanged(null, -1, -1);
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int min);
    }
}
