package com.nd.sdp.android.proxylayer.httpProxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.Map;

/**
 * HTTP 接口代理
 */
public interface IExtHttpDaoProxy {

    /**
     * HTTP GET 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R get(@NonNull String url,
              @Nullable Map<String, Object> params,
              @NonNull final Class<R> responseClass) throws ProxyException;


    /**
     * HTTP GET 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param headers 请求头
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R get(@NonNull String url,
              @Nullable Map<String, Object> params,
              @Nullable Map<String, String> headers,
              @Nullable Map<String, Object> segmentParams,
              @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP POST 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param body 需要上传的对象
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R post(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP POST 请求
     *
     * @param url 请求地址
     * @param body 需要上传的对象
     * @param params 请求参数
     * @param headers 请求头
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R post(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @Nullable Map<String, String> headers,
               @Nullable Map<String, Object> segmentParams,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP PUT 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param body 需要上传的对象
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R put(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP PUT 请求
     *
     * @param url 请求地址
     * @param body 需要上传的对象
     * @param params 请求参数
     * @param headers 请求头
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R put(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @Nullable Map<String, String> headers,
               @Nullable Map<String, Object> segmentParams,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP PATCH 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param body 需要上传的对象
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R patch(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP PATCH 请求
     *
     * @param url 请求地址
     * @param body 需要上传的对象
     * @param params 请求参数
     * @param headers 请求头
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R patch(@NonNull String url,
               @Nullable Object body,
               @Nullable Map<String, Object> params,
               @Nullable Map<String, String> headers,
               @Nullable Map<String, Object> segmentParams,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP DELETE 请求
     *
     * @param url 请求地址
     * @param params 请求参数
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R delete(@NonNull String url,
               @Nullable Map<String, Object> params,
               @NonNull final Class<R> responseClass) throws ProxyException;

    /**
     * HTTP DELETE 请求
     *
     * @param url 请求地址
     * @param headers 请求头
     * @param params 请求参数
     * @param responseClass 响应结果和对象类型
     * @param <R> 响应结果对象类型
     * @return 响应结果
     * @throws ProxyException
     */
    <R> R delete(@NonNull String url,
                 @Nullable Map<String, Object> params,
                 @Nullable Map<String, String> headers,
                 @Nullable Map<String, Object> segmentParams,
                 @NonNull final Class<R> responseClass) throws ProxyException;
}
