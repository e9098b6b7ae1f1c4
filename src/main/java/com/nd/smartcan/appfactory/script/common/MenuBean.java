package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithCategory;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/** An item of a web page's "more" menu: its id, its name, its icon and its row (share or action). */
public class MenuBean implements IWebViewMenuItemWithCategory {
    private final String menuId;
    private final String name;
    private final int iconRes;
    private final WebViewConst.MenuCategory category;

    public MenuBean(String menuId, String name, int iconRes, WebViewConst.MenuCategory category) {
        this.menuId = menuId;
        this.name = name;
        this.iconRes = iconRes;
        this.category = category;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public WebViewConst.MenuCategory getCategory() {
        return category;
    }
}
