package com.nd.rtc.client

/**
 * 方法操作的回调接口
 */
interface ActionCallback<T> {

    /**
     * 方法操作成功
     *
     * @param result 方法调用成功的回调参数
     */
    fun onSuccess(result: T?)

    /**
     * 方法操作失败，详情可读取 `code` 和 `message` 的具体内容。
     *
     * @param code    错误码
     *
     * @param message The diagnosis message explaining the error.
     */
    fun onFailure(code: Int, message: String?)
}
