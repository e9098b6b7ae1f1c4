package com.nd.android.socialshare.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.direct.DirectShareFactory;
import com.nd.android.socialshare.utils.ToolsUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share component (com.nd.social.socialShare): its events open the share panel with the content that they
 * carry (event_socialshare_present_menu, and with the components' menus only event_socialshare_present_component_menu),
 * keep the menus that components register (event_socialshare_register_menu) and share straight to a platform
 * (event_socialshare_direct_share); its properties say which items the panel shows.
 */
public class ShareComponent extends ComponentBase {
    public static final String EVENT_PRESENT_MENU = "event_socialshare_present_menu";
    public static final String EVENT_PRESENT_COMPONENT_MENU = "event_socialshare_present_component_menu";
    public static final String EVENT_REGISTER_MENU = "event_socialshare_register_menu";
    public static final String EVENT_DIRECT_SHARE = "event_socialshare_direct_share";

    private static final List<SocialShareMenu> sMenus = new ArrayList<>();

    @Override
    public void onInit() {
        for (String event : new String[]{EVENT_PRESENT_MENU, EVENT_PRESENT_COMPONENT_MENU, EVENT_REGISTER_MENU, EVENT_DIRECT_SHARE}) {
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, false);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (param == null) {
            return null;
        }
        if (EVENT_REGISTER_MENU.equals(eventName)) {
            registerMenu(SocialShareMenu.fromMap(param));
        } else if (EVENT_PRESENT_MENU.equals(eventName) || EVENT_PRESENT_COMPONENT_MENU.equals(eventName)) {
            boolean all = EVENT_PRESENT_MENU.equals(eventName);
            ShareActivity.start(context, toShareObject(param), all && getConfigValue("showSocialShareItem"),
                    getConfigValue("showCmpShareItem"), null, toInt(param.get(Const.SOCIAL_SHARE_PANEL_POSITION)),
                    ToolsUtil.convertStringToBoolean(String.valueOf(param.get(Const.SOCIAL_SHARE_IS_FULL_SCREEN))));
        } else if (EVENT_DIRECT_SHARE.equals(eventName)) {
            new DirectShareFactory(StyleUtils.contextThemeWrapperToActivity(context), (String) param.get(Const.SOCIAL_SHARE_TYPE),
                    toShareObject(param), null, null, null).startShare();
        }
        return null;
    }

    private static synchronized void registerMenu(SocialShareMenu menu) {
        for (int i = sMenus.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(sMenus.get(i).getMenuId(), menu.getMenuId())) {
                sMenus.remove(i);
            }
        }
        sMenus.add(menu);
    }

    @SuppressWarnings("unchecked")
    private static ShareObject toShareObject(MapScriptable param) {
        Object res = param.get(Const.SOCIAL_SHARE_IMAGE_RES_ID);
        ShareObject shareObject = new ShareObject((String) param.get(Const.SOCIAL_SHARE_TITLE),
                (String) param.get(Const.SOCIAL_SHARE_CONTENT), (String) param.get(Const.SOCIAL_SHARE_IMAGE_URL),
                (String) param.get(Const.SOCIAL_SHARE_IMAGE_DENTRY_ID), res instanceof Integer ? (Integer) res : null,
                (String) param.get(Const.SOCIAL_SHARE_WEB_URL), (String) param.get(Const.SOCIAL_SHARE_CMP_URL), null,
                (String) param.get(Const.SOCIAL_SHARE_BIZ_TYPE), null);
        shareObject.setLocalPathImg((String) param.get(Const.SOCIAL_SHARE_IMAGE_LOCAL_PATH));
        shareObject.setShouldSkipShortUrlToCmp(Boolean.TRUE.equals(param.get(Const.SOCIAL_SHARE_SHOULDSKIPSHORTURLTOCMP)));
        Object extend = param.get(Const.SOCIAL_SHARE_EXTEND);
        if (extend instanceof Serializable) {
            shareObject.setShareExtend(extend);
        }
        if (param.get(Const.SOCIAL_SHARE_EXTRA_ADDITION) instanceof Map) {
            shareObject.setShareExtraAddition((Map<String, String>) param.get(Const.SOCIAL_SHARE_EXTRA_ADDITION));
        }
        return shareObject;
    }

    private static int toInt(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A boolean property of the component ("true" or "false"), false when it has none. */
    public static boolean getConfigValue(String key) {
        ComponentBase component = CmpProperty.getComponent();
        return component != null && component.getPropertyBoo(key, false);
    }

    /** The menus that the components registered, in their order. */
    public static synchronized List<SocialShareMenu> getSocialShareMenuList() {
        return new ArrayList<>(sMenus);
    }

    public static synchronized boolean isSocialSharmenuEmpty() {
        return sMenus.isEmpty();
    }

    public static boolean isShowCopy() {
        return getConfigValue("showCopyItem");
    }

    public static boolean isXstudy() {
        return getConfigValue("isXstudy");
    }

    public static boolean isSupportLineShare() {
        return getConfigValue("support_line_share");
    }

    public static boolean isSupportWhatsAppShare() {
        return getConfigValue("showWhatsAppItem");
    }

    public static boolean isSupportFacebookMessengerShare() {
        return getConfigValue("support_facebook_messenger_share");
    }

    public static boolean isShowFacebookShare() {
        return getConfigValue("showFacebookShareItem");
    }

    public static boolean isShowMessengerShare() {
        return getConfigValue("showMessengerShareItem");
    }

    public static boolean isShowTwitterShare() {
        return getConfigValue("support_twitter_share") && getConfigValue("showTwitterShareItem");
    }

    public static boolean isSupportQQShare() {
        return getConfigValue("support_qq_share");
    }

    public static boolean isSupportWeChatShare() {
        return getConfigValue("support_wechat_share");
    }

    public static boolean isSupportSinaShare() {
        return getConfigValue("support_sina_weibo_share");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
