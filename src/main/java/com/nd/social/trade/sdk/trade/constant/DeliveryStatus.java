/*
 * Integer codes for a shipment's progress, rising from 0 for not yet shipped, through 1 for
 * shipped, to 2 for signed for.
 */
package com.nd.social.trade.sdk.trade.constant;

/**
 * 物流状态
 */
public class DeliveryStatus {
    public static int STATUS_NOT_DELIVERY_GOOD = 0;
    public static int STATUS_ALREADY_DELIVERY = 1;
    public static int STATUS_ALREADY_SIGNED = 2;
}
