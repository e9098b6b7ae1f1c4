/*
 * Adapter for IStatusListener that funnels the four status-entry callbacks into one abstract
 * onStatusChanged.
 */
package com.nd.social.auction.module.status;

/**
 * 状态监听及管理类
 *
 */
public abstract class SampleStatusListener implements IStatusListener {
    /**
     * 竞拍进入即将开始状态
     */
    @Override
    public void onStatusWillStart() {
        onStatusChanged();
    }

    /**
     * 竞拍进入正在进行状态
     */
    @Override
    public void onStatusAuctionIng() {
        onStatusChanged();
    }

    /**
     * 竞拍进入结束状态
     */
    @Override
    public void onStatusEnd(){
        onStatusChanged();
    }

    /**
     * 竞拍进入流拍状态
     */
    @Override
    public void onStatusLiuPai() {
        onStatusChanged();
    }

    /**
     * Countdown ticks are ignored by default; override this to react to every time update.
     */
    @Override
    public void onStatusCountdown() {

    }

    /**
     * 状态改变
     */
    public abstract void onStatusChanged();
}
