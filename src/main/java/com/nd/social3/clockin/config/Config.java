/*
 * Keys for the app id, business context id and business type; AppHelper stores and reads the
 * business type in a biz context under ACT_SDP_BIZ_TYPE.
 */
package com.nd.social3.clockin.config;

public class Config {

    public static final String ACT_SDP_APP_ID = "sdp-app-id";
    public static final String ACT_BIZ_CONTEXT_ID = "bizContextId";
    public static final String ACT_SDP_BIZ_TYPE = "sdp-biz-type";
}
