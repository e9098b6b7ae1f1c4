/*
 * Integer flags telling whether goods must be shipped: 1 means delivery is needed, 0 means none.
 */
package com.nd.social.trade.sdk.trade.constant;

/**
 * 货品配送方式
 *
 */
public class DeliverMode {
    public static final int MODE_NEED_DELIVER = 1;
    public static final int MODE_NO_DELIVER = 0;
}
