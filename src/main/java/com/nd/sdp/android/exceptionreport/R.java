package com.nd.sdp.android.exceptionreport;

/**
 * 资源文件
 *
 */
public final class R {

    private R() {
        // 禁止实例化
    }
}
