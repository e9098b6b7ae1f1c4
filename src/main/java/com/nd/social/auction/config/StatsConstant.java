/*
 * Names of analytics events sent from the auction home, detail, sign-up and my-auction pages. Most
 * events are followed by the key of a parameter sent with them. Event names start with
 * social_auction_ and then a page segment, while parameter keys are short strings. Several
 * different events reuse the key "auctionGoodId" for the auction id, so a report that groups by
 * that key covers all of them.
 */
package com.nd.social.auction.config;

public class StatsConstant {
    /** 主页点击拍卖项查看详情 */
    public static final String MAIN_PAGE_TO_SEE_AUCTION_DETAIL = "social_auction_mainPage_auctionItem_click";
    /**
     * Key carrying the clicked auction's id with the item-click event above.
     */
    public static final String MAIN_PAGE_TO_SEE_AUCTION_DETAIL_PARAM_AUCTION_ID = "auctionGoodId";

    /** 点击消息按钮 */
    public static final String MAIN_PAGE_MESSAGE_CLICK_EVENT = "social_auction_mainPage_message_click";

    /** 点击我的拍卖按钮 */
    public static final String MAIN_PAGE_MY_AUCTION_CLICK_EVENT = "social_auction_mainPage_myAuction_click";
    /**
     * Key sent with the my-auction click, named for whether unread messages exist.
     */
    public static final String MAIN_PAGE_MY_AUCTION_CLICK_EVENT_PARAM_UNREAD = "haveUnreadMessage";

    /** 竞拍组件主页标题点击事件 */
    public static final String MAIN_PAGE_TITLE_CLICK_EVENT = "social_auction_mainPage_title_click";
    /**
     * Key for which tab the title click selected.
     */
    public static final String MAIN_PAGE_TITLE_CLICK_EVENT_PARAM_TYPE = "tab_type";

    /** 主页下拉刷新事件 */
    public static final String MAIN_PAGE_PULL_REFRESH_EVENT = "social_auction_mainPage_auctionItem_refresh";
    /**
     * Key naming the refresh type sent with the pull-to-refresh event.
     */
    public static final String MAIN_PAGE_PULL_REFRESH_EVENT_PARAM_PAGE = "refreshType";

    /** 主页返回点击事件 */
    public static final String MAIN_PAGE_RETURN_CLICK_EVENT = "social_auction_mainPage_return_click";


    /** 详情页浏览上下的操作事件 */
    public static final String DETAIL_PAGE_IMAGES_SCROLL_DIRECTION_EVENT = "social_auction_detailPage_adviseImage_switch";
    /**
     * Key carrying the swipe direction with the image switch event.
     */
    public static final String DETAIL_PAGE_IMAGES_SCROLL_DIRECTION_EVENT_PARAM = "orient";

    /** 出价记录及用户名点击事件 */
    public static final String DETAIL_PAGE_PRICE_RECORD_CLICK_EVENT = "social_auction_detailPage_priceRecord_click";
    /**
     * Username clicks on the detail page and on the bid record page are recorded as two separate
     * events.
     */
    public static final String DETAIL_PAGE_PRICE_RECORD_USERNAME_CLICK_EVENT = "social_auction_detailPage_username_click";
    public static final String BID_RECORD_ITEM_USERNAME_CLICK_EVENT = "social_auction_bidRecordPage_username_click";
    /**
     * Parameter for the buyout click event declared further down, placed here ahead of the event
     * it goes with.
     */
    public static final String DETAIL_PAGE_BUYOUT_PRICE_CLICK_EVENT_PARAM_AUCTION_ID = "auctionGoodId";


    /** 到达页面底部 */
    public static final String DETAIL_PAGE_SCROLL_TO_BOTTOM_EVENT = "social_auction_detailPage_scroll_to_bottom";

    /** 进入竞拍详情页 */
    public static final String DETAIL_PAGE_ENTER_EVENT = "social_auction_detailPage_enter";

    /** 下拉刷新 */
    public static final String DETAIL_PAGE_PULL_DOWN_REFRESH_EVENT = "social_auction_detailPage_refresh";

    /** 点击帮助按钮 */
    public static final String DETAIL_PAGE_HELP_CLICK_EVENT = "social_auction_detailPage_help_click";
    /** 返回点击事件 */
    public static final String DETAIL_PAGE_RETURN_CLICK_EVENT = "social_auction_detailPage_return_click";

    /** 一口价点击事件 */
    public static final String DETAIL_PAGE_BUYOUT_PRICE_CLICK_EVENT = "social_auction_detailPage_buyout_price_click";
    /** 降低竞拍价格事件 */
    public static final String DETAIL_PAGE_REDUCE_PRICE_EVENT = "social_auction_detailPage_reduce_price";
    /**
     * Same "auctionGoodId" string as the other detail events, with one constant per event.
     */
    public static final String DETAIL_PAGE_REDUCE_PRICE_EVENT_PARAM_AUCTION_ID = "auctionGoodId";

    /** 提高竞拍价格事件 */
    public static final String DETAIL_PAGE_INCREASE_PRICE_EVENT = "social_auction_detailPage_increase_price";
    public static final String DETAIL_PAGE_INCREASE_PRICE_EVENT_PARAM_AUCTION_ID = "auctionGoodId";

    /** 提交竞拍价格事件 */
    public static final String DETAIL_PAGE_OFFER_PRICE_EVENT = "social_auction_detailPage_offer_price";
    public static final String DETAIL_PAGE_OFFER_PRICE_EVENT_PARAM_AUCTION_ID = "auctionGoodId";

    /** 开启自动竞拍 */
    public static final String DETAIL_PAGE_AUTO_BID_OPEN_EVENT = "social_auction_detailPage_open_auto_bid";
    /**
     * Key for the maximum price set when auto bid is turned on.
     */
    public static final String DETAIL_PAGE_AUTO_BID_OPEN_EVENT_PARAM = "maxPrice";

    /** 取消自动竞拍 */
    public static final String DETAIL_PAGE_AUTO_BID_CANCEL_EVENT = "social_auction_detailPage_cancel_auto_bid";

    /** 回到报名界面 & 报名界面返回点击事件 */
    public static final String SIGN_UP_PAGE_RETURN_CLICK_EVENT = "social_auction_signupPage_return_click";

    /** 点击报名按钮事件 */
    public static final String SIGN_UP_PAGE_APPLY_BTN_CLICK_EVENT = "social_auction_signupPage_signup_click";
    /**
     * Key recording whether sign-up was possible when the button was pressed.
     */
    public static final String SIGN_UP_PAGE_APPLY_BTN_CLICK_EVENT_PARAM_IS_CAN_APPLY = "enable";//是否可报名

    /** 进入地址选择 */
    public static final String SIGN_UP_PAGE_ADDRESS_CLICK_EVENT = "social_auction_signupPage_address_click";

    /** 点击竞拍协议 */
    public static final String SIGN_UP_PAGE_TO_SEE_PROTOCOL_CLICK_EVENT = "social_auction_signupPage_protocol_click";

    /** 我的竞拍进行中 tab点击事件 */
    public static final String MY_AUCTION_APPLIED_TAB_CLICK_EVENT = "social_auction_myAuctionPage_signup_click";
    /**
     * Unread-message key for the my-auction tab click events; it is the same string as the home
     * page key.
     */
    public static final String MY_AUCTION_TAB_CLICK_EVENT_PARAM_UNREAD = "haveUnreadMessage";

    /** 我的竞拍已结束 tab点击事件 */
    public static final String MY_AUCTION_FINISHED_TAB_CLICK_EVENT = "social_auction_myAuctionPage_finished_click";

    /** 我的竞拍订单 tab点击事件 */
    public static final String MY_AUCTION_ORDER_TAB_CLICK_EVENT = "social_auction_myAuctionPage_order_click";

    /** 我的报名 列表项点击事件 */
    public static final String MY_AUCTION_APPLIED_LIST_ITEM_CLICK = "social_auction_sign_up_list_item_click";
    /** 拍卖结束 列表项点击事件 */
    public static final String MY_AUCTION_FINISHED_LIST_ITEM_CLICK = "social_auction_finished_list_item_click";
    /** 拍卖订单 列表项点击事件 */
    public static final String MY_AUCTION_ORDER_LIST_ITEM_CLICK = "social_auction_order_list_item_click";

    /** 支付 */
    public static final String MY_AUCTION_ORDER_PAY_EVENT = "social_auction_order_pay_event";
    /**
     * Key for the payment outcome, sent with the pay event above.
     */
    public static final String MY_AUCTION_ORDER_PAY_EVENT_PARAM_PAY_RESULT = "pay_result";
    /**
     * Key named residual_time, also sent with the pay event.
     */
    public static final String MY_AUCTION_ORDER_PAY_EVENT_PARAM_RESIDUAL_TIME = "residual_time";
    /**
     * Unlike the event names, this value has no social_auction_ prefix; its name ties it to the
     * pay result on the detail page.
     */
    public static final String DETAIL_PAGE_PAY_RESULT = "detail_pay_result";

    /** 确认收货 */
    public static final String MY_AUCTION_ORDER_GOOD_RECEIVE_EVENT = "social_auction_order_good_receive_event";
}
