package com.nd.sdp.eval.pract.request;

/**
 * Api客户端
 *
 */
public final class ApiClient {
}
