/*
 * Finds web URLs in text with UrlUtils.WEB_URL and turns each into a clickable, colored span.
 * getUrlFromStr records each match with an inclusive end index. getUrlLink builds the spans from
 * those records after passing each URL through UrlUtils.makeUrl and lowercasing a leading http or
 * https prefix.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.UrlSpan;
import com.nd.hy.android.sdp.qa.view.model.UrlInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 创建链接
 */

public class LinkUtil {

    private static String HTTP = "http";
    private static String HTTPS = "https";
    private static String HTTP_COLON = "http://";
    private static String HTTPS_COLON = "https://";
    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)|((?i)(http|https)://\\S+\\.png)|((?i)(http|https)://\\S+\\.jpeg)|((?i)(http|https)://\\S+\\.jpg)|((?i)(http|https)://\\S+\\.bmp)|((?i)(http|https)://\\S+\\.gif)|((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)|(www\\.[^\\u4e00-\\u9fa5\\s]*)|([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";

    public static List<UrlInfo> getUrlFromStr(String source) {

        // Null or empty input gives null rather than an empty list, which is why getUrlLink checks
        // for null.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        List<UrlInfo> urlInfoList = new ArrayList<>();
        Matcher matcher = UrlUtils.WEB_URL.matcher(source);

        while (matcher.find()) {
            String url  = matcher.group();
            int    end  = matcher.start() + url.length() - 1;
            urlInfoList.add(new UrlInfo(url, matcher.start(), end));
        }
        return urlInfoList;
    }

    public static SpannableString getUrlLink(Context mContext, String str) {


        // A null input becomes empty text; getUrlFromStr answers that with null, so an empty span
        // string comes back.
        if (str == null) {
            str = "";
        }
        SpannableString content = new SpannableString(str);

        List<UrlInfo> list = LinkUtil.getUrlFromStr(str);

        if (list == null) {
            return content;
        }

        for (int i = 0; i < list.size(); i++) {
            UrlInfo urlInfo = list.get(i);
            String url = UrlUtils.makeUrl(urlInfo.getUrl());
            // 协议头统一转为小写
            if (url.toLowerCase().startsWith(HTTPS)) {
                url = HTTPS + url.substring(HTTPS.length());
            } else if (url.toLowerCase().startsWith(HTTP)) {
                url = HTTP + url.substring(HTTP.length());
            }
            int color = mContext.getResources().getColor(R.color.color14);
            // The +1 turns the inclusive end back into setSpan's exclusive end, so the span covers
            // the whole match; in the getUrlFromStr example both spans cover 4 to 13.
            content.setSpan(new UrlSpan(url), urlInfo.getStart(), urlInfo.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }
}
