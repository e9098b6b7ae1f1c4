/*
 * Callback for a request: a result, a failure code, or an error.
 */
package com.nd.rtc.client.call

interface RequestCallback<T> {

    fun onSuccess(t: T?)

    /**
     * 不能正常返回数据.
     * @param code
     */
    fun onFailed(code: Int)

    fun onException(throwable: Throwable)
}
