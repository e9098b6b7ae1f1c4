/*
 * Bundle keys and a page marker passed between auction pages; the marker's value is the string
 * "true", not a boolean.
 */
package com.nd.social.auction.config;

public class Constant {
    /** 到达详细拍卖列表的标识 */
    public static final String FIRST_GRADE_PAGE_KEY = "firsPage";
    public static final String FIRST_GRADE_PAGE_VALUE = "true";

    public static final String BUNDLE_KEY_AUCTION_STRING = "auction";
    public static final String BUNDLE_KEY_AUCTION_ID = "auctionId";
    public static final String BUNDLE_KEY_AUCTION_TYPE = "auctionType";
    public static final String BUNDLE_KEY_APPLY_BUNDLE = "apply_bundle";
    public static final String BUNDLE_KEY_TO_ORDER = "myOrder";


}
