/*
 * Turns an auction's start time, end time, current time and reduction period into a countdown to
 * the next price reduction. notify(Auction) copies those values into reused Date fields, converts
 * the period from minutes to milliseconds and computes the next reduction instant. After that,
 * notify(long) advances the current time on each tick while running. When the countdown reaches
 * zero the next instant is recomputed, and the listener gets onReduceBidStart, or onReduceBidStop
 * once no reduction falls before the end time. start and stop only gate notify(long); reset also
 * clears the next instant, so ticks do nothing until notify(Auction) runs again.
 */
package com.nd.social.auction.module.reducebid;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;

import java.util.Date;
import java.util.Locale;

/**
 * 递减竞拍倒计时
 *
 */
public class ReduceBidCountDown {

    /**
     * 一秒
     */
    private static final long SECOND = 1000;

    /**
     * 一分钟
     */
    private static final long MINUTE = 60 * SECOND;

    private IReduceBidCountdownListener mListener;
    private Context mContext;
    private Date mCur = new Date();
    private Date mStart = new Date();
    private Date mEnd = new Date();
    /**
     * Reduction period in milliseconds; zero until notify(Auction) accepts a positive period.
     */
    private long mPeriod;
    private boolean mIsRun = false;
    private Auction mAuction;
    /**
     * Null after reset and before the first valid notify(Auction); handleOnCountReduceDate reuses
     * and returns this same instance.
     */
    private Date mNextReduceDate;

    /**
     * 构造函数
     *
     * @param listener .
     */
    public ReduceBidCountDown(IReduceBidCountdownListener listener) {
        try {
            // If the context lookup throws, both context and listener stay null, and every
            // listener callback below is skipped.
            mContext = AppFactory.instance().getApplicationContext();
            mListener = listener;
        } catch (Exception ignored) {
        }

    }

    /**
     * 开始
     */
    public void start() {
        mIsRun = true;
    }

    /**
     * 停止
     */
    public void stop() {
        mIsRun = false;
    }

    /**
     * 重置
     */
    public void reset() {
        stop();
        mNextReduceDate = null;
    }

    /**
     * 通知时间
     *
     * @param auction 商品状态
     */
    public void notify(Auction auction) {
        if (auction == null) return;

        mAuction = auction;
        Date start = mAuction.getStartTime();
        Date end = mAuction.getEndTime();
        long cur = mAuction.getCurDate();
        long period = mAuction.getDecreasePeriod();  //递减周期(分钟), 此处转为毫秒

        // Invalid input returns early and leaves the previously stored times and period untouched.
        if (start == null || end == null
                || cur <= 0 || period <= 0)
            return;

        mStart.setTime(start.getTime());
        mEnd.setTime(end.getTime());
        mCur.setTime(cur);
        mPeriod = MINUTE * period;

        // Order matters: right after reset the next instant is null, so handleOnCountDown returns
        // at once and the following call computes the first instant. On later calls it reports
        // against the old instant before this one replaces it.
        handleOnCountDown();
        handleOnCountReduceDate(cur);
    }

    /**
     * 通知时间
     *
     * @param curDate 当前时间
     */
    public void notify(long curDate) {
        // While stopped, ticks are dropped entirely and the stored current time is not advanced.
        if (!mIsRun) return;

        mCur.setTime(curDate);
        handleOnCountDown();
    }

    /**
     * 处理倒计时
     */
    private void handleOnCountDown() {
        if (mNextReduceDate == null) return;

        long cur = mCur.getTime();
        long nextCountReduceTime = mNextReduceDate.getTime();
        long remaining = nextCountReduceTime - cur;

        //下一次递减倒计时已结束
        if (remaining <= 0) {
            // Recomputes from the tick's time; the returned Date is the shared field, or null when
            // the next instant falls outside the auction window.
            Date nextReduceDate = handleOnCountReduceDate(cur);

            if (mListener == null) return;

            //后面已无递减倒计时
            if (nextReduceDate == null) {
                mListener.onReduceBidStop();
                return;
            }
            // The first countdown after a reduction is measured to the freshly computed instant,
            // and it is sent before onReduceBidStart.
            String countdown = countTimeFormat(nextReduceDate.getTime() - cur);
            mListener.onReduceBidCountdown(countdown);
            mListener.onReduceBidStart();
            return;
        }

        if (mListener == null) return;
        String countdown = countTimeFormat(remaining);
        mListener.onReduceBidCountdown(countdown);
    }

    /**
     * 计算下次递减时间
     */
    private Date handleOnCountReduceDate(long cur) {
        long startUnix = mStart.getTime();
        long endUnix = mEnd.getTime();
        // Start 10:00 with a 5 min period and cur 10:12 gives 12 % 5 = 2, then 5 - 2 = 3, so next
        // is 10:15. At exactly 10:10 the remainder is 0, so next is cur plus a full period
        // (10:15). A cur 2 min before start gives a remainder of -2, so next is cur + 7 min, which
        // is start + 5 min.
        long next = (mPeriod - (cur - startUnix) % mPeriod) + cur;

        //下次递减时间不在竞拍时间内
        if (next < startUnix || next >= endUnix) return null;

        if (mNextReduceDate == null)
            mNextReduceDate = new Date();

        mNextReduceDate.setTime(next);
        return mNextReduceDate;
    }

    /**
     * 时间格式化
     *
     * @param countDownTimeMillis .
     * @return .
     */
    private String countTimeFormat(long countDownTimeMillis) {
        // 125000 ms gives minute 2 and second 5; minutes are not wrapped into hours, and both
        // values go into the localized resource format in that order.
        long minute = countDownTimeMillis / MINUTE;
        long second = (countDownTimeMillis - MINUTE * minute) / SECOND;

        StringBuilder countDown = new StringBuilder();
        countDown.append(String.format(Locale.US, mContext.getResources().getString(R.string.auction_detail_basic_price_reduce_countdown), minute, second));
        return countDown.toString();
    }

    public interface IReduceBidCountdownListener {

        /**
         * 开始倒计时
         */
        void onReduceBidStart();


        /**
         * 停止倒计时
         */
        void onReduceBidStop();

        /**
         * 递减竞拍倒计时中
         *
         * @param time .
         */
        void onReduceBidCountdown(String time);
    }
}
