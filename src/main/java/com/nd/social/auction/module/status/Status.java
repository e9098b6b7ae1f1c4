package com.nd.social.auction.module.status;

import com.nd.social.auction.model.entity.Auction;

/**
 * 竞拍状态
 *
 */
public abstract class Status {

    /**
     * mChanged makes a state report its entry to the listener once, until reset() clears it.
     */
    protected StatusManager mManager;
    private boolean mChanged = false;
    protected Status(StatusManager manager) {
        mManager = manager;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // The flag is cleared before onStatusReset so the state can report again.
        mChanged = false;
        onStatusReset();
    }

    /**
     * 获取竞拍状态回调监听器
     *
     * @return .
     */
    protected IStatusListener getListener() {
        return mManager.getListener();
    }

    /**
     * 获取竞拍状态数据源
     *
     * @return .
     */
    protected Auction getAuction() {
        return mManager.getAuction();
    }

    /**
     * 转移到新状态
     *
     * @param newStatus .
     */
    protected void toStatus(Status newStatus) {
        mManager.setCurStatus(newStatus);
    }

    /**
     * 转移到新状态
     *
     * @param newStatus .
     * @param time 当前时间
     */
    protected void toStatus(Status newStatus, String time) {
        // The time is written to the auction before switching, so the new state sees it.
        setTime(time);
        mManager.setCurStatus(newStatus);
    }

    /**
     * 检测是否需要回调用
     *
     * @return .
     */
    protected boolean isNeedCallbackStatus() {
        Auction auction = getAuction();

        // This returns true only on the first call after reset() that has both a listener and an
        // auction. Calls without them do not use up the flag.
        if (getListener() == null || auction == null || mChanged)
            return false;

        if(!mChanged) {
            mChanged = true;
        }

        return true;
    }

    /**
     * 重置状态
     */
    protected abstract void onStatusReset();

    /**
     * 设置当前状态
     * @param time 当前时间
     */
    protected void setTime(String time) {
        Auction auction = getAuction();

        if (auction == null) return;

        // Without an auction, the time is dropped.
        auction.setTime(time);
    }

    /**
     * 设置商品状态
     * @param status .
     */
    protected void setStatus(int status) {
        Auction auction = getAuction();

        if (auction == null) return;

        auction.setStatus(status);
    }


    /**
     * 倒计时: 距离开始
     *
     * @param time 时间
     */
    protected abstract void onCountdownToStart(String time);

    /**
     * 距离开始 (时间大于30分钟)
     *
     * @param time 时间
     */
    protected abstract void onLessThanCountdownToStart(String time);

    /**
     * 倒计时: 距离结束
     *
     * @param time 时间
     */
    protected abstract void onCountdownToEnd(String time);

    /**
     * 距离结束 (时间大于30分钟)
     *
     * @param time 时间
     */
    protected abstract void onLessThanCountdownToEnd(String time);

    /**
     * 大于结束时间
     *
     * @param time 时间
     */
    protected abstract void onGraterThanEnd(String time);

}
