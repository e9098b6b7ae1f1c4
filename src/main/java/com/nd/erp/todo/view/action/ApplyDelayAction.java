/*
 * Shows a popup for requesting a later deadline on a task and sends the request to the server.
 * showRequestDelay builds the view and lets the user pick a new time in one of two ways: quick
 * buttons that add a fixed span to the current end date, or day, hour and half-hour wheels. It
 * also loads reason suggestions from a per-user cache and then from the server. Every time choice
 * writes into one shared Calendar, which confirm formats and passes to requestApplyDelayTask;
 * applyDelayTask runs the API call off the main thread, and the result becomes done or fail on the
 * listener.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ArrayWheelAdapter;
import com.nd.erp.todo.adapter.CalendarWheelAdapter;
import com.nd.erp.todo.adapter.MyNumericWheelAdapter;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请延单
 */
public class ApplyDelayAction extends Action {

    /**
     * Per-user config key under which the last fetched delay reasons are stored as JSON.
     */
    private static final String KEY_DELAYREASONLIST = "delayReasonList";

    /**
     * Set by showRequestDelay and read by resetDelayDayColor and the response toasts, so those
     * need showRequestDelay to have run first.
     */
    private Context context;

    public ApplyDelayAction(ActionListener actionListener) {
        super(actionListener);
    }
    /**
     * The six quick-span buttons, kept as fields so resetDelayDayColor can restore all of them.
     */
    private TextView delay1,delay2,delay3,delay4,delay5,delay6;
    /**
     * Builds and shows the delay popup; count is the number of earlier delay requests, and endDate
     * is the current deadline and the base for every quick-span button.
     */
    public void showRequestDelay(String portraitUrl, String name, final String ouPersonCode,final String code,  int count, final Date endDate, View parent, final Context context) {
        this.context = context;
        final View view         = LayoutInflater.from(context).inflate(R.layout.erp_todo_popup_delayed, null);
        final ImageView avatar  = (ImageView)view.findViewById(R.id.head);
        HeadImageLoader.displayHead(portraitUrl,R.drawable.brametra_default_portrait, avatar);
        ((TextView)view.findViewById(R.id.name)).setText(name);

        //设置已申请延单次数
        TextView tvCount = (TextView)view.findViewById(R.id.textView5);
        String strCount = String.valueOf(count);
        String strAlas = "已向" + name + "申请延单" + strCount + "次";
        SpannableStringBuilder builder = new SpannableStringBuilder(strAlas);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        // lastIndexOf finds the count at the end of the sentence even if the name contains the
        // same digits: with a name ending in 3 and a count of 3, only the final 3 is coloured.
        int index = strAlas.lastIndexOf(strCount);
        builder.setSpan(colorSpan, index, index + strCount.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCount.setText(builder);

        final TextView delayUnitl  = (TextView)view.findViewById(R.id.textView7);
        // dateEnd stays at the original deadline, while cacDate holds the chosen deadline that
        // confirm sends; both start from endDate, so confirming without a choice sends the
        // unchanged deadline.
        final Calendar dateEnd = Calendar.getInstance();
        dateEnd.setTime(endDate);

        final Calendar cacDate = Calendar.getInstance();
        cacDate.setTime(endDate);

        delayUnitl.setText(getHint(cacDate));

         delay1= (TextView) view.findViewById(R.id.delay1);
        delay2= (TextView) view.findViewById(R.id.delay2);
        delay3= (TextView) view.findViewById(R.id.delay3);
        delay4= (TextView) view.findViewById(R.id.delay4);
        delay5= (TextView) view.findViewById(R.id.delay5);
        delay6= (TextView) view.findViewById(R.id.delay6);
        View.OnClickListener onDelayClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDelayDayColor();
                ((TextView)v).setTextColor(0xFFFF5A5A);
                // Each click starts from dateEnd rather than from the last choice, so pressing +1
                // and then +2 gives the deadline plus two days, not three.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateEnd.getTimeInMillis());
                if (R.id.delay1 == v.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                else if (R.id.delay2 == v.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 2);
                }
                else if (R.id.delay3 == v.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 3);
                }
                else if (R.id.delay4 == v.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                }
                else if (R.id.delay5 == v.getId()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 14);
                }
                else if (R.id.delay6 == v.getId()) {
                    // Adding a month lets Calendar clamp the day, so the 31st of a month followed
                    // by a 30-day month lands on the 30th.
                    calendar.add(Calendar.MONTH, 1);
                }
                cacDate.setTimeInMillis(calendar.getTimeInMillis());
                delayUnitl.setText(getHint(calendar));
            }
        };
        delayUnitl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the hint reveals the wheel panel for picking an exact day and time.
                view.findViewById(R.id.datawheel).setVisibility(View.VISIBLE);
            }
        });

        delay1.setOnClickListener(onDelayClick);
        delay2.setOnClickListener(onDelayClick);
        delay3.setOnClickListener(onDelayClick);
        delay4.setOnClickListener(onDelayClick);
        delay5.setOnClickListener(onDelayClick);
        delay6.setOnClickListener(onDelayClick);

        final TextView reason = ((TextView)view.findViewById(R.id.reason));

        final ListView listView = ((ListView) view.findViewById(R.id.reasonList));

        // Shows the cached reasons at once; any exception while parsing or adapting the cache is
        // printed and ignored, and the list stays as it was until the server answers.
        try {
            List<EnTaskReason> cacheTaskReasons = JSONHelper.parseArray(BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(KEY_DELAYREASONLIST, ""), EnTaskReason.class);
            listView.setAdapter(new ArrayAdapter<EnTaskReason>(context, R.layout.erp_todo_item_reason, cacheTaskReasons));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        ThreadUtil.runBackground(new Runnable() {

            @Override
            public void run() {

                // Runs on a background thread; a null result keeps the cached list on screen.
                final List<EnTaskReason> taskReasons = ApiWrapper.getTaskReason(UserWrapper.getCurrentUserId(), CODE_REQUEST_DELAY,10);

                if (taskReasons == null) {
                    return;
                }

                // The fresh list replaces the cache for the next popup. The adapter swap is posted
                // to the main thread because views may only be changed there.
                BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_DELAYREASONLIST, JSONHelper.serialize(taskReasons));

                sHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        ArrayAdapter<EnTaskReason> listAdapter = new ArrayAdapter<EnTaskReason>(context, R.layout.erp_todo_item_reason, taskReasons);

                        listView.setAdapter(listAdapter);
                    }
                });
            }
        });

        //理由的值
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion puts its text into the reason field that confirm reads.
                reason.setText(listView.getAdapter().getItem(position).toString());
            }
        });

        int color[] = { 0, 0 };

        final WheelView day = (WheelView) view.findViewById(R.id.day);
         final WheelView hour = (WheelView) view.findViewById(R.id.hour);
        final WheelView minute = (WheelView) view.findViewById(R.id.minute);
        //相对于本地的时间，将其设为默认显示时间
        hour.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        int textcolor = 0xFF74C38C;
        int textGrayColor = 0xFF888888;

        // add listeners
        OnWheelChangedListener listener = new OnWheelChangedListener()
        {
            // Rebuilds the deadline from the three wheels whenever any of them moves. The day
            // index is added as days to now, the hour is the wheel index plus the start hour of
            // its adapter, and the minute item gives 0 or 30.
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // A wheel choice replaces any quick-span choice, so that highlight is cleared.
                resetDelayDayColor();
                int n_day = day.getCurrentItem();
                int n_hour = hour.getCurrentItem();
                int n_minute = minute.getCurrentItem();
                Calendar temtime = Calendar.getInstance();

                // Moving to day 0 limits the hours to those after the current hour and converts
                // the index. For example, at 14:xx with full-day index 16, the adapter becomes
                // 15..23 and the index becomes 16-14-1=1, which is still hour 16.
                if (wheel == day && n_day == 0) {
                    // 当天只能选择下一个小时之后的时间
                    int n_hour_temp = hour.getCurrentItem();
                    int cur_hour = temtime.get(Calendar.HOUR_OF_DAY);
                    MyNumericWheelAdapter numericWheelAdapter = new MyNumericWheelAdapter(context,cur_hour + 1,23);
                    numericWheelAdapter.setTextSize(18);
                    hour.setViewAdapter(numericWheelAdapter);
                    hour.setCurrentItem(Math.min(Math.max(0, n_hour_temp - cur_hour - 1), 23 - cur_hour));
                }
                else if (wheel == day && hour.getViewAdapter().getItemsCount() != 24) {
                    int itemcnt = hour.getViewAdapter().getItemsCount();
                    int curhour = 24 - itemcnt;
                    MyNumericWheelAdapter numericWheelAdapter = new MyNumericWheelAdapter(context, 0, 23);
                    numericWheelAdapter.setTextSize(18);
                    hour.setViewAdapter(numericWheelAdapter);
                    hour.setCurrentItem(curhour + n_hour);
                }

                n_hour = hour.getCurrentItem();
                int nItemsCount = hour.getViewAdapter().getItemsCount();
                // The number of missing items equals the adapter's start hour, 0 for the full day,
                // so adding it to the index gives the real hour of day.
                nItemsCount = 24 - nItemsCount;
                temtime.add(Calendar.DAY_OF_YEAR, n_day);
                temtime.set(Calendar.HOUR_OF_DAY, n_hour+nItemsCount);
                temtime.set(Calendar.MINUTE, n_minute == 0 ? 0 : 30);

                delayUnitl.setText(getHint(temtime));
                // Stored in cacDate so that confirm sends the wheel choice.
                cacDate.setTimeInMillis(temtime.getTimeInMillis());
            }
        };

        day.addChangingListener(listener);
        hour.addChangingListener(listener);
        minute.addChangingListener(listener);

        // The adapters are attached after the listeners. The hour wheel starts with the hours
        // after the current one, the same range the day-0 branch uses.
        CalendarWheelAdapter dayWheelAdapter = new CalendarWheelAdapter(context);
        dayWheelAdapter.setTextSize(18);

        day.setViewAdapter(dayWheelAdapter);
        day.setShadowEnabled(false);
        day.setShadowColors(color);
        day.setTextColor(textcolor,textGrayColor);

        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        //小时刻度从下一个小时开始
        MyNumericWheelAdapter numericWheelAdapter = new MyNumericWheelAdapter(context,curHour+1,23);
        numericWheelAdapter.setTextSize(18);

        hour.setViewAdapter(numericWheelAdapter);
        hour.setShadowEnabled(false);
        hour.setShadowColors(color);
        hour.setTextColor(textcolor, textGrayColor);

        // Minutes come in half-hour steps; the listener maps item 0 to :00 and any other item to
        // :30.
        String minuteStr[] = {"0", "30"};
        ArrayWheelAdapter minuteWheelAdapter = new ArrayWheelAdapter(context, minuteStr);
        minuteWheelAdapter.setTextSize(18);

        minute.setViewAdapter(minuteWheelAdapter);
        minute.setShadowEnabled(false);
        minute.setShadowColors(color);
        minute.setTextColor(textcolor, textGrayColor);

        final PopupWindow popup = showPopup(view, parent);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                notifyCancel();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank or whitespace-only reason keeps the popup open with a toast. Otherwise
                // the chosen deadline is formatted as yyyy-MM-dd HH:mm and sent before the popup
                // closes.
                String text = reason.getText().toString();

                if (text != null && !text.trim().equals("")) {

                    requestApplyDelayTask(ouPersonCode,code,sFormat.format(cacDate.getTime()), reason.getText().toString(),context);
                    popup.dismiss();
                }
                else {
                    Toast.makeText(context,"请输入意见内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 申请延单进行网络处理
     */
    private void requestApplyDelayTask(final String ouPersonCode, final String code, final String date, final String reason,final Context context) {

        // Errors are logged, and the listener is told of the failure.
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                notifyFail();
            }
        };
        // Only a response whose code is "Y" counts as success. Any other code shows the server's
        // resultStr, and a null response or code shows a generic failure toast; both cases end in
        // notifyFail.
        SubscriberOnNextListener<EnResponse> nextListener = new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse enTasks) {
                if(null != enTasks && enTasks.getcode() != null)
                {
                    if (enTasks.getcode().equals("Y")) {
                        notifyDone(null);
                    }
                    else {
                        Toast.makeText(ApplyDelayAction.this.context,enTasks.getresultStr(),Toast.LENGTH_LONG).show();
                        notifyFail();
                    }
                }
                else{
                    Toast.makeText(ApplyDelayAction.this.context,"申请延单失败",Toast.LENGTH_LONG).show();
                    notifyFail();
                }

            }
        };
        // The ProgressSubscriber receives both listeners and the context, and subscribing it
        // starts the call.
        ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<>(true, true, nextListener, onErrorListener, context);
        applyDelayTask(ouPersonCode, code,date, reason,subscriber);
    }

    /**
     * True only when both dates are non-null and share day of month, month and year; the time of
     * day is ignored.
     */
    private static boolean sameDate(Date thisDate, Date date) {
        return thisDate != null && date != null && thisDate.getDate() == date.getDate()
                && thisDate.getMonth() == date.getMonth() && thisDate.getYear() == date.getYear();
    }

    /**
     * Builds the deadline label: 今天 when the date is today, otherwise the weekday name from
     * DAY_OF_WEEK (1 is Sunday through 7 Saturday), followed by a comma and the month, day and
     * time. For example, a Wednesday deadline reads 周三 followed by MM月dd日  HH:mm.
     */
    private static String getHint( Calendar calendar1 	) {

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm", Locale.CHINESE);
        Calendar calendar    = Calendar.getInstance();

        String retValue = null;

        if (sameDate(calendar1.getTime(), calendar.getTime())) {
            retValue = "今天";
        }
        else {
            switch (calendar1.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    retValue    = "周日";
                    break;
                case 2:
                    retValue    = "周一";
                    break;
                case 3:
                    retValue    = "周二";
                    break;
                case 4:
                    retValue    = "周三";
                    break;
                case 5:
                    retValue    = "周四";
                    break;
                case 6:
                    retValue    = "周五";
                    break;
                case 7:
                    retValue    = "周六";
                    break;

            }
        }

        retValue        += "," + format.format(calendar1.getTime());

        return retValue;
    }

    /**
     * Restores the default colour state list on all six quick buttons. It runs before one button
     * is highlighted and whenever a wheel moves, so at most one highlight shows.
     */
    private void resetDelayDayColor()
    {
        delay1.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
        delay2.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
        delay3.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
        delay4.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
        delay5.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
        delay6.setTextColor(ContextCompat.getColorStateList(context, R.color.erp_todo_popup_delayed_date_color));
    }

    /**
     * 在后台线程调用申请延单接口，结果回到主线程
     */
    private static void applyDelayTask(final String ouPersonCode, final String code, final String date, final String reason,final Subscriber<EnResponse> subscriber)
    {
        // The API call runs inside the Observable; a thrown exception is printed and passed to
        // onError, and onCompleted follows in both cases.
        Observable observable = Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    subscriber.onNext(ApiWrapper.applyDelayTask(ouPersonCode, code, date, reason)); // 调用API
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        // The work runs on the io scheduler and the subscriber's callbacks run on the Android main
        // thread, so they can touch views and show toasts.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }
}
