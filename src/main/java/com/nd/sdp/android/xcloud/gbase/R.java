package com.nd.sdp.android.xcloud.gbase;

/**
 * 占位用的 R 类
 */
public final class R {
    private R(){}
}
