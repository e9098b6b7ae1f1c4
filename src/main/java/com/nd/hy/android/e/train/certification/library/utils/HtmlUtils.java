/*
 * Rewrites protocol-relative image sources in an HTML fragment to http and returns the serialized
 * body element, so the result is wrapped in body tags.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 规范化 html 中的图片地址
 */
public class HtmlUtils {

    private HtmlUtils() {
    }

    public static String normalizeHtml(String html) {
        Document doc = Jsoup.parse(html);
        if (doc != null) {
            Elements elements = doc.select("img");
            if (elements != null) {
                for (Element element : elements) {
                    String val = element.attr("src");
                    if(val != null){
                        val = val.replace("\"", "");
                    }
                    if(val.startsWith("//")) {
                        element.attr("src", "http:" + val);
                    }
                }
            }
        }

        return doc.body().toString();
    }
}
