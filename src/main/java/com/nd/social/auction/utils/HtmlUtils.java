/*
 * Rewrites image references in an HTML string: each img with data-src gets src set to what
 * CsManager.getDownCsUrlByRangeDen returns for that value, and data-src is removed.
 */
package com.nd.social.auction.utils;

import com.nd.smartcan.content.CsManager;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * HTML转码成Android的UI控件需要的格式
 */
public class HtmlUtils {

    public static String getHtmlContent(String content) {
        try {
            Document document = Jsoup.parse(content);  // 解析文档
            Elements imgElements = document.select("img[data-src]");
            for (Element element : imgElements) {  // 遍历每个img 标签
                String url = CsManager.getDownCsUrlByRangeDen(element.attr("data-src"));
                element.attr("src", url);
                element.removeAttr("data-src");
            }
            // Jsoup serialises a whole document, so a fragment comes back wrapped in html, head
            // and body; any exception returns the input unchanged.
            return document.toString();
        } catch (Exception e) {

        }
        return content;
    }

}
