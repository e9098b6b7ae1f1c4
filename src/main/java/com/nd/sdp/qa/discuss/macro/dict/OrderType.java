/*
 * Integer ordering constants; DiscussOrderModel starts with HOTTEST.
 */
package com.nd.sdp.qa.discuss.macro.dict;

public class OrderType {

    public static final int NEWEST = 0;

    public static final int HOTTEST = 1;
}
