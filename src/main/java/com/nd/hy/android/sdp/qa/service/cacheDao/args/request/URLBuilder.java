/*
 * Builds a URL string by appending query parts after a base URL. The prefix field begins as "?"
 * and switches to "&" after the first named parameter, so only the first named parameter gets "?".
 * build joins the base and the appended parts on every call without clearing them, and clear
 * restores the starting state. Example: base "/eleqa/answers", then
 * addParam("question_id","52859"), then addReplaceableParamSame("size") gives
 * "/eleqa/answers?question_id=52859&size=${size}".
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.args.request;

import android.text.TextUtils;

/**
 * URL 构造器：在基础URL之后拼接 query 参数以及 ${} 形式的占位符
 * <p>
 * 首个 query 参数以 "?" 开头，之后的参数以 "&" 连接；名称或值为空的参数会被忽略
 */
public class URLBuilder {

    private StringBuffer url = new StringBuffer();
    private String mBaseUrl = "";
    private String prefix = "?";

    public static URLBuilder create() {
        return new URLBuilder();
    }

    public URLBuilder clear() {
        mBaseUrl = "";
        url.setLength(0);
        prefix = "?";
        return this;
    }

    public URLBuilder setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public URLBuilder addReplaceableParamSame(String paramNameAndPlaceholder) {
        return addReplaceableParam(paramNameAndPlaceholder, paramNameAndPlaceholder);
    }

    public URLBuilder addReplaceableParam(String paramName, String placeholder) {
        if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(placeholder)) {
            return this;
        }

        url.append(prefix).append(paramName).append("=").append("${").append(placeholder).append("}");
        prefix = "&";

        return this;
    }


    /**
     * Appends a bare "${placeholder}" without any separator and leaves the prefix unchanged.
     */
    public URLBuilder addReplaceableParam(String placeholder) {
        if (TextUtils.isEmpty(placeholder)) {
            return this;
        }

        url.append("${").append(placeholder).append("}");

        return this;
    }

    public URLBuilder addParam(String paramName, String paramValue) {
        if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)) {
            return this;
        }

        url.append(prefix).append(paramName).append("=").append(paramValue);
        prefix = "&";

        return this;
    }


    public String build() {
        return mBaseUrl + url.toString();
    }

}
