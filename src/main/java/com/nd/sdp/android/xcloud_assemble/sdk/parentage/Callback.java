/*
 * Receives the single Result of an AgentRequest on the main thread.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

/**
 * Agent调用的返回参数接口
 *
 * {@link AgentRequest}
 *
 */
public interface Callback<T> {

    void callback(Result<T> result);

}
