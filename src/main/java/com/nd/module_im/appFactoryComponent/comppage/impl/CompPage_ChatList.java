/*
 * Handles the "chat_list" page and reads the configuration of the recent conversation list. goPage
 * opens the list activity on a tab chosen by the "channel" parameter. getPage returns either the
 * list fragment or the activity class name for embedding. The static getters read page properties
 * under PAGE_CHAT_ID and fall back to defaults when the page config or property is missing.
 * getSupportStudyAssistantCmp and isShortcutBadger cache their first result for the rest of the
 * process.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CompPage_ChatList extends CompPage_Base {

    public static final String PAGE_CHAT_LIST = "chat_list";
    public static final String PAGE_CHAT_ID = IM_CMP_BASE + PAGE_CHAT_LIST;

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        Map<String, String> param = uri.getParam();
        // Tab 0 is used when there are no parameters or when "channel" is not a number.
        int defaultTabIndex = 0;

        if (param != null) {
            try {
                // Integer.valueOf throws NumberFormatException for a missing (null) value as well
                // as for non-numeric text. So "2" opens tab 2, while an absent channel or "abc"
                // keeps tab 0. Negative or out-of-range numbers are passed on unchanged.
                defaultTabIndex = Integer.valueOf(param.get("channel"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        RecentContactActivity.start(context, defaultTabIndex);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri){
        Map<String, String> param = uri.getParam();
        if(param !=null && !param.isEmpty()){
            String pageType = param.get("page_type_key");
            // The match ignores case, so "Fragment" also selects the fragment; any other or
            // missing page_type_key falls back to the activity.
            if("fragment".equalsIgnoreCase(pageType)){
                return new PageWrapper(RecentContactFragment.class.getName());
            }
        }

        // The activity is named by a string rather than a class reference, so this string must
        // match RecentContactActivity's full name if that class moves.
        return new PageWrapper("com.nd.module_im.im.activity.RecentContactActivity");
    }


    //更多按钮图标的资源名
    public static String getMoreIconResName() {
        IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if(null != pageConfigBean ) {
            // Returns null both when the page has no config and when the property is unset.
            String moreItemStrs = pageConfigBean.getProperty("im_recent_more_icon", null);
            return moreItemStrs;
        }
        return null;
    }



    //联系人点击时跳转的页面
    public static PageUri getContactClickPageUri() {
        IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if( null != pageConfigBean ){
            // Returns null when there is no page config or im_contact_click is unset.
            return pageConfigBean.getPropertyPageUri("im_contact_click", null);
        }
        return null;
    }


    /**
     * 是否显示“社区”，默认隐藏
     */
    public static boolean isCommunityEnabled() {
        IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (null != pageConfigBean) {
            return pageConfigBean.getPropertyBool("im_community_enabled", false);
        }

        return false;
    }


    //是否显示顶部右侧按钮
    public static boolean getRecentContactRightBtnVisible() {


        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chatlist_top_btn_visible", true);
    }

    //头像是否可点击
    public static boolean getRecentContactAvatarClickable() {


        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chatlist_avatar_clickable", true);

    }

    /**
     * 是否显示“联系人”tab?
     *
     * @return 默认 false
     */
    public static boolean getShowContactTabInRecentList() {

        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_show_contact_tab", false);
    }


    //文件助手是否显示
    //true:显示
    //false:不显示
    public static boolean isFileAideVisible() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_aide_visable", true);
    }


    //是否禁用群消息助手，默认false
    public static boolean isDisableGroupMessageAssistant() {

        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_group_message_assistant", false);
    }


    //是否显示一键已读按钮，默认true
    public static boolean getRecentAllReadVisable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_recent_all_readed_visible", true);
    }

    //是否显示更多功能菜单按钮，默认true
    public static boolean getRecentMoreMenuVisable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_recent_more_menu_visible", true);
    }


    //获取顶部nav bar中icon的排序：先取页面配置，再取组件配置，都为空时用默认排序
    public static String getRectTitleSort() {
        // For example, if the page sets no sort and the component config bean is null, rst stays
        // empty and the seven-entry default list is returned.
        String rst = IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_nav_menu_sort", "im_nav_menu_item");
        if (!TextUtils.isEmpty(rst)) {
            return rst;
        }

        IConfigBean componentConfigBean = IMComConfig.getComponentConfigBean();
        if (null != componentConfigBean) {
            rst = componentConfigBean.getProperty("im_nav_menu_sort", null);
        }

        if (TextUtils.isEmpty(rst)) {
            rst = "friend,readall,group,official,aide,qrcode,feedback";
        }
        return rst;
    }

    // im保活地址，取自服务配置 IM_KEEP_ALIVE_URL
    public static String getImKeepAliveUrl() {
        // Read from the IM service config rather than the page config; returns null when that
        // service bean is absent.
        IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im");
        if (null == serviceBean) {
            return null;
        }
        return serviceBean.getProperty("IM_KEEP_ALIVE_URL", null);
    }

    /**
     * Package-private cache. An empty string rather than null marks a missing page config, so the
     * config is read only once.
     */
    static String assistantCmp;

    public static String getSupportStudyAssistantCmp() {
        if (assistantCmp == null) {
            IConfigBean pageConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
            if (null != pageConfigBean) {
                assistantCmp = pageConfigBean.getProperty("im_support_study_assistant_cmp", "");
            } else {
                assistantCmp = "";
            }
        }
        return assistantCmp;
    }

    private static AtomicBoolean shortcutBadger;

    public static boolean isShortcutBadger() {
        if (shortcutBadger == null) {
            // The AtomicBoolean is created with true and then overwritten by the config value.
            // That value is read only on the first call, so later config changes are ignored.
            shortcutBadger = new AtomicBoolean(true);
            shortcutBadger.set(IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_shortcut_badger", true));
        }
        return shortcutBadger.get();
    }
}
