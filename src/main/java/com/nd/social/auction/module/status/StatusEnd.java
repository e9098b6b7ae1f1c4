/*
 * Finished-auction state. Reset stops the manager's countdown, then either moves to the liu-pai
 * state when the auction reports isLiuPai, or writes status 2 and announces the end. Ticks that
 * are still before the end time move back to the doing state with the new time. Ticks past the end
 * stop the countdown again, redirect to liu-pai, or report the end once per reset.
 */
package com.nd.social.auction.module.status;

import com.nd.social.auction.model.entity.Auction;

/**
 * 竞拍结束状态
 *
 */
public class StatusEnd extends Status {

    protected StatusEnd(StatusManager manager) {
        super(manager);
    }

    /**
     * 竞拍结束刷新状态 转到结束状态
     */
    @Override
    protected void onStatusReset() {
        // Ticking stops before the outcome is decided, so no further phase callbacks are expected.
        mManager.stopCountDown();

        Auction auction = getAuction();
        // The liu-pai check takes precedence, so status 2 is never written for such an auction.
        if (auction.isLiuPai()) {
            toStatus(mManager.getStatusLiuPai());
            return;
        }

        setStatus(2);

        IStatusListener listener = getListener();
        if (listener == null) return;

        listener.onStatusEnd();
    }

    /**
     * 竞拍结束 自刷新时 更新当前时间
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToEnd(String time) {
        // 回到进行中状态
        toStatus(mManager.getStatusDoing(),time);
    }

    /**
     * 竞拍结束 自刷新时 更新当前时间
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToEnd(String time) {
        // 回到进行中状态
        toStatus(mManager.getStatusDoing(),time);
    }

    /**
     * 竞拍结束后 自刷新时 更新当前时间
     * @param time 当前时间
     */
    @Override
    protected void onGraterThanEnd(String time) {
        // Stops again on each late tick, then checks liu-pai before the once-only end report.
        mManager.stopCountDown();
        Auction auction = getAuction();
        if(auction.isLiuPai()) {
            toStatus(mManager.getStatusLiuPai(), time);
            return;
        }

        // After the first report, later ticks return here, so the stored time is not updated
        // again.
        if (!isNeedCallbackStatus()) return;

        setStatus(2);
        setTime(time);

        getListener().onStatusEnd();
        getListener().onStatusCountdown();

    }

    /**
     * 竞拍不可能从尚未开始到直接结束
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToStart(String time) {

    }

    /**
     * 竞拍不可能从尚未开始到直接结束
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToStart(String time) {

    }
}
