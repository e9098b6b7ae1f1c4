/*
 * Delivery modes of a lot: no shipping, free shipping or paid shipping, coded 0 to 2.
 */
package com.nd.social.auction.sdk.constant;

/**
 * @描述 快递模式
 */
public class ExpressType {
    public static final int EXPRESS_TYPE_NOT_MAIL = 0; //无需邮寄
    public static final int EXPRESS_TYPE_MAIL_FREE = 1; //物流免费
    public static final int EXPRESS_TYPE_MAIL_PAY = 2; //物流收费
}
