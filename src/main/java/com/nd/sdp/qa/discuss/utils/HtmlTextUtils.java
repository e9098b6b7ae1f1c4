/*
 * Prepares plain text for the rich-text view by turning line breaks into HTML break tags before
 * building its config.
 */
package com.nd.sdp.qa.discuss.utils;

import android.text.TextUtils;

import com.velsavan.android.rt.RichTextView;
import com.velsavan.android.rt.convert.tag.TImgStyle;

public final class HtmlTextUtils {

    private static final String WRAP_LINE_TXT = "\n";
    private static final String WRAP_LINE_HTM = "<br/>";

    public static String escapeSymbol(String sourceText) {
        if (!TextUtils.isEmpty(sourceText)) {
            // Each "\n" becomes "<br/>", so "a\nb" turns into "a<br/>b"; null or empty text is
            // returned unchanged.
            return sourceText.replaceAll(WRAP_LINE_TXT, WRAP_LINE_HTM);
        }
        return sourceText;
    }

    /**
     * 将文本转成zenRichText需要的RichTextView.Config
     */
    public static RichTextView.Config customConfig(String text) {
        return new RichTextView.Config.Builder().setHtml(escapeSymbol(text))
                .setCustomTagConverters(new TImgStyle())
                .build();
    }
}
