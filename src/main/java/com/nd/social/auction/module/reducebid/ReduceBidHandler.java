/*
 * Controls one decreasing-price auction for one subscriber. It computes the current price from
 * elapsed time and drives a ReduceBidCountDown. bind attaches the handler as a property listener
 * on an Auction, so each current-date change is forwarded to the countdown as a tick.
 * startCountDown writes the computed price into the auction and starts ticking, unless the price
 * is already at the minimum. Countdown callbacks come back here: at each reduction instant the
 * price is recomputed and stored, and reaching the minimum price or the end stops the countdown.
 * Results go to the registered IReduceBidListener.
 */
package com.nd.social.auction.module.reducebid;

import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.utils.StringUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * 递减竞拍管理
 *
 */
public class ReduceBidHandler implements  ReduceBidCountDown.IReduceBidCountdownListener,PropertyChangeListener {

    /**
     * 一分钟
     */
    private static final long MINUTE = 60*1000;

    /**
     * 一秒
     */
    private static final long SECOND = 1000;

    private IReduceBidListener mListener;
    private Auction         mAuction;
    private ReduceBidCountDown mCountDown;

    /**
     * 构造函数
     */
    protected ReduceBidHandler() {
        // One countdown per handler, created with this handler as its only listener.
        mCountDown = new ReduceBidCountDown(this);
    }

    /**
     * 注册
     * @param listener .
     */
    protected void register(IReduceBidListener listener) {
        mListener = listener;

        // bind returns early while no auction is set; otherwise it resets the countdown and
        // re-attaches to the same auction.
        bind(mAuction);
    }

    /**
     * 取消注册
     *
     */
    protected void unRegister() {
        mListener = null;
        if(mAuction != null)
            mAuction.removePropertyChangeListener(this);
        // Only stops ticking; the next reduction instant survives until the next bind resets it.
        mCountDown.stop();
    }



    /**
     * 绑定商品
     * @param auction .
     */
    protected void bind(Auction auction) {
        if(auction == null) return;

        // Reset clears the next reduction instant, so ticks from the new auction do nothing until
        // startCountDown calls notify(Auction).
        mCountDown.reset();
        if(mAuction != null)
            mAuction.removePropertyChangeListener(this);

        mAuction = auction;
        // The old auction is detached first, so ticks come only from the most recently bound
        // auction.
        mAuction.addPropertyChangeListener(this);
    }

    /**
     * 开始递减倒计时
     *
     */
    protected void startCountDown() {
        if(mAuction == null) return;

        // Null before the auction start or when start/end times are missing; the null is still
        // written into the auction.
        String curPrice = countCurPrice(mAuction);
        mAuction.setCurPrice(curPrice);

        // A price already at the minimum needs no countdown, so it stops and notifies instead of
        // starting.
        if(CurrencyRule.isEqualTo(curPrice, mAuction.getDecreaseMinPrice())){
            stopCountdown();
            return;
        }

        // notify runs before start so the first reduction instant exists before ticks are
        // accepted.
        mCountDown.notify(mAuction);
        mCountDown.start();

        if(mListener == null) return;

        mListener.onReduceBidCurPrice();
    }

    /**
     * 暂停
     */
    protected void stopCountdown() {
        if(mAuction == null) return;

        mCountDown.stop();
        // Recomputes the price at the moment of stopping, so it reflects the time reached, capped
        // at the minimum.
        mAuction.setCurPrice(countCurPrice(mAuction));

        if(mListener == null) return;

        mListener.onReduceBidStop();
        mListener.onReduceBidCurPrice();
    }


    /**
     * 属性更改
     *
     * @param evt .
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if(Auction.isCurDateProperty(evt.getPropertyName())) {
            // Only current-date changes are forwarded; the countdown ignores them unless started.
            mCountDown.notify(mAuction.getCurDate());
        }
    }

    /**
     * 递减倒计时开始
     *
     */
    @Override
    public void onReduceBidStart() {
        if(mAuction == null) return;

        // Called at each reduction instant: the price drops one step here, and hitting the minimum
        // ends the countdown.
        String curPrice = countCurPrice(mAuction);
        mAuction.setCurPrice(curPrice);

        if(CurrencyRule.isEqualTo(curPrice, mAuction.getDecreaseMinPrice())){
            stopCountdown();
        }else {
            if(mListener ==null) return;

            mListener.onReduceBidCurPrice();
            mListener.onReduceBidStart();
        }
    }

    /**
     * 递减倒计时停止
     *
     */
    @Override
    public void onReduceBidStop() {
        // Reached when no later reduction falls before the end time; stopCountdown also stores the
        // final price.
        stopCountdown();
    }

    /**
     * 递减竞拍倒计时中
     *
     * @param time
     */
    @Override
    public void onReduceBidCountdown(String time) {
        if(mListener == null) return;

        mListener.onReduceBidCountdown(time);
    }


    /**
     * 计算递减竞拍的当前出价
     * @param auction 商品信息
     *
     * @return .
     */
    private static String countCurPrice(Auction auction) {
        if(auction == null) return null;

        String startPrice = auction.getStartPrice();
        String decreasePrice = auction.getDecreasePrice();
        String minPrice = auction.getDecreaseMinPrice();
        Date curTime = new Date(auction.getCurDate());
        Date start = auction.getStartTime();
        Date end = auction.getEndTime();

        // Returns null for missing times or a current time before start, so no price is derived
        // outside the auction window.
        if(start == null || end == null) return null;

        long startUnix = start.getTime();
        long endUnix = end.getTime();
        long curUnix = curTime.getTime();

        // The period is stored in minutes; a zero period keeps the start price via the check
        // below.
        long periodTime = auction.getDecreasePeriod() * MINUTE;

        if(curTime.before(start))
            return null;

        // After the end, elapsed time is capped at the full window, so the price stops dropping
        // once the auction is over.
        long countTime = curTime.after(end)?(endUnix - startUnix):(curUnix - startUnix);
        // With a 5 min period: 12 min elapsed gives 2 reductions. Exactly 10 min gives 2, because
        // a boundary instant is counted. Anything under one period, or a zero period,
        // keeps the start price.
        if(countTime >= periodTime && periodTime != 0){
            long times = countTime/periodTime;
            // Start price 100, step 3 and two periods give 100 - 6 = 94.
            String decrease = CurrencyRule.doDiff(startPrice, (times * StringUtil.toDouble(decreasePrice)) + "");
            // With a minimum of 95, the 94 above is clamped to 95; a value equal to the minimum
            // also yields the minimum string itself.
            decrease = CurrencyRule.isEqualTo(decrease, minPrice) || CurrencyRule.isLessThan(decrease, minPrice) ? minPrice : decrease;
            return StringUtil.subZeroAndDot(decrease);
        }else{
            return startPrice;
        }
    }

    /**
     * 递减竞拍监听接口
     *
     */
    public interface IReduceBidListener {

        /**
         * 递减竞拍开始了,可以进行递减竞拍
         */
        void onReduceBidStart();

        /**
         * 递减竞拍停止
         */
        void onReduceBidStop();

        /**
         * 已获取到当前价格
         */
        void onReduceBidCurPrice();

        /**
         * 递减倒计时中
         *
         * @param time 倒计时
         */
        void onReduceBidCountdown(String time);
    }
}
