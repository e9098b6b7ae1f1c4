/*
 * Handles the "chat" page and exposes the chat page's configuration switches. goPage hands the URI
 * parameters to the chat activity launcher, while getPage returns null, so the page cannot be
 * embedded through the factory. The static accessors read properties stored under PAGE_CHAT_ID,
 * each with a built-in default for when the property is unset. getChatLinkStyle keeps its value
 * after the first non-null read.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_Chat extends CompPage_Base {
    private static final String PAGE_CHAT = "chat";
    public static final String PAGE_CHAT_ID = IM_CMP_BASE + PAGE_CHAT;

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // All URI parameters are passed on unchanged; this class reads none of them itself.
        ActivityUtil.gotoChatActivityFromOtherModule(context, uri.getParam());
    }


    @Override
    public String getPageName() {
        return PAGE_CHAT;
    }

    /**
     * 获取 聊天页，是否支持阅后即焚消息，默认false
     */
    public static boolean isSupportMsgBurn() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message", false);
    }

    /**
     * 获取 聊天页，是否允许聊天记录搜索，默认true
     */
    public static boolean isSupportCloudMsgSearch() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chat_history_search_enable", true);
    }

    /**
     * 获取 聊天页，是否启用闪聊，默认true
     */
    public static boolean isFlashChatEnable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_flash_chat_enable", true);
    }

    /**
     * Spell check stays on unless the chat page config sets this property to false.
     */
    public static boolean isSupportSpellCheck() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chat_input_spell_check_default", true);
    }

    public static boolean isMsgReceiptEnabled() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_receipt_chat_enable", true);
    }

    public static String getRewards() {
        // Group properties take a group key and an item key and return a single string.
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_reward_property", "im_reward_property_item");
    }

    /**
     * 未配置时默认支持；配置中包含"1"时支持
     */
    public static boolean isSupportPhonePattern() {
        String support = getChatBoxLinkPatternSupport();
        if (TextUtils.isEmpty(support)) {
            return true;
        }

        // contains tests for a substring, so values such as "1", "0,1" or "10" all enable the
        // pattern, while "0" or "2" disable it.
        return support.contains("1");
    }

    private static String getChatBoxLinkPatternSupport() {
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_box_text_link_pattern_support", "im_box_text_link_pattern_support_item");
    }

    public static String getTopUnables() {
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_top_property", "im_top_property_unable_item");
    }

    public static String getDisturbUnables() {
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_no_disturb_property", "im_no_disturb_property_unable_item");
    }

    public static String getUnreadInPoints() {
        return IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_unread_count_in_point_property", "im_unread_count_in_point_property_item");
    }

    /**
     * Cached on first read and never cleared, so config changes made later in the process are not
     * picked up. A null result is not cached and is looked up again on the next call.
     */
    private static String chatLinkStyle;

    public static String getChatLinkStyle() {
        if (null == chatLinkStyle) {
            chatLinkStyle = IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_chat_link_style", "im_chat_link_style_item");
        }
        return chatLinkStyle;
    }

    /**
     * 好友组件配置不显示时直接返回false，否则取聊天页配置
     */
    public static boolean isVisibleAddFriendBtn() {
        // The chat page setting counts only when the friend component's own setting is true, so
        // both must allow the button.
        if(!IMComConfig.getPropertyBool("com.nd.sdp.friend","im_visible_add_or_remove_friend_btn",true)){
            return false ;
        }

        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_visible_add_or_remove_friend_btn", true);
    }

    /**
     * 是否支持多条消息转发<br>
     * 扩展属性名为:im_support_multiple_message_forwarding<br>
     * 默认值为true.<br>
     *
     * @return true: 支持, false: 不支持
     */
    public static boolean isSupportMultipleMessageForwarding() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_multiple_message_forwarding", true);
    }

    /**
     * 是否支持添加会话到桌面<br>
     * 扩展属性名为:im_chat_add_to_desktop<br>
     * 默认值为true.<br>
     *
     * @return true: 支持, false: 不支持
     */
    public static boolean isSupportAddToDesktop() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_chat_add_to_desktop", true);
    }

    /**
     * 是否支持快捷回复<br>
     * 扩展属性名为:im_support_quick_reply<br>
     * 默认值为true.<br>
     *
     * @return true: 支持, false: 不支持
     */
    public static boolean isSupportQuickReply() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_quick_reply", true);
    }

    /**
     * 是否启用 聊天输入框 手写
     */
    public static boolean isChatWritingEnable(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,"im_chat_bottom_function_writing",true);
    }
    /**
     * 是否启用 聊天输入框 涂鸦
     */
    public static boolean isChatScrawlEnable(){
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,"im_chat_bottom_function_scrawl",true);
    }
}
