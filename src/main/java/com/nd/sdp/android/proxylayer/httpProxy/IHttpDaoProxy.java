package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.Map;

/**
 * The REST calls of the IM SDK: each answers the response body as the given class.
 */
public interface IHttpDaoProxy {

    <R> R get(String url, Map<String, Object> params, Class<R> responseClass) throws ProxyException;

    <R> R get(String url, Map<String, Object> params, Map<String, String> headers, Class<R> responseClass) throws ProxyException;

    <R> R post(String url, Object body, Map<String, Object> params, Class<R> responseClass) throws ProxyException;

    <R> R post(String url, Object body, Map<String, Object> params, Map<String, String> headers, Class<R> responseClass) throws ProxyException;

    <R> R put(String url, Object body, Map<String, Object> params, Class<R> responseClass) throws ProxyException;

    <R> R patch(String url, Object body, Map<String, Object> params, Class<R> responseClass) throws ProxyException;

    <R> R delete(String url, Map<String, Object> params, Class<R> responseClass) throws ProxyException;
}
