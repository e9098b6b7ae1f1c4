package com.nd.android.socialshare.bean;

import android.content.Context;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;

/**
 * A share menu that a component registers (event_socialshare_register_menu): its id, title, icon and the event
 * that a click on it triggers with the share's content.
 */
public class SocialShareMenu implements Serializable {
    public static final String KEY_MENU_ID = "menu_id";
    public static final String KEY_MENU_TITLE = "menu_title";
    public static final String KEY_MENU_TITLE_ID = "menu_title_id";
    public static final String KEY_MENU_ICON = "menu_icon";
    public static final String KEY_MENU_CLICK_EVENT_NAME = "menu_click_event_name";
    public static final String KEY_MENU_NEED_INPUT = "menu_need_input";
    public static final String KEY_MENU_SUPPORT_ONLY_IMAGE = "menu_support_onlyImage";

    private String menuId;
    private String menuTitle;
    private int menuTitleId;
    private int menuIcon;
    private String menuClickEventName;
    private boolean menuNeedInput;
    private boolean menuSupportOnlyImage;

    public static SocialShareMenu fromMap(MapScriptable map) {
        SocialShareMenu menu = new SocialShareMenu();
        menu.menuId = (String) map.get(KEY_MENU_ID);
        menu.menuTitle = (String) map.get(KEY_MENU_TITLE);
        menu.menuTitleId = map.get(KEY_MENU_TITLE_ID) instanceof Integer ? (Integer) map.get(KEY_MENU_TITLE_ID) : 0;
        menu.menuIcon = map.get(KEY_MENU_ICON) instanceof Integer ? (Integer) map.get(KEY_MENU_ICON) : 0;
        menu.menuClickEventName = (String) map.get(KEY_MENU_CLICK_EVENT_NAME);
        menu.menuNeedInput = Boolean.TRUE.equals(map.get(KEY_MENU_NEED_INPUT));
        menu.menuSupportOnlyImage = Boolean.TRUE.equals(map.get(KEY_MENU_SUPPORT_ONLY_IMAGE));
        return menu;
    }

    public static SnsPlatform convert2SnsPlatform(Context context, SocialShareMenu menu) {
        SnsPlatform platform = new SnsPlatform(menu.getTitle(context), menu.getIcon());
        platform.mKeyword = menu.menuId;
        return platform;
    }

    public String getMenuId() {
        return menuId;
    }

    /** The title given as text, else the one given as a string resource. */
    public String getTitle(Context context) {
        if (menuTitle == null && menuTitleId != 0) {
            return context.getString(menuTitleId);
        }
        return menuTitle == null ? "" : menuTitle;
    }

    public int getIcon() {
        return menuIcon != 0 ? menuIcon : R.drawable.share_default_image;
    }

    public String getMenuClickEventName() {
        return menuClickEventName;
    }

    public boolean isMenuNeedInput() {
        return menuNeedInput;
    }

    public boolean isMenuSupportOnlyImage() {
        return menuSupportOnlyImage;
    }
}
