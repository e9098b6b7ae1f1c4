/*
 * Holds one cached response body with the ETag, url and user it belongs to, and builds the key
 * that joins user and url.
 */
package com.nd.module_emotionmall.cache;

/**
 * <p/>
 * 缓存Response
 */
public class CachedResponse {

    private String content, userId, etag, url;

    /**
     * Example: user "42" and url "/emotions" give "42_/emotions".
     */
    public static String joinKey(String userId, String url) {
        return userId + "_" + url;
    }

    public String cacheKey() {
        return joinKey(userId, url);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getEtag() {
        return etag;
    }
}
