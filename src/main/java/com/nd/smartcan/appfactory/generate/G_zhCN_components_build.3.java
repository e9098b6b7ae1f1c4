package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds nested JSON-style maps describing app components. The methods here fill in the
 * weibo component definition and the app setting component definition, using a stack to
 * track the current container.
 */
public class G_zhCN_components_build implements IJsonListCreator{

	/**
	 * Writes the weibo definition straight into the caller's map, adding component, create, event,
	 * version and properties in that order. Because build is not cleared, any existing entries
	 * with these keys are replaced. Any other keys already there are kept. The stack always holds
	 * the path from build down to the container being filled. Every push must be matched by
	 * exactly one pop before the next sibling key is written, or later keys land in the wrong
	 * container.
	 */
	private void func_4(Map<String , Object> build) {
        Stack<Object> ls = new Stack<>();
        // build stays at the bottom of the stack for the whole method. Every ls.peek() at top
        // level refers to it.
        ls.push(build);
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        // The get must use the same key as the put just above. Otherwise null is pushed and the
        // next cast-and-put throws NullPointerException.
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "weibo");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        // Returns to build, so create and event are written at top level and not inside component.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("create", "20180816");
        ((Map<String, Object>) ls.peek()).put("event", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("event"));
        ((Map<String, Object>) ls.peek()).put("onClickPersonAvatar", new ArrayList<Object>(0));
        // An empty list is pushed and popped at once, leaving an empty list under this key. Any
        // elements added later must go between this push and its pop.
        ls.push(((Map<String, Object>) ls.peek()).get("onClickPersonAvatar"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("goIMChat", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("goIMChat"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        // size() - 1 picks the map added on the line above, because ArrayList.add appends at the
        // end. Reordering these two lines would target the previous element, or fail with
        // IndexOutOfBoundsException on an empty list.
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("handler", "goChatPage");
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(3));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "im");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ((Map<String, Object>) ls.peek()).put("desc", "进入聊天界面");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("sync", 1);
        // These three pops close the goIMChat handler map, the goIMChat list and the event map, in
        // that order, returning to build. Dropping one would nest version and properties inside
        // event.
        ls.pop();
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("version", "release");
        ((Map<String, Object>) ls.peek()).put("properties", new LinkedHashMap<String ,Object>(54));
        ls.push(((Map<String, Object>) ls.peek()).get("properties"));
        ((Map<String, Object>) ls.peek()).put("weibo_privilege_multi_picture", "false");
        ((Map<String, Object>) ls.peek()).put("PBLSignViewHide", "true");
        ((Map<String, Object>) ls.peek()).put("detailRightButtonHide", "");
        ((Map<String, Object>) ls.peek()).put("onClickAt", "");
        ((Map<String, Object>) ls.peek()).put("weiboGivenUid", "0");
        ((Map<String, Object>) ls.peek()).put("flowerButtonHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_panel_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_panel_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItemGroup", new ArrayList<Object>(4));
        // LinkedHashMap and ArrayList keep insertion order. The menu items therefore appear as
        // favorite, forward, comment, praise, and reordering these blocks reorders the output.
        ls.push(((Map<String, Object>) ls.peek()).get("weiboBottomMenuItemGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "favorite");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "forward");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "comment");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboBottomMenuItem", "praise");
        ls.pop();
        // Closes weiboBottomMenuItemGroup, so the following puts go back into properties.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_search_enable", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_can_share_to_weibo", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_compose_friends_privacy", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_follow_group_enable", "false");
        ((Map<String, Object>) ls.peek()).put("weiboGivenTitle", "个人主页");
        ((Map<String, Object>) ls.peek()).put("weiboMessageBoxHide", "");
        ((Map<String, Object>) ls.peek()).put("composeWeiboBtnHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_flower_max_count", "3");
        ((Map<String, Object>) ls.peek()).put("weibo_dynamic_fold_enable", "false");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_show", "true");
        ((Map<String, Object>) ls.peek()).put("retweetFunctionHide", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_emoney_max_count", "3");
        ((Map<String, Object>) ls.peek()).put("weibo_privilege_praise_enable", "false");
        ((Map<String, Object>) ls.peek()).put("VideoCompressMode", "default");
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list", new ArrayList<Object>(4));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_menu_list"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "public");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "school_public");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "my_follow");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_menu_list_item", "hot_weibo");
        ls.pop();
        // Closes weibo_menu_list. Each one-entry map above was already popped after its single
        // put.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("typeGroup", new ArrayList<Object>(3));
        ls.push(((Map<String, Object>) ls.peek()).get("typeGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "0");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "1");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("hotType", "2");
        ls.pop();
        // Closes typeGroup. Its hotType values are Strings like every other property value.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("public_microblog_title", "妇联空间");
        ((Map<String, Object>) ls.peek()).put("hide_compose_at", "");
        ((Map<String, Object>) ls.peek()).put("hide_homepage_follow_fans", "");
        ((Map<String, Object>) ls.peek()).put("weibo_barrage_enable", "");
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_list", new ArrayList<Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_comment_action_list"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_item", "praise");
        ls.pop();
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weibo_comment_action_item", "reply");
        ls.pop();
        // Closes weibo_comment_action_list, leaving properties on top.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_three", "90");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_guide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_open_direct_updown", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_feedback_message_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_feedback_message_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_playreward_feedback_image_group", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("weibo_playreward_feedback_image_group"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("onClickAvatar", "cmp://com.nd.pbl.pblcomponent/others");
        ((Map<String, Object>) ls.peek()).put("ableToClickAvatar", "true");
        ((Map<String, Object>) ls.peek()).put("praiseImageGroup", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("praiseImageGroup"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weiboMoreActionMenuItemGroup", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("weiboMoreActionMenuItemGroup"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(1));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("weiboMoreActionMenuItem", "callTop");
        ls.pop();
        // Closes weiboMoreActionMenuItemGroup. From here to the end of the method only plain
        // String properties are added.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("weibo_newer_intro_entrance_show", "false");
        ((Map<String, Object>) ls.peek()).put("squareViewShow", "true");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_two", "50");
        ((Map<String, Object>) ls.peek()).put("weibo_comment_sort_enable", "false");
        ((Map<String, Object>) ls.peek()).put("hotWeiboHide", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_topic_share_weburl", "");
        ((Map<String, Object>) ls.peek()).put("homePageTitleBarHide", "");
        ((Map<String, Object>) ls.peek()).put("weibo_circle_list_url", "");
        ((Map<String, Object>) ls.peek()).put("weburl_for_favor", "");
        ((Map<String, Object>) ls.peek()).put("weibo_hide_visible_enable", "false");
        ((Map<String, Object>) ls.peek()).put("microblog_hot_level_one", "20");
        ((Map<String, Object>) ls.peek()).put("sourceShow", "true");
        ((Map<String, Object>) ls.peek()).put("weibo_friends_privacy", "false");
        ((Map<String, Object>) ls.peek()).put("weibo_share_weburl", "");
        ((Map<String, Object>) ls.peek()).put("lazy_init_android", "false");
        ((Map<String, Object>) ls.peek()).put("lazy_init_ios", "false");
        // Pops properties, leaving only build on the stack. The stack is local, so nothing else
        // sees this final state.
        ls.pop();
    }

	/**
	 * Same stack scheme as func_4, applied to appsetting. After properties it also adds a
	 * top-level providers list. Each event key maps to a one-element list. That element is a
	 * handler map whose component names appsetting itself, followed by handler and sync.
	 */
	private void func_5(Map<String , Object> build) {
        Stack<Object> ls = new Stack<>();
        ls.push(build);
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("create", "20180816");
        ((Map<String, Object>) ls.peek()).put("event", new LinkedHashMap<String ,Object>(10));
        // The event map gets one key per event below. Their order is the order in which the blocks
        // run.
        ls.push(((Map<String, Object>) ls.peek()).get("event"));
        ((Map<String, Object>) ls.peek()).put("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC", new ArrayList<Object>(1));
        // Each event block nets to zero on the stack. It pushes the list, the handler map and the
        // component, then pops all three, leaving the event map on top for the next key.
        ls.push(((Map<String, Object>) ls.peek()).get("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        // In each handler map, component is put before handler and sync, so it comes first in
        // iteration order.
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        // Returns to the handler map so handler and sync sit beside component, not inside it.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "receiveUcAcceptAgreementEvent");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        // Closes the handler map, then the list on the next line, returning to the event map.
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_send_new_tab_count", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_send_new_tab_count"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_setting_cache_info", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_setting_cache_info"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_app_language_changed", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_app_language_changed"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler_app_update_event", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("handler_app_update_event"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("event_appsettting_get_cache_info", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("event_appsettting_get_cache_info"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(3));
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("component", new LinkedHashMap<String ,Object>(2));
        ls.push(((Map<String, Object>) ls.peek()).get("component"));
        ((Map<String, Object>) ls.peek()).put("name", "appsetting");
        ((Map<String, Object>) ls.peek()).put("namespace", "com.nd.social");
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("handler", "not-ios://socialSettingHandler");
        ((Map<String, Object>) ls.peek()).put("sync", "1");
        ls.pop();
        ls.pop();
        // This pop returns to build, so version and properties are top-level siblings of event.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("version", "release");
        ((Map<String, Object>) ls.peek()).put("properties", new LinkedHashMap<String ,Object>(27));
        // Like the weibo properties, every value here is a String. The two lists under more and
        // appsetting stay empty.
        ls.push(((Map<String, Object>) ls.peek()).get("properties"));
        ((Map<String, Object>) ls.peek()).put("showCheckUpdate", "false");
        ((Map<String, Object>) ls.peek()).put("aboutUsCommentUrl", "");
        ((Map<String, Object>) ls.peek()).put("showBindMobile", "false");
        ((Map<String, Object>) ls.peek()).put("smartCleanCacheTriggerValue", "");
        ((Map<String, Object>) ls.peek()).put("setting_autoplay_default_config", "");
        ((Map<String, Object>) ls.peek()).put("showHomePage", "false");
        ((Map<String, Object>) ls.peek()).put("smartCleanCacheTimeInterval", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsCopyRightEn", "");
        ((Map<String, Object>) ls.peek()).put("showChangePassword", "true");
        ((Map<String, Object>) ls.peek()).put("showAboutUs", "false");
        ((Map<String, Object>) ls.peek()).put("aboutUsLogo", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsUsageUrl", "");
        ((Map<String, Object>) ls.peek()).put("showInvitingFriends", "false");
        ((Map<String, Object>) ls.peek()).put("aboutAppDownloadQR", "");
        ((Map<String, Object>) ls.peek()).put("more", new ArrayList<Object>(0));
        // Immediate push and pop keep more as an empty list. The same holds for appsetting just
        // below.
        ls.push(((Map<String, Object>) ls.peek()).get("more"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("showUploadLog", "false");
        ((Map<String, Object>) ls.peek()).put("appsetting", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("appsetting"));
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("aboutUsCmpUrl", "");
        ((Map<String, Object>) ls.peek()).put("showPrivacy", "true");
        ((Map<String, Object>) ls.peek()).put("aboutUsCopyRight", "");
        ((Map<String, Object>) ls.peek()).put("aboutUsText", "");
        ((Map<String, Object>) ls.peek()).put("isIOSLandscape", "false");
        ((Map<String, Object>) ls.peek()).put("showShortcut", "false");
        ((Map<String, Object>) ls.peek()).put("showFeedback", "false");
        ((Map<String, Object>) ls.peek()).put("showDownload", "false");
        ((Map<String, Object>) ls.peek()).put("showLanguage", "false");
        ((Map<String, Object>) ls.peek()).put("lazy_init_android", "true");
        // Pops properties so providers is written into build, not into properties.
        ls.pop();
        ((Map<String, Object>) ls.peek()).put("providers", new ArrayList<Object>(1));
        ls.push(((Map<String, Object>) ls.peek()).get("providers"));
        ((ArrayList<Object>)ls.peek()).add(new LinkedHashMap<String ,Object>(2));
        // size() - 1 is 0 here, the provider map just added.
        ls.push(((ArrayList<Object>)ls.peek()).get(((ArrayList<Object>)ls.peek()).size() - 1));
        ((Map<String, Object>) ls.peek()).put("name", "com.nd.social.appsetting.GetCommonSwitchStatus");
        ((Map<String, Object>) ls.peek()).put("filter", new ArrayList<Object>(0));
        ls.push(((Map<String, Object>) ls.peek()).get("filter"));
        // Pops the empty filter list, the provider map and then the providers list on the next two
        // lines. Only build is left on the stack.
        ls.pop();
        ls.pop();
        ls.pop();
    }

}
