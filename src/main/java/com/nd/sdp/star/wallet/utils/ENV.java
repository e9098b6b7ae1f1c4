/*
 * Integer codes naming the development, integration, gray-release and production environments.
 */
package com.nd.sdp.star.wallet.utils;

public class ENV {
    /**开发环境*/
    public static final int DEV_ENV = 1;
    /**集成环境*/
    public static final int TEST_ENV = 2;
    /**灰度环境*/
    public static final int PRE_ENV = 5;
    /**正式环境*/
    public static final int FORMAL_ENV = 8;
}
