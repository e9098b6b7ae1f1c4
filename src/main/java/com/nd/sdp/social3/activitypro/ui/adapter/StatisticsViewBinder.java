/*
 * Binds a statistics summary card: the searched date range, a circular progress bar, the
 * percentage of sign-in time over activity time, and formatted sign-in, activity and total
 * durations. Each duration goes through TimeFormat, which converts it to hours and switches to a
 * scaled string above 9999 hours; in that case its label gets a down arrow and a tag holding the
 * exact hours. One shared click listener builds a popup below the tapped view that shows either
 * that tag or a fixed help text for the activity-time help icon. timeFormat splits each duration
 * string at its decimal point so the two parts get different sizes.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;
import com.nd.sdp.social3.activitypro.view.progressbar.CircleBarView;
import com.nd.sdp.social3.activitypro.view.progressbar.DpOrPxUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.NumberFormat;

public class StatisticsViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsEntity, StatisticsViewBinder.StatisticsHolder> {

    /**
     * Shared by the help icon and by every label that shows an arrow, so it decides from the
     * clicked view what to show; each tap builds a fresh PopupWindow holding a single centred
     * TextView.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        Context context = view.getContext();
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(getDrawable(context, R.drawable.act_bg_message));
        popupWindow.setOutsideTouchable(true);
        TextView tv = new TextView(context);
        tv.setTextColor(getColor(context, R.color.color7));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setGravity(Gravity.CENTER);
        // Padding is 5dp left and right and 3dp top and bottom, converted to pixels for the
        // current density.
        int paddingTopBottom = DpOrPxUtils.dip2px(context, 3);
        int paddingLeftRight = DpOrPxUtils.dip2px(context, 5);
        tv.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        popupWindow.setContentView(tv);
        // Takes the screen coordinates of the clicked view; the popup's top is then placed at the
        // view's bottom edge, y plus its height.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The help icon's popup is shifted 90dp to the left of the icon and shows a fixed help
        // string rather than a tag.
        if (view.getId() == R.id.activity_time_help) {
            int offset = DpOrPxUtils.dip2px(context, 90);
            tv.setText(context.getString(R.string.act_statistics_activity_time_help));
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - offset, y + view.getHeight());
        } else {
            // Other views show their tag, which onBindViewHolder sets to the exact hour string; a
            // view without a tag gives an empty popup.
            tv.setText(view.getTag() == null ? "" : view.getTag().toString());
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y + view.getHeight());
        }

    };

    @Override
    protected StatisticsHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.act_item_statistics_info, viewGroup, false);
        StatisticsHolder holder = new StatisticsHolder(view);
        // The help icon needs no item data, so its listener is attached once per holder, while the
        // duration labels get theirs in onBindViewHolder because they depend on the values.
        holder.activityTimeHelp.setOnClickListener(mOnClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(StatisticsHolder holder, StatisticsActivity.StatisticsEntity statisticsEntity) {
        // A null entity returns at once, leaving whatever a recycled card showed before.
        if (statisticsEntity == null) {
            return;
        }
        Context context = holder.itemView.getContext();

        // The date line is written only when both ends are present, each formatted as yyyy/MM/dd
        // into the search-time string.
        if (statisticsEntity.getBeginTime() != null && statisticsEntity.getEndTime() != null) {
            String start = DateUtil.getDateFormatString(statisticsEntity.getBeginTime(), "yyyy/MM/dd");
            String end = DateUtil.getDateFormatString(statisticsEntity.getEndTime(), "yyyy/MM/dd");
            holder.searchTime.setText(context.getString(R.string.act_statistics_search_time, start, end));
        }

        if (statisticsEntity.getStatistics() != null) {
            long signDuration = statisticsEntity.getStatistics().getSignDuration();
            long activityDuration = statisticsEntity.getStatistics().getActivityDuration();
            float totalDuration = statisticsEntity.getStatistics().getTotalDuration();
            // Progress is sign-in duration over activity duration as a percentage; for example,
            // 1800 over 7200 gives 25.
            holder.circleBarProgress.setProgressNum((float) signDuration / activityDuration * 100, 1500);
            //活动时长为0时显示默认值
            String percent = context.getString(R.string.act_statistics_percent_default);
            if (activityDuration != 0) {
                // Setting a minimum of one fraction digit also lifts the percent instance's
                // maximum to one, so 1800 over 7200 gives "25.0%" and a ratio of 0.2567 gives
                // "25.7%", written with the locale's separator.
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(1);
                float perc = (float) signDuration / activityDuration;
                percent = numberFormat.format(perc);
            }
            // Digits before the first "." get 36sp and the rest, such as ".0%", gets 17sp; when
            // the text has no "." at all, the whole text takes 36sp.
            int index = percent.indexOf(".");
            if (index < 0) {
                index = percent.length();
            }
            SpannableString spannableString = new SpannableString(percent);
            spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(17, true), index, percent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.percent.setText(spannableString);
            //设置签到时间和签到的小时数（用于显示详情）
            TimeFormat signTimeFormatInstance = new TimeFormat(context, signDuration);
            TimeFormat activityTimeFormat = new TimeFormat(context, activityDuration);
            String number = context.getString(R.string.act_statistics_percent_number, signTimeFormatInstance.format(), activityTimeFormat.format());
            int indexOf = number.indexOf("/");
            SpannableString ssNum = new SpannableString(number);
            // Colours the text before the first "/" in the resource output, so the layout of the
            // number resource decides what is highlighted.
            ssNum.setSpan(new ForegroundColorSpan(getColor(context, R.color.color14)), 0, indexOf, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.percentNumber.setText(ssNum);

            //签到时间大于9999小时时,显示向下箭头，点击展示详情
            timeFormat(holder.signTimeDuration, signTimeFormatInstance.format());
            if (signTimeFormatInstance.showArrow()) {
                Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic size is applied first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.signTimeLabel.setCompoundDrawables(null, null, drawable, null);
                holder.signTimeLabel.setOnClickListener(mOnClickListener);
                holder.signTimeLabel.setTag(signTimeFormatInstance.getTimeHourFormat());
            } else {
                // Every branch resets the listener, drawable and tag, because a recycled label may
                // still carry the arrow and tag of an earlier item.
                holder.signTimeLabel.setOnClickListener(null);
                holder.signTimeLabel.setCompoundDrawables(null, null, null, null);
                holder.signTimeLabel.setTag(null);
            }
            //活动时间
            timeFormat(holder.activityTimeDuration, activityTimeFormat.format());
            if (activityTimeFormat.showArrow()) {
                Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.activityTimeLabel.setCompoundDrawables(null, null, drawable, null);
                holder.activityTimeLabel.setOnClickListener(mOnClickListener);
                holder.activityTimeLabel.setTag(activityTimeFormat.getTimeHourFormat());
            } else {
                holder.activityTimeLabel.setOnClickListener(null);
                holder.activityTimeLabel.setCompoundDrawables(null, null, null, null);
                holder.activityTimeLabel.setTag(null);
            }
            //总计
            TimeFormat timeTotalFormat = new TimeFormat(context, totalDuration);
            timeFormat(holder.timeTotal, timeTotalFormat.format());
            if (timeTotalFormat.showArrow()) {
                Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.timeTotalLabel.setCompoundDrawables(null, null, drawable, null);
                holder.timeTotalLabel.setOnClickListener(mOnClickListener);
                holder.timeTotalLabel.setTag(timeTotalFormat.getTimeHourFormat());
            } else {
                holder.timeTotalLabel.setOnClickListener(null);
                holder.timeTotalLabel.setCompoundDrawables(null, null, null, null);
                holder.timeTotalLabel.setTag(null);
            }


        }

    }


    /**
     * Splits a duration string at its first "." and sizes the integer part at 18sp and the rest at
     * 10sp, so "12.50" becomes a large "12" and a small ".50". A string with no "." or with "." at
     * index 0 is set unstyled, and a null view or null text changes nothing.
     */
    private void timeFormat(TextView view, String time) {
        if (time != null && view != null) {
            int index = time.indexOf(".");
            if (index > 0) {
                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), index, time.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
            } else {
                view.setText(time);
            }

        }
    }

    /**
     * Holds the card's child views so each bind reaches them without lookups; the help icon's
     * listener is attached to it at creation.
     */
    class StatisticsHolder extends RecyclerView.ViewHolder {
        private TextView searchTime;
        private CircleBarView circleBarProgress;
        private TextView percent;
        private TextView percentNumber;
        private TextView signTimeDuration;
        private TextView signTimeLabel;
        private TextView activityTimeDuration;
        private TextView activityTimeLabel;
        private ImageView activityTimeHelp;
        private TextView timeTotal;
        private TextView timeTotalLabel;

        StatisticsHolder(View itemView) {
            super(itemView);
            searchTime = itemView.findViewById(R.id.label_search_time);
            percent = itemView.findViewById(R.id.percent);
            percentNumber = itemView.findViewById(R.id.percent_number);
            signTimeDuration = itemView.findViewById(R.id.label_sign_time_duration);
            signTimeLabel = itemView.findViewById(R.id.label_sign_time);
            activityTimeDuration = itemView.findViewById(R.id.label_activity_time_duration);
            activityTimeLabel = itemView.findViewById(R.id.label_activity_time);
            activityTimeHelp = itemView.findViewById(R.id.activity_time_help);
            timeTotal = itemView.findViewById(R.id.label_time_total_duration);
            timeTotalLabel = itemView.findViewById(R.id.label_time_total);
            circleBarProgress = itemView.findViewById(R.id.circle_bar);
        }
    }


    /**
     * On API 23 and above, uses the Resources overload that takes a theme, passing null; below
     * that, it uses the single-argument form.
     */
    public static final int getColor(Context context, int id) {
        int version = Build.VERSION.SDK_INT;
        return version >= 23 ? context.getResources().getColor(id, null) : context.getResources().getColor(id);
    }

    /**
     * Picks the Resources overload the same way as getColor: on API 23 and above the one taking a
     * theme (passed as null), below that the single-argument one.
     */
    public static final Drawable getDrawable(Context context, int id) {
        int version = Build.VERSION.SDK_INT;
        return version >= 23 ? context.getResources().getDrawable(id, null) : context.getResources().getDrawable(id);
    }

    /**
     * Divides a duration in seconds by 3600; the class example of 1800 gives 0.5.
     */
    public static float getHour(float time) {
        return time / 3600;
    }

    /**
     * Divides by 10000; TimeFormat applies it to hours, so 25000 hours becomes 2.5.
     */
    public static float getHourTenThousand(float time) {
        return time / 10000;
    }

    /**
     * Divides by 100000000; TimeFormat applies it to hours above that count, so 250000000 hours
     * becomes 2.5.
     */
    public static float getHourMillions(float time) {
        return time / 100000000;
    }

    /**
     * 时间格式化
     * 例：<br/>
     * 签到时间：1800, 结果为签到时间：0.50小时
     */
    private static class TimeFormat {

        private Context context;

        /**
         * Hours from the last format() call; it stays 0 before any call and for non-positive
         * times, so showArrow is false in those cases.
         */
        private float timeHour;

        /**
         * The raw duration in seconds as passed to the constructor; nothing changes it afterwards.
         */
        private float time;

        public TimeFormat(Context context, float time) {
            this.context = context;
            this.time = time;
        }

        /**
         * A non-positive time returns the default string. Otherwise the hours are printed with two
         * decimals. Above 9999 and up to 100000000 hours, the value is divided by 10000 and placed
         * into format_1; above that, it is divided by 100000000 and placed into format_2. For
         * example, 36000000 seconds is 10000 hours, which gives "1.00" in format_1. String.format
         * uses the default locale, so its decimal separator may differ from ".".
         */
        public String format() {
            String timeString = context.getString(R.string.act_statistics_time_default);
            if (time > 0) {
                timeHour = getHour(time);
                timeString = String.format("%.2f", timeHour);
                if (timeHour > 9999 && timeHour <= 100000000) {
                    float tenThousand = getHourTenThousand(timeHour);
                    timeString = context.getString(R.string.act_statistics_time_format_1, String.format("%.2f", tenThousand));
                } else if (timeHour > 100000000) {
                    float millions = getHourMillions(timeHour);
                    timeString = context.getString(R.string.act_statistics_time_format_2, String.format("%.2f", millions));
                }
            }
            return timeString;
        }

        /**
         * True exactly when format() chose a scaled string, so the arrow appears only when the
         * shown value hides the exact hours.
         */
        public boolean showArrow() {
            return timeHour > 9999;
        }

        /**
         * The exact hours with two decimals, such as "10000.00"; onBindViewHolder stores it as the
         * label tag that the popup displays.
         */
        public String getTimeHourFormat() {
            return String.format("%.2f", timeHour);
        }
    }

}
