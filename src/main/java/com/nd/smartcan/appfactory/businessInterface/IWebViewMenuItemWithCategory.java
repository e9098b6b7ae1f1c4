package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/** A menu item of a web page that says in which row of the page's "more" menu it goes (share or action). */
public interface IWebViewMenuItemWithCategory {
    WebViewConst.MenuCategory getCategory();
}
