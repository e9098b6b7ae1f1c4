/*
 * Gives one response interface over either a ClientResponse or an Apache HttpResponse. Each getter
 * uses clientResponse whenever it is set and otherwise falls back to httpResponse. When neither is
 * set, a getter returns a default such as 0, an empty string or null. Only the body text of
 * httpResponse is cached.
 */
package com.nd.smartcan.network.base.http;

import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 主要是使用ClientResponse和HttpResponse进行兼容封装
 */
public class WrapperResponse {

    private HttpResponse httpResponse;
    private String httpResContent;

    private ClientResponse clientResponse;


    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    /**
     * The body is read on the first call to getResponseContent, once, and cached. Later calls return
     * this cached text instead of reading the entity again.
     */
    public void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
        // Clearing the cache here keeps a replaced response from returning the previous response's
        // body.
        this.httpResContent = null;
    }

    public ClientResponse getClientResponse() {
        return clientResponse;
    }

    public void setClientResponse(ClientResponse clientResponse) {
        this.clientResponse = clientResponse;
    }

    /**
     * 响应码
     */
    public int getCode() {
        // When both responses are set the client response wins; 0 also comes back when the status
        // line is null.
        if (null != clientResponse) {
            return clientResponse.code();
        } else if (httpResponse != null && null != httpResponse.getStatusLine()) {
            return httpResponse.getStatusLine().getStatusCode();
        }
        return 0;
    }


    /**
     * 返回响应内容
     */
    public String getResponseContent() {
        if (null != clientResponse) {
            return clientResponse.source();
        } else if (httpResponse != null) {
            if (httpResContent == null) {
                httpResContent = HttpCommonUtils.readFromInputStream(httpResponse);
            }
            return httpResContent;
        }
        // An empty string, not null, when neither response is set.
        return "";
    }

    public InputStream getResponseStream() throws IOException {
        if (null != clientResponse) {
            return clientResponse.getInputStream();
        } else if (httpResponse != null && httpResponse.getEntity() != null) {
            // Returns the entity's stream directly, bypassing the body cache used by
            // getResponseContent.
            return httpResponse.getEntity().getContent();
        }
        return null;
    }

    /**
     * 返回响应的header
     */
    public Map<String, String> getHeaders() {
        if (null != clientResponse) {
            return clientResponse.header();
        } else if (httpResponse != null) {
            Header[] headers = httpResponse.getAllHeaders();
            // Builds a new map on each call; for repeated header names the later one overwrites
            // the earlier, so two Set-Cookie headers leave only the last value.
            Map<String, String> headerMap = new HashMap<>();
            for (int i = 0; i < headers.length; i++) {
                Header header = headers[i];
                if (header != null) {
                    headerMap.put(header.getName(), header.getValue());
                }
            }
            return headerMap;
        }
        return null;
    }

    public String getMessage() {
        if (null != clientResponse) {
            return clientResponse.otherMessage();
        } else if (httpResponse != null && null != httpResponse.getStatusLine()) {
            // The reason phrase from the status line, for example "Not Found" for a 404.
            return httpResponse.getStatusLine().getReasonPhrase();
        }
        return null;
    }

    /**
     * 返回内容长度
     */
    public long getSize() {
        if (null != clientResponse) {
            return clientResponse.getContentLength();
        } else if (null != httpResponse && httpResponse.getEntity() != null) {
            // The entity may report a negative length when its size is unknown.
            return httpResponse.getEntity().getContentLength();
        }
        return 0;
    }
}
