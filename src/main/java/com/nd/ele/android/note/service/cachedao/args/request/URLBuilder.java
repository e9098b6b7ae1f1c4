/*
 * Assembles a URL from a base URL followed by query parts, whose values are either literal or
 * ${name} placeholders. The prefix field makes the first query pair start with "?" and every later
 * pair with "&". build() joins the base URL with the appended text and resets nothing.
 */
package com.nd.ele.android.note.service.cachedao.args.request;

import android.text.TextUtils;

public class URLBuilder {
    private StringBuffer url = new StringBuffer();
    private String mBaseUrl = "";
    private String prefix = "?";

    public static URLBuilder create(){
        return new URLBuilder();
    }

    public URLBuilder clear(){
        mBaseUrl = "";
        url.setLength(0);
        prefix = "?";
        return this;
    }

    public URLBuilder setBaseUrl(String baseUrl){
        mBaseUrl = baseUrl;
        return this;
    }

    public URLBuilder addReplaceableParamSame(String name){
        return addReplaceableParam(name, name);
    }

    public URLBuilder addReplaceableParam(String name, String value){
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
            // Example: after setBaseUrl("/n") and addParam("a","1"), addReplaceableParamSame("b")
            // yields "/n?a=1&b=${b}". A pair with an empty name or value is skipped and leaves the
            // prefix unchanged.
            url.append(prefix).append(name).append("=").append("${").append(value).append("}");
            prefix = "&";
        }
        return this;
    }

    /**
     * Appends a bare ${name} placeholder with no separator or key, and does not switch the prefix
     * to "&".
     */
    public URLBuilder addReplaceableParam(String name){
        if(!TextUtils.isEmpty(name)) {
            url.append("${").append(name).append("}");
        }
        return this;
    }

    public URLBuilder addParam(String name, String value){
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
            url.append(prefix).append(name).append("=").append(value);
            prefix = "&";
        }
        return this;
    }

    public String build(){
        return mBaseUrl + url.toString();
    }
}
