/*
 * Unchecked exception for network failures; getCode always reports "400", because mStatus starts
 * as ERROR_CODE and nothing here changes it.
 */
package com.nd.hy.android.share.request.exception;

public class NetErrorException extends RuntimeException {

    public static final String ERROR_CODE = "400";

    private String mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 获取异常编码
     *
     * @return 异常编码
     */
    public String getCode() {
        return mStatus;
    }
}
