/*
 * Finds URLs in note text and turns them into spans. getUrlFromStr records each match with an
 * inclusive end index, while getExtraStrFromStr lists the plain-text gaps between matches with
 * exclusive ends. The three getUrlLink* methods build on these: they color the matches, may make
 * them clickable with UrlSpan, and may make the gaps clickable with ClickNoteDetailSpan. Because
 * of the two end conventions, URL spans use getEnd() + 1 and gap spans use getEnd().
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.UrlInfo;
import com.nd.ele.android.note.view.ClickNoteDetailSpan;
import com.nd.ele.android.note.view.UrlSpan;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkUtil {

    private static String HTTP = "http";
    private static String HTTPS = "https";
    private static String HTTPS_COLON = HTTPS + "://";
    private static String HTTP_COLON = HTTP + "://";
    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)|((?i)(http|https)://\\S+?\\.png)|((?i)(http|https)://\\S+?\\.jpeg)|((?i)(http|https)://\\S+?\\.jpg)|((?i)(http|https)://\\S+?\\.bmp)|((?i)(http|https)://\\S+?\\.gif)|((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)|(www\\.[^\\u4e00-\\u9fa5\\s]*)|([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";

    /**
     * Returns null for null or empty text; otherwise returns a list, possibly empty, of matches in
     * text order.
     */
    public static List<UrlInfo> getUrlFromStr(String originalStr) {
        if (TextUtils.isEmpty(originalStr)) {
            return null;
        }
        List<UrlInfo> lst = new ArrayList<>();
        Matcher matcher = UrlUtils.WEB_URL.matcher(originalStr);
        while (matcher.find()) {
            String s = matcher.group();
            int start = matcher.start();//塞进去的全部字符串开始的下标
            // The end is inclusive: a 10-character match starting at 4 gets start 4 and end 13.
            int end = start + s.length() - 1;

            lst.add(new UrlInfo(s, start, end));
        }

        return lst;
    }

    /**
     * Expects the ascending, non-overlapping inclusive ranges produced by getUrlFromStr. For
     * example, text of length 20 with URLs at 4..8 and 12..15 yields the gaps [0,4), [9,12) and
     * [16,20). Empty text gives an empty list, and no URLs gives the whole text as one entry.
     */
    public static List<UrlInfo> getExtraStrFromStr(String originalStr, List<UrlInfo> urlFromStr) {
        List<UrlInfo> lst = new ArrayList<>();
        if (TextUtils.isEmpty(originalStr)) {
            return lst;
        }
        if (urlFromStr == null || urlFromStr.isEmpty()){
            lst.add(new UrlInfo(originalStr,0, originalStr.length()));
            return lst;
        }
        int index = 0;
        // The index moves forward once per pass at the increment below, so each URL is visited
        // once. The gap after it is measured either up to the next URL or up to the end of the
        // text.
        while (index < urlFromStr.size()) {
            UrlInfo urlInfo = urlFromStr.get(index);
            if (index == 0){
                //处理第一个链接之前的字符串
                if (urlInfo.getStart() > 0) {
                    //处理第一个
                    UrlInfo urlInfo1 = new UrlInfo(originalStr.substring(0, urlInfo.getStart()), 0, urlInfo.getStart());
                    lst.add(urlInfo1);
                }
            }
            index++;
            if (index < urlFromStr.size()) {
                //处理两个链接中间的字符串
                int start = urlInfo.getEnd() + 1;//开始的下标
                UrlInfo nextUrlInfo = urlFromStr.get(index);
                int endIndex = nextUrlInfo.getStart();
                // When one URL starts right after another ends, there is no gap, so no empty entry
                // is added.
                if ((endIndex - start) > 0) {
                    lst.add(new UrlInfo(originalStr.substring(start, endIndex), start, endIndex));
                }
            } else {
                //处理最后一个链接之后的字符串
                int length = originalStr.length();
                int endIndex = urlInfo.getEnd() + 1;//开始的下标
                if (endIndex < length) {
                    UrlInfo lastUrlInfo = new UrlInfo(originalStr.substring(endIndex, length), endIndex, length);
                    lst.add(lastUrlInfo);
                }
            }
        }

        return lst;
    }

    /**
     * Null text is treated as empty, and empty text comes back with no spans because getUrlFromStr
     * returns null for it.
     */
    public static SpannableString getUrlLink(Context context, String text) {

        if (text == null) {
            text = "";
        }
        SpannableString str = new SpannableString(text);
        List<UrlInfo> urlInfoList = getUrlFromStr(text);
        if (urlInfoList == null) {
            return str;
        }
        for (int i = 0; i < urlInfoList.size(); i++) {
            UrlInfo urlInfo = urlInfoList.get(i);
            String url = UrlUtils.makeUrl(urlInfo.getUrl());
            if (url.toLowerCase().startsWith(HTTPS)) {
                url = HTTPS + url.substring(HTTPS.length());
            } else if (url.toLowerCase().startsWith(HTTP)) {
                url = HTTP + url.substring(HTTP.length());
            }
            //只有链接才可以点击处理，不需要字符串也处理
            int color = context.getResources().getColor(R.color.color14);
            // getEnd() + 1 turns the inclusive match end into the exclusive end that setSpan
            // expects.
            str.setSpan(new UrlSpan(url), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    /**
     * Same matching as getUrlLink, but only the color is applied, so links are not clickable.
     */
    public static SpannableString getUrlLinkHighLight(Context context, String text) {

        if (text == null) {
            text = "";
        }
        SpannableString str = new SpannableString(text);
        List<UrlInfo> urlInfoList = getUrlFromStr(text);
        if (urlInfoList == null) {
            return str;
        }
        for (int i = 0; i < urlInfoList.size(); i++) {
            UrlInfo urlInfo = urlInfoList.get(i);
            int color = context.getResources().getColor(R.color.color14);
            str.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    /**
     * Makes the URLs clickable like getUrlLink, then covers every non-URL gap with a
     * ClickNoteDetailSpan bound to viewModel.
     */
    public static SpannableString getUrlLinkAndExtraClick(Context context, String text, NoteItemViewModel viewModel) {

        if (text == null) {
            text = "";
        }
        SpannableString str = new SpannableString(text);
        List<UrlInfo> urlInfoList = getUrlFromStr(text);
        if (urlInfoList == null) {
            return str;
        }
        for (int i = 0; i < urlInfoList.size(); i++) {
            UrlInfo urlInfo = urlInfoList.get(i);
            String url = UrlUtils.makeUrl(urlInfo.getUrl());
            if (url.toLowerCase().startsWith(HTTPS)) {
                url = HTTPS + url.substring(HTTPS.length());
            } else if (url.toLowerCase().startsWith(HTTP)) {
                url = HTTP + url.substring(HTTP.length());
            }

            int color = context.getResources().getColor(R.color.color14);
            str.setSpan(new UrlSpan(url), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        List<UrlInfo> extraStrFromStrintList = getExtraStrFromStr(text, urlInfoList);
        if (extraStrFromStrintList == null || extraStrFromStrintList.isEmpty()) {
            return str;
        }
        for (int i = 0; i < extraStrFromStrintList.size(); i++) {
            UrlInfo urlInfo = extraStrFromStrintList.get(i);
            // Gap ends are already exclusive, so no + 1 is added here.
            str.setSpan(new ClickNoteDetailSpan(viewModel), urlInfo.getStart(), urlInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }
}
