/*
 * Running-auction state in a status machine whose current state receives Countdown's phase
 * callbacks through a StatusManager. It writes status 1 to the auction and, through
 * isNeedCallbackStatus, announces onStatusAuctionIng once per reset, while near-end ticks report
 * onStatusCountdown every time. Past the end it records the time and switches the manager to the
 * end state. Pre-start callbacks are ignored.
 */
package com.nd.social.auction.module.status;

/**
 * 竞拍进入正在进行状态
 *
 */
public class StatusDoing extends Status {

    protected StatusDoing(StatusManager manager) {
        super(manager);
    }

    /**
     * 刷新状态 完成
     */
    @Override
    protected void onStatusReset() {
        // Reset writes the status and notifies unconditionally, unlike the tick handlers below,
        // which are gated by the once flag.
        setStatus(1);

        IStatusListener listener = getListener();
        if (listener == null) return;

        listener.onStatusAuctionIng();

    }

    /**
     *  竞拍已经开始, 距离结束大于30分钟
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToEnd(String time) {
        // In the far-from-end case, the time is stored only on the first pass after a reset.
        if (!isNeedCallbackStatus()) return;
        setTime(time);

        setStatus(1);

        getListener().onStatusCountdown();
        getListener().onStatusAuctionIng();
    }

    /**
     * 正在竞拍中的倒计时
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToEnd(String time) {
        // Near the end, the time is stored and the countdown reported on every tick; only the
        // status announcement is once per reset.
        setTime(time);

        IStatusListener listener = getListener();
        if (listener == null) return;

        listener.onStatusCountdown();

        if (isNeedCallbackStatus()) {
            setStatus(1);
            listener.onStatusAuctionIng();
        }
    }

    /**
     * 当前时间大于竞拍结束, 将状态设置为 竞拍结束
     * @param time 当前时间
     */
    @Override
    protected void onGraterThanEnd(String time) {
        setTime(time);
        // The time is written before the switch, so the end state starts from the latest value.
        mManager.setCurStatus(mManager.getStatusEnd());
    }

    /**
     * 竞拍已经开始 不用处理
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToStart(String time) {

    }

    /**
     * 竞拍已经开始 不用处理
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToStart(String time) {

    }
}
