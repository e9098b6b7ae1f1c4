package com.nd.social.auction.module.status;

/**
 * 状态 流拍
 *
 */
public class StatusLiuPai extends Status {

    protected StatusLiuPai(StatusManager manager) {
        super(manager);
    }

    /**
     * 重置状态, 直接进入流拍状态
     */
    @Override
    protected void onStatusReset() {
        // Reset notifies at once, without the once-only check.
        setStatus(3);

        IStatusListener listener = getListener();

        if (listener == null) return;

        listener.onStatusLiuPai();
    }

    /**
     * 更新当前时间
     * @param time 当前时间
     */
    @Override
    protected void onGraterThanEnd(String time) {
        // On every tick the countdown is stopped and the time is updated, while the callbacks fire
        // only once per reset.
        mManager.stopCountDown();
        setTime(time);

        if (!isNeedCallbackStatus()) return;

        setStatus(3);
        getListener().onStatusLiuPai();
        getListener().onStatusCountdown();
    }

    /**
     * 无需处理
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToEnd(String time) {
        // nothing
    }

    /**
     * 无需处理
     * @param time 当前时间
     */
    @Override
    protected void onCountdownToStart(String time) {
        // nothing
    }

    /**
     * 无需处理
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToEnd(String time) {
        // nothing
    }

    /**
     * 无需处理
     * @param time 当前时间
     */
    @Override
    protected void onLessThanCountdownToStart(String time) {
        // nothing
    }
}
