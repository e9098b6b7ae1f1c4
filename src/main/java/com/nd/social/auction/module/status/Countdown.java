/*
 * Turns start, end and current times into display text for an auction's phase and passes it to a
 * listener. notify(Date, Date) stores the window; notify(long) stores the current time and, while
 * started, formats the text. A boundary at most 30 minutes away is shown as a live hh:mm:ss
 * countdown; farther boundaries and finished auctions show an absolute date, or a time of day
 * prefixed with today. Five callbacks separate the cases: before start near or far, running near
 * or far, and after end. The static helpers format durations and timestamps, and count calendar
 * days in the default time zone.
 */
package com.nd.social.auction.module.status;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时
 *
 */
public class Countdown {

    /**
     *  默认倒计时开始到结束的时间间隔
     */
    private static final long DEFAULT_COUNT_DOWN_TIME = 30 * 60 * 1000;

    /**
     *  竞拍时间, 年-月-日 时-分-秒
     */
    public static final String AUCTION_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     *  竞拍时间, 时-分-秒
     */
    public static final String AUCTION_TIME_FORMAT = "HH:mm:ss";

    /**
     * 一秒
     */
    private static final long SECOND = 1000;

    /**
     * 一分钟
     */
    private static final long MINUTE = 60 * SECOND;

    private Context mContext;
    /**
     * These three Dates are reused and start at construction time, so the window must be set with
     * notify(Date, Date) before ticks mean anything.
     */
    private Date mCur = new Date();
    private Date mStart = new Date();
    private Date mEnd = new Date();
    private boolean mIsRun = false;
    private IAuctionCountDownListener mListener;


    /**
     * 竞拍中状态时间监听器
     */
    public interface IAuctionCountDownListener {

        /**
         * 倒计时: 距离开始
         *
         * @param time 时间
         */
        void onCountdownToStart(String time);

        /**
         * 距离开始 (时间大于30分钟)
         *
         * @param time 时间
         */
        void onLessThanCountdownToStart(String time);

        /**
         * 倒计时: 距离结束
         *
         * @param time 时间
         */
        void onCountdownToEnd(String time);

        /**
         * 距离结束 (时间大于30分钟)
         *
         * @param time 时间
         */
        void onLessThanCountdownToEnd(String time);

        /**
         * 大于结束时间
         *
         * @param time 时间
         */
        void onGraterThanEnd(String time);

    }


    /**
     *
     * 构造函数
     *
     * @param listener
     */
    public Countdown(IAuctionCountDownListener listener) {
        try {
            // If the context lookup throws, context and listener both stay null, and listener
            // callbacks are skipped.
            mContext = AppFactory.instance().getApplicationContext();
            mListener = listener;
        } catch (Exception ignored) {

        }

    }

    /**
     * 停止倒计时
     *
     */
    public void stop() {
        mIsRun = false;
    }


    /**
     * 开始倒计时
     *
     */
    public void start() {
        mIsRun = true;
    }

    /**
     * 通知当前的时间信息
     *
     * @param start 商品开始时间
     * @param end 商品结束时间
     */
    public void notify(Date start, Date end) {
        // A null bound leaves the previous window in place.
        if(start == null || end == null) return;

        mStart.setTime(start.getTime());
        mEnd.setTime(end.getTime());
    }

    /**
     * 更新时间
     *
     * @param curTime 当前时间
     */
    public void notify(long curTime) {
        // The current time is stored even while stopped, but text is produced only while running.
        mCur.setTime(curTime);

        if (mStart == null || mEnd == null)
            return;

        if (!mIsRun) return;

        doCountDownAuctionTime();
    }


    /**
     * 竞拍时间倒计时
     *
     */
    private void doCountDownAuctionTime() {
        String times;
        long cur = mCur.getTime();
        long startTime = mStart.getTime();
        long endTime = mEnd.getTime();
        StringBuilder stringBuilder = new StringBuilder();

        // 竞拍尚未开始
        if (cur < startTime) {
            long remainingTimes = startTime - cur;

            // The comparison is strict, so exactly 30 minutes away still shows the hh:mm:ss
            // countdown; 30 minutes and 1 second switches to the absolute form.
            if (remainingTimes > DEFAULT_COUNT_DOWN_TIME) {
                // Same calendar day gives the today prefix plus HH:mm:ss; any other day shows the
                // full date and time.
                if (diffDays(mCur, mStart) == 0) {
                    stringBuilder.append(mContext.getResources().getString(R.string.auction_time_today));
                    stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_start), getTimeFromUnix(startTime, AUCTION_TIME_FORMAT)));
                } else {
                    stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_start), getTimeFromUnix(startTime, AUCTION_DATE_FORMAT)));
                }

                if (mListener == null) return;
                mListener.onLessThanCountdownToStart(stringBuilder.toString());
            } else {
                times = countTimeFormat(remainingTimes);
                stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_to_start), times));

                if (mListener == null) return;
                mListener.onCountdownToStart(stringBuilder.toString());
            }

            return;
        }

        //竞拍进行中
        if (cur < endTime) {
            long remainingTimes = endTime - cur;

            // Same threshold as before start, now measured to the end time.
            if (remainingTimes > DEFAULT_COUNT_DOWN_TIME) {

                if (diffDays(mCur, mEnd) == 0) {
                    stringBuilder.append(mContext.getResources().getString(R.string.auction_time_today));
                    stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_end), getTimeFromUnix(endTime, AUCTION_TIME_FORMAT)));
                } else {
                    stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_end), getTimeFromUnix(endTime, AUCTION_DATE_FORMAT)));
                }

                if (mListener == null) return;
                mListener.onLessThanCountdownToEnd(stringBuilder.toString());
            } else {
                times = countTimeFormat(remainingTimes);
                stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_to_end), times));

                if (mListener == null) return;
                mListener.onCountdownToEnd(stringBuilder.toString());
            }

            return;
        }

        // 竞拍结束
        if (diffDays(mCur, mEnd) == 0) {
            // Reached when cur >= endTime, so the exact end instant already counts as finished;
            // the text shows the end time.
            stringBuilder.append(mContext.getResources().getString(R.string.auction_time_today));
            stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_end), getTimeFromUnix(endTime, AUCTION_TIME_FORMAT)));
        } else {
            stringBuilder.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_time_end), getTimeFromUnix(endTime, AUCTION_DATE_FORMAT)));
        }

        if (mListener == null) return;
        mListener.onGraterThanEnd(stringBuilder.toString());
    }


    /**
     * 距离结束的时间格式化 hh:mm:ss
     *
     * @param countDownTimeMillis .
     * @return .
     */
    public static String countTimeFormat(long countDownTimeMillis) {

        StringBuilder countDown = new StringBuilder();

        // 3723000 ms gives 1 h, 2 min and 3 s, formatted as "01:02:03". Each field is zero-padded
        // to two digits, and hours are not capped, so 100 hours prints as "100".
        long hour = (countDownTimeMillis / (MINUTE * 60));
        long minute;
        long second;

        //小时
        if (hour < 10) {
            countDown.append("0").append(hour);
        } else {
            countDown.append(hour);
        }
        countDown.append(":");

        countDownTimeMillis = countDownTimeMillis - MINUTE * 60 * hour;

        // 分钟
        minute = countDownTimeMillis / MINUTE ;
        if (minute < 10) {
            countDown.append("0").append(minute);
        } else {
            countDown.append(minute);
        }
        countDown.append(":");

        // 秒
        countDownTimeMillis = countDownTimeMillis - minute * MINUTE;
        second = countDownTimeMillis / SECOND;
        if (second < 10 ) {
            countDown.append("0").append(second);
        } else {
            countDown.append(second);
        }



        return countDown.toString();
    }

    /**
     * Unix时间转换
     *
     * @param unixTime .
     * @param formatStyle .
     * @return .
     */
    public static String getTimeFromUnix(long unixTime, String formatStyle) {
        // A new formatter per call, using the default time zone and US locale digits.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStyle, Locale.US);
        return sdf.format(unixTime);
    }


    /**
     * @param curDate 当前时间
     * @param endDate 结束时间
     *
     * @return 相差天数
     */
    public static long diffDays(Date curDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.setTime(curDate);
        // Each date is truncated to midnight, but the millisecond field is not cleared, so the
        // difference can be off by under a second; the rounding below absorbs that, as well as 23-
        // or 25-hour days.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Date start = calendar.getTime();

        calendar.clear();
        calendar.setTime(endDate);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        Date end = calendar.getTime();

        // The result is positive when curDate is on a later day; for example, curDate one day
        // after endDate gives 1, and the same day gives 0.
        return Math.round(new BigDecimal(new Double((start.getTime() - end.getTime())).doubleValue() / (24.0 * 60.0 * 60.0 * 1000.0)).doubleValue());
    }
}
