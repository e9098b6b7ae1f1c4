package com.nd.social.auction.module.status;

/**
 * 竞拍状态监听
 */
public interface IStatusListener {
    /** 倒计时 */
    void onStatusCountdown();

    /** 即将开始 */
    void onStatusWillStart();

    /** 正在进行 */
    void onStatusAuctionIng();

    /** 结束 */
    void onStatusEnd();

    /** 流拍 */
    void onStatusLiuPai();
}
