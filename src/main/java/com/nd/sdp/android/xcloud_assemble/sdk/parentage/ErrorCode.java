package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

/**
 *
 * Agent 调用所有错误码
 * 通过请求实现的{@link Callback#callback(Result)} 返回
 *
 */
public final class ErrorCode {

    /** 系统错误 */
    public final static String SYSTEM_ERROR = "system_error";

    /** 返回的数据不是JSON字符串 */
    public final static String RESULT_NOT_JSON = "result_not_json";

    /**
     * parentage 数据未准备好
     */
    public final static String PARENTAGE_NOT_PREPARED = "parentage_no_prepared";
}
