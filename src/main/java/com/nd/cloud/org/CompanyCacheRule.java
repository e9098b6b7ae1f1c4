/*
 * Cache rule for company requests: a GET request may be cached when CompanyBiz.cacheAble accepts
 * its URL.
 */
package com.nd.cloud.org;

import android.text.TextUtils;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.business.CompanyBiz;

import java.io.IOException;

public class CompanyCacheRule implements JsonHttpClient.CacheRule {

    @Override
    public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
        // An empty or null URL is rejected before CompanyBiz sees it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return type == JsonHttpClient.REQ_TYPE.GET && CompanyBiz.cacheAble(url);
    }

    @Override
    public <T> T useCache(String url, Object cache, IOException e) {
        // The cached value is returned only for an HttpException; every other failure gets null.
        if (e instanceof HttpException) {
            return (T) cache;
        }
        return null;
    }
}
