/*
 * Permission codes for auction buttons, each formed as the fixed component id, a dot and a button
 * suffix, for example "com.nd.social.component.auction.detail_bid_button". COMPONENT_ID here is
 * final, so these codes do not follow the id that AuctionConfig.init assigns at runtime.
 */
package com.nd.social.auction.config;

public class RBACConfig {

    public static final String COMPONENT_ID = "com.nd.social.component.auction";

    /** 我的拍卖按钮 */
    public static final String CODE_MAIN_MY_AUCTION_MENU = COMPONENT_ID +".main_my_auction_menu";

    /** 出价按钮 */
    public static final String CODE_DETAIL_BID = COMPONENT_ID +".detail_bid_button";
    /** 取消自动竞拍按钮 */
    public static final String CODE_DETAIL_CANCEL_AUTO_BID = COMPONENT_ID +".detail_cancel_auto_bid_button";
    /** 设置自动竞拍按钮 */
    public static final String CODE_DETAIL_SET_AUTO_BID = COMPONENT_ID +".detail_set_auto_bid_button";
    /** 报名按钮 */
    public static final String CODE_DETAIL_APPLY = COMPONENT_ID +".detail_apply_button";

    /** 收货按钮 */
    public static final String CODE_MY_AUCTION_ORDER_RECEIVE = COMPONENT_ID +".myauction_receive_button";

    /** 支付按钮 */
    public static final String CODE_MY_AUCTION_ORDER_PAY = COMPONENT_ID +".myauction_pay_button";
}
