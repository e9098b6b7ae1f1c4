/*
 * Offers static counterparts of each HttpClient.execute overload, taking the client as the first
 * argument, so calls can be routed through network monitoring. Every method first checks
 * ApmHttpNetworkMonitorPlugin.isHttpClientEnable(); when it is false the call goes straight to the
 * client untouched. When it is true, a fresh NetworkRecord is made for that one call, each
 * argument is passed through HttpClientDelegate._dispatch with the record before the client sees
 * it, and the client's result is passed through _dispatch again before being returned. A
 * ClientProtocolException or IOException is also handed to _dispatch with the same record and then
 * rethrown.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Apache HttpClient classes are deprecated on Android, so the annotation silences those warnings
 * for the whole class.
 */
@SuppressWarnings("deprecation")
public class PlutoHttpClientInstrumentation {

    /**
     * The flag is read on every call, so turning monitoring on or off affects the next request
     * without changing callers. With monitoring on, the request goes through _dispatch before
     * execute runs and the response after it returns, both with the same record.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(request);
        } else {
            // One record per call keeps the request, response and any failure of this call
            // together; it is never shared between calls.
            NetworkRecord transferData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(httpClient.execute(HttpClientDelegate._dispatch(request, transferData)), transferData);
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            }
        }
    }

    /**
     * Java evaluates arguments left to right, so the request is dispatched before the context; the
     * client receives the values _dispatch returns, not the arguments directly.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(request, context);
        } else {
            NetworkRecord transferData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(HttpClientDelegate._dispatch(
                                request,
                                transferData
                        ),
                                HttpClientDelegate._dispatch(
                                        context,
                                        transferData
                                )
                        ),
                        transferData
                );
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            }
        }
    }

    /**
     * The host is dispatched before the request, following argument order, and both carry the same
     * record into execute.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpHost httpHost, HttpRequest request) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(httpHost, request);
        } else {
            NetworkRecord transferData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(HttpClientDelegate._dispatch(
                                httpHost,
                                transferData
                        ),
                                HttpClientDelegate._dispatch(
                                        request,
                                        transferData
                                )
                        ),
                        transferData
                );
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            }
        }
    }

    /**
     * Host, request and context are dispatched in that order before execute; the response is
     * dispatched last, after the client returns.
     */
    public static HttpResponse execute(HttpClient httpClient, HttpHost httpHost, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(httpHost, request, context);
        } else {
            NetworkRecord transferData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(
                                HttpClientDelegate._dispatch(
                                        httpHost,
                                        transferData
                                ),
                                HttpClientDelegate._dispatch(
                                        request,
                                        transferData
                                ),
                                HttpClientDelegate._dispatch(
                                        context,
                                        transferData
                                )
                        ),
                        transferData
                );

            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, transferData);
                throw e;
            }
        }
    }

    /**
     * Here the client passes the response to the handler itself, so the value reaching the outer
     * _dispatch is the handler's result of type T, not an HttpResponse. The handler given to
     * execute is the one _dispatch returns for it, dispatched after the request.
     */
    public static <T> T execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(request, responseHandler);
        } else {
            // Named tempData in the handler variants but plays the same per-call role as
            // transferData above.
            NetworkRecord tempData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(
                                HttpClientDelegate._dispatch(
                                        request,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        responseHandler,
                                        tempData
                                )
                        ),
                        tempData
                );
            } catch (ClientProtocolException e) {
                // An IOException thrown by the handler itself propagates out of execute and is
                // caught and recorded here as well.
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            }
        }
    }

    /**
     * Same as the handler variant above with a context added; dispatch order is request, handler,
     * then context.
     */
    public static <T> T execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(request, responseHandler, httpContext);
        } else {
            NetworkRecord tempData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(
                                HttpClientDelegate._dispatch(
                                        request,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        responseHandler,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        httpContext,
                                        tempData
                                )
                        ),
                        tempData
                );
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            }
        }
    }

    /**
     * Dispatch order is host, request, then handler, matching the parameter order.
     */
    public static <T> T execute(HttpClient httpClient, HttpHost httpHost, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(httpHost, request, responseHandler);
        } else {
            NetworkRecord tempData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(
                                HttpClientDelegate._dispatch(
                                        httpHost,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        request,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        responseHandler,
                                        tempData
                                )
                        ),
                        tempData
                );
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            }
        }
    }

    /**
     * The fullest overload: host, request, handler and context are each dispatched in parameter
     * order before execute, and the handler's result is dispatched after it.
     */
    public static <T> T execute(HttpClient httpClient, HttpHost httpHost, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return httpClient.execute(httpHost, request, responseHandler, httpContext);
        } else {
            NetworkRecord tempData = new NetworkRecord();
            try {
                return HttpClientDelegate._dispatch(
                        httpClient.execute(
                                HttpClientDelegate._dispatch(
                                        httpHost,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        request,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        responseHandler,
                                        tempData
                                ),
                                HttpClientDelegate._dispatch(
                                        httpContext,
                                        tempData
                                )
                        ),
                        tempData
                );
            } catch (ClientProtocolException e) {
                HttpClientDelegate._dispatch(e, tempData);
                throw e;
            } catch (IOException e) {
                HttpClientDelegate._dispatch(e, tempData);
                // Rethrowing the caught object unchanged means callers see the same exception type
                // and stack trace whether monitoring is on or off.
                throw e;
            }
        }
    }
}
