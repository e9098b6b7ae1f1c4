/*
 * Finds web addresses in text with UrlUtils.WEB_URL and turns each into a clickable, colored span.
 * getUrlFromStr records each match's start and inclusive end, and getUrlLink normalizes the
 * scheme's case, then places a UrlSpan plus a color14 ForegroundColorSpan over that range.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.module.UrlInfo;

public class LinkUtil {

    private static String HTTP = "http";
    private static String HTTPS = "https";

    public static List<UrlInfo> getUrlFromStr(String str) {
        // Empty or null text gives null; otherwise a list that may be empty.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        List<UrlInfo> lists = new ArrayList<>();
        Matcher matchStr = UrlUtils.WEB_URL.matcher(str);
        while (matchStr.find()) {
            String url = matchStr.group();
            int start = matchStr.start();
            // End is inclusive: a 10-character match at 4 gives end 13, so callers add 1 for an
            // exclusive span end.
            int end = start + url.length() - 1;
            lists.add(new UrlInfo(url, start, end));
        }
        return lists;
    }

    public static SpannableString getUrlLink(Context context, String srcStr){

        if(srcStr==null){
            srcStr = "";
        }

        SpannableString spannableStrNote = new SpannableString(srcStr);
        List<UrlInfo> urls = getUrlFromStr(srcStr);
        if (urls == null) {
            return spannableStrNote;
        }
        for (int i = 0; i < urls.size(); i++) {
            final UrlInfo url = urls.get(i);

            String urlStr = UrlUtils.makeUrl(url.getUrl());

            if (urlStr.toLowerCase().startsWith(HTTPS)) {
                urlStr = HTTPS + urlStr.substring(HTTPS.length());
            } else if (urlStr.toLowerCase().startsWith(HTTP)) {
                urlStr = HTTP + urlStr.substring(HTTP.length());
            }

            int colorVal = context.getResources().getColor(R.color.color14);

            spannableStrNote.setSpan(new UrlSpan(urlStr), url.getStart(), url.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrNote.setSpan(new ForegroundColorSpan(colorVal),
                    url.getStart(), url.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStrNote;
    }
}
