/*
 * Collects the REST paths and query fragments that every DAO appends to BASE_URL. Paths with {0}
 * are filled through MessageFormat, and fragments with ${name} are paired with map entries whose
 * keys are the QUERY_KEY_ constants. BASE_URL is the one field that is not final, and each DAO's
 * getResourceUri reads it on every call, so assigning it changes all later requests.
 */
package com.nd.social.auction.sdk.config;

/**
 * @描述 竞拍配置
 */
public class AuctionConfig {

    public static final String VERSION = "v0.2";

    /* 竞拍中/已结束列表*/
    public static final String API_GET_AUCTION_LIST = "/auction/goods";
    /* 我报过名的竞拍列表*/
    public static final String API_GET_REGISTERED_LIST = "/auction/user/registered_goods";
    /* 已终止的竞拍列表*/
    public static final String API_GET_TERMINATED_LIST = "/auction/user/terminated_goods";
    /* 我关注的竞拍列表*/
    public static final String API_MY_GUARD_LIST = "/auction/user/guarding_goods";
    /* 获取竞拍详情*/
    public static final String API_GET_AUCTION_DETAIL = "/auction/goods/";
    /* 获取竞拍规则 {0} 竞拍类型*/
    public static final String API_GET_AUCTION_RULE = "/auction/rule/intro?auctionType={0}";
    /* 报名参与竞价 {0} 竞拍id */
    public static final String API_REGISTER_AUCTION = "/auction/goods/{0}/register";
    /* 参与竞价 {0} 签名*/
    public static final String API_BID_REQUEST = "/bidding?sign={0}";
    /* 参与竞价并下单 {0} 签名*/
    public static final String API_BID_ORDER_REQUEST = "/bidding_order?sign={0}";
    /* 检查支付结果 {0} 订单*/
    public static final String API_BID_ORDER_CHECK = "/bidding_order/{0}/check";
    /* 获取竞拍出价记录 {0} 竞拍id */
    public static final String API_GET_BID_RECORDS = "/bidding/goods/{0}";

    /*	竞拍服务地址 */
    public static String BASE_URL = "";

    /**
     * This is the same path as API_GET_AUTO_BID_INFO and API_POST_AUTO_BID; BidSettingDao tells
     * them apart only by HTTP method, and uses DELETE here.
     */
    public static final String API_CANCEL_AUTO_BIDDING = "/bidding/goods/{0}/auto_bidding";

    /**
     * Has no leading ampersand, so it must be the first option after the question mark; the other
     * four fragments start with & and follow it.
     */
    public static final String QUERY_OPTION_COUNT = "$count=${count}";
    public static final String QUERY_OPTION_OFFSET = "&$offset=${offset}";
    public static final String QUERY_OPTION_LIMIT = "&$limit=${limit}";
    public static final String QUERY_OPTION_ORDERBY = "&$orderby=${orderby}";
    public static final String QUERY_OPTION_FILTER = "&$filter=${filter}";
    /**
     * These key names match the ${...} placeholder names in the fragments above, so the two must
     * change together.
     */
    public static final String QUERY_KEY_COUNT = "count";
    public static final String QUERY_KEY_OFFSET = "offset";
    public static final String QUERY_KEY_LIMIT = "limit";
    public static final String QUERY_KEY_ORDERBY = "orderby";
    public static final String QUERY_KEY_FILTER = "filter";
    /*获取我的竞价设置 {0} 竞拍id */
    public static final String API_GET_AUTO_BID_INFO = "/bidding/goods/{0}/auto_bidding";
    /*设置竞价策略 */
    public static final String API_POST_AUTO_BID = "/bidding/goods/{0}/auto_bidding";


    /*竞拍协议*/
    public static final String API_AUCTION_AGREEMENT = "/auction/agreement";

}
