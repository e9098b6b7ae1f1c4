/*
 * Helpers for showing text. The WebView and TextView setters fall back to an empty-data string
 * resource when the text is empty or the literal null. The string helpers left-pad text with
 * spaces and format decimals to at most two places.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

import java.text.DecimalFormat;

public class TextUtil {

    /**
     * True when there is no view to fill or nothing to put in it.
     */
    public static boolean isNullOrEmpty(TextView textView, String text) {
        return textView == null || TextUtils.isEmpty(text);
    }

    public static void setWebView(Context context, WebView webView, String text) {
        if (webView == null) {
            return;
        }
        // The literal string null is treated like empty text. Real HTML goes through
        // HtmlUtils.normalizeHtml so protocol-relative image sources load over http.
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            String content = context.getResources().getString(R.string.ele_etc_empty_data);
            webView.loadData(content, "text/html; charset=UTF-8", null);
        } else {
            webView.loadData(HtmlUtils.normalizeHtml(text), "text/html; charset=UTF-8", null);
        }
    }

    public static void setTextView(Context context, TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            String content = context.getResources().getString(R.string.ele_etc_empty_data);
            textView.setText(content);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Left-pads text with spaces up to len characters, turning empty or null into 0 first.
     * Example: len 4 and text 7 give three spaces then 7. Text at least len long is returned
     * whole.
     */
    public static String replaceString(int len, String text) {

        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        int textLen = text.length();
        if (textLen >= len) {
            return text;
        }

        StringBuffer sb = new StringBuffer(len);

        for (int i = 0; i < len - textLen; i++) {
            sb.append(" ");
        }
        sb.append(text);
        return sb.toString();
    }

    /**
     * 格式化数字
     *
     * @param number
     * @return
     */
    public static String formatDecimal(double number) {

        // #.## keeps at most two decimals and drops trailing zeros, so 2.50 gives 2.5 and 3.0
        // gives 3. Rounding is DecimalFormat's default HALF_EVEN.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String decimalFormatStr = decimalFormat.format(number);
        return decimalFormatStr;
    }

}
