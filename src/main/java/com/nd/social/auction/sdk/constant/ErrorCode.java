/*
 * Error code strings of the auction service, each made of the AUCTION/ prefix and one upper-case
 * name. They are Strings, so compare them with equals rather than ==.
 */
package com.nd.social.auction.sdk.constant;

/**
 * @描述 竞拍错误码
 */
public class ErrorCode {
    public static final String ERROR_AUCTION_NOT_FOUND = "AUCTION/AUCTION_NOT_FOUND"; //未找到竞拍
    public static final String ERROR_AUCTION_GOOD_NOT_FOUND = "AUCTION/AUCTION_GOOD_NOT_FOUND"; //未找到拍品
    public static final String ERROR_AUCTION_GOOD_NOT_UPDATE = "AUCTION/AUCTION_GOOD_NOT_UPDATE"; //更新拍品失败
    public static final String ERROR_AUCTION_GOOD_OFF_SHELVES = "AUCTION/AUCTION_GOOD_OFF_SHELVES"; //拍品已下架
    public static final String ERROR_ALREADY_REGISTERED = "AUCTION/ALREADY_REGISTERED"; //已报名过该竞拍
    public static final String ERROR_INVALID_ARGUMENT = "AUCTION/INVALID_ARGUMENT"; //无效的参数
    public static final String ERROR_BIDDING_PRICE_LESS_THEN_START_PRICE = "AUCTION/BIDDING_PRICE_LESS_THEN_START_PRICE"; //竞价价格低于起拍价
    public static final String ERROR_BIDDING_PRICE_LESS_THEN_HIGHEST = "AUCTION/BIDDING_PRICE_LESS_THEN_HIGHEST"; //竞价价格低于最高价
    public static final String ERROR_BIDDING_GOODS_NOT_AUCTIONING_STATE = "AUCTION/BIDDING_GOODS_NOT_AUCTIONING_STATE"; //竞价拍品不处于竞拍中的状态
    public static final String ERROR_BIDDING_PRICE_RANGE_TOO_LESS = "AUCTION/BIDDING_PRICE_RANGE_TOO_LESS"; //竞价价格幅度过小
    /**
     * This is the code tied to the sign query parameter that BidDao computes from user id, auction
     * id and price before each bid.
     */
    public static final String ERROR_SIGN_ERROR = "AUCTION/SIGN_ERROR"; //校验签名失败
}
