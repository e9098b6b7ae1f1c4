/*
 * Builds a new tree of LinkedHashMaps, ArrayLists and String values on each call, describing 22
 * app pages that are keyed by page URI, plus the key "tab". createMap makes the root map. For each
 * page it puts an empty page map under that page's key and passes it to one private fill method,
 * which adds the component, page_name, properties and template entries. Every method walks its
 * nesting with a local Stack<Object>: it pushes a new container, attaches it to the element below,
 * fills it and pops back to the parent. There are no fields or static state, so each call returns
 * an independent, mutable tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so one instance can serve any number of createMap calls, and each call returns
 * its own separate tree.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

    /**
     * Returns the root map with 22 entries in a fixed insertion order, tab first and register
     * last; LinkedHashMap keeps that order for iteration and for anything that walks the map.
     * Every page block follows the same pattern: peek the root, push a new page map, put it under
     * its key, fill it, pop. Each fill method uses its own stack, so this method's stack is
     * touched only here, with the root always at its bottom.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        // Between page blocks this stack holds exactly one element, the root, so each peek taken
        // before a push yields the root.
        Stack<Object> stk = new Stack<>();
        // Initial capacity 22 equals the number of page keys put below; it is only a sizing hint,
        // so adding a page stays correct without changing it.
        stk.push(new LinkedHashMap<String, Object>(22));// root
        // Every rootForX local in this method is the same root object read again from the stack
        // top; none of them is a separate map.
        Map<String, Object> rootForTab = (Map<String, Object>) stk.peek();

        // Page maps start with capacity 4 because most fill methods put four keys on the page:
        // component, page_name, properties and template.
        stk.push(new LinkedHashMap<String, Object>(4));
        // Stored under the short key "tab", unlike the other 21 pages, whose key equals the
        // template URI their fill method writes; this page's template is a main URI with the query
        // pageid=tab.
        rootForTab.put("tab", stk.peek());

        // The page map is attached to the root before it is filled, and the fill method only adds
        // to that reference, so its contents are visible through the root once the call returns.
        fillTabPage((Map<String, Object>) stk.peek());

        // Popping the page map leaves the root on top; without this pop the next peek would return
        // the tab page, and the following page would be nested inside it rather than beside it.
        stk.pop();

        // Login page of the uc_component namespace; a second login page under nduccomponent is
        // added later with a different key, so neither overwrites the other.
        Map<String, Object> rootForLogin = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        // The key is the same string that fillUcLoginPage writes as template, a rule every page
        // here keeps except tab.
        rootForLogin.put("cmp://com.nd.sdp.uc_component/login", stk.peek());

        fillUcLoginPage((Map<String, Object>) stk.peek());

        stk.pop();

        // The first item of the tab page's items list has page equal to this key, so the two are
        // linked only by matching strings.
        Map<String, Object> rootForChatList = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        // Changing this key without changing the tab item's page value and the template in
        // fillChatListPage would make those three strings disagree.
        rootForChatList.put("cmp://com.nd.social.im/chat_list", stk.peek());

        fillChatListPage((Map<String, Object>) stk.peek());

        stk.pop();

        Map<String, Object> rootForSendedDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForSendedDetail.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stk.peek());

        fillSendedDetailPage((Map<String, Object>) stk.peek());

        stk.pop();

        Map<String, Object> rootForReceivedDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForReceivedDetail.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stk.peek());

        fillReceivedDetailPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Third notice page; like the other three, its only property is an empty noticeid.
        Map<String, Object> rootForPostNotice = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForPostNotice.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stk.peek());

        fillPostNoticePage((Map<String, Object>) stk.peek());

        stk.pop();

        // Last notice page. Its key differs from the previous three only in the #!/feedBack
        // fragment.
        Map<String, Object> rootForFeedBack = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForFeedBack.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stk.peek());

        fillFeedBackPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Starts the im pages (org_tree, group_detail, new_msg_notify_setting, chat, contact,
        // friend_list, later group_list); their fill methods all set component name im and
        // namespace com.nd.social.
        Map<String, Object> rootForOrgTree = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForOrgTree.put("cmp://com.nd.social.im/org_tree", stk.peek());

        fillOrgTreePage((Map<String, Object>) stk.peek());

        stk.pop();

        // group_detail keeps its 16 properties flat, with no lists, unlike the chat page added two
        // blocks later.
        Map<String, Object> rootForGroupDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForGroupDetail.put("cmp://com.nd.social.im/group_detail", stk.peek());

        fillGroupDetailPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Its fill method puts properties before component, an order shared by the later blocks
        // but not by the blocks above.
        Map<String, Object> rootForNewMsgNotifySetting = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForNewMsgNotifySetting.put("cmp://com.nd.social.im/new_msg_notify_setting", stk.peek());

        fillNewMsgNotifySettingPage((Map<String, Object>) stk.peek());

        stk.pop();

        // The chat page has the largest set of nested lists in the tree, five holding one map each
        // and one left empty.
        Map<String, Object> rootForChat = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForChat.put("cmp://com.nd.social.im/chat", stk.peek());

        fillChatPage((Map<String, Object>) stk.peek());

        stk.pop();

        // The contact page's fill method adds an ordered list of three navigation entries.
        Map<String, Object> rootForContact = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForContact.put("cmp://com.nd.social.im/contact", stk.peek());

        fillContactPage((Map<String, Object>) stk.peek());

        stk.pop();

        // friend_list of the im component. A page with the same page_name but component friend and
        // namespace com.nd.sdp is added later under a different key, so both remain in the root.
        Map<String, Object> rootForFriendList = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForFriendList.put("cmp://com.nd.social.im/friend_list", stk.peek());

        fillImFriendListPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Second main_component page besides tab; its key uses the path main_virtual instead of a
        // pageid query.
        Map<String, Object> rootForMainVirtual = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForMainVirtual.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stk.peek());

        fillMainVirtualPage((Map<String, Object>) stk.peek());

        stk.pop();

        // group_list gets two properties, both empty lists.
        Map<String, Object> rootForGroupList = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForGroupList.put("cmp://com.nd.social.im/group_list", stk.peek());

        fillGroupListPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Uses a #/ fragment rather than the #!/ form of the notice keys; the key and the template
        // written by fillVotingDetailPage are the same string.
        Map<String, Object> rootForVotingDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForVotingDetail.put("local://com.nd.social.voting/index.html#/votingDetail", stk.peek());

        fillVotingDetailPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Same page_name friend_list as the im block above, but a distinct key, so the root holds
        // both.
        Map<String, Object> rootForSdpFriendList = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForSdpFriendList.put("cmp://com.nd.sdp.friend/friend_list", stk.peek());

        fillSdpFriendListPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Course page of component cect-course-v5 in namespace com.nd.sdp.component.
        Map<String, Object> rootForCourse = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForCourse.put("cmp://com.nd.sdp.component.cect-course-v5/course", stk.peek());

        fillCoursePage((Map<String, Object>) stk.peek());

        stk.pop();

        // Four nduccomponent pages follow: forget_password, account_security, login and register.
        // Their fill methods all use namespace com.nd.sdp.component and name nduccomponent.
        Map<String, Object> rootForForgetPassword = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForForgetPassword.put("cmp://com.nd.sdp.component.nduccomponent/forget_password", stk.peek());

        fillForgetPasswordPage((Map<String, Object>) stk.peek());

        stk.pop();

        // account_security carries three flags, each set to "false".
        Map<String, Object> rootForAccountSecurity = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForAccountSecurity.put("cmp://com.nd.sdp.component.nduccomponent/account_security", stk.peek());

        fillAccountSecurityPage((Map<String, Object>) stk.peek());

        stk.pop();

        // Second login page. Its key differs from the uc_component login key, so both entries
        // coexist.
        Map<String, Object> rootForNducLogin = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForNducLogin.put("cmp://com.nd.sdp.component.nduccomponent/login", stk.peek());

        fillNducLoginPage((Map<String, Object>) stk.peek());

        stk.pop();

        // register is the 22nd and last entry in insertion order.
        Map<String, Object> rootForRegister = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(4));
        rootForRegister.put("cmp://com.nd.sdp.component.nduccomponent/register", stk.peek());

        fillRegisterPage((Map<String, Object>) stk.peek());

        stk.pop();

        // After the last pop only the root remains, so this peek returns it; an extra push left
        // unpopped above would make this return a page map instead.
        return (Map<String, Object>) stk.peek();
    }

    /**
     * Fills the tab page with template, component and page_name, then properties whose items list
     * holds four tab entries in display order. The local stack starts with curPage and, after the
     * final pop, holds only curPage again. Each nested container is pushed, attached to the
     * element below, filled and popped, so stack depth follows nesting depth: page, properties,
     * items list, item, param.
     */
    @SuppressWarnings("unchecked")
    private void fillTabPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        // curPage stays at the bottom and is never popped, so in every fill method the final peek
        // returns the map the caller passed in.
        stk.push(curPage);

        Map<String, Object> pageForTab = (Map<String, Object>) stk.peek();
        // Unlike the other pages, template is put first here, so it comes first when the page map
        // is iterated.
        pageForTab.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

        // A two-entry component map, name then namespace; several later methods put the same pair
        // in the opposite order.
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForTab.put("component", stk.peek());
        Map<String, Object> componentForTab = (Map<String, Object>) stk.peek();
        componentForTab.put("name", "main_component");
        componentForTab.put("namespace", "com.nd.smartcan.appfactory");
        stk.pop();
        // Re-reading the page after the pop returns the object pageForTab already holds; each step
        // keeps the peek-after-pop form.
        pageForTab = (Map<String, Object>) stk.peek();
        pageForTab.put("page_name", "main");
        // Capacity 8 equals the eight keys properties receives: four before items, items itself,
        // and three after.
        stk.push(new LinkedHashMap<String, Object>(8));// ->properties
        pageForTab.put("properties", stk.peek());
        Map<String, Object> propertiesForTab = (Map<String, Object>) stk.peek();
        // Every value in this tree is a String, including flags and numbers; empty strings are
        // stored as is, so each key is present even when blank.
        propertiesForTab.put("page_display", "Tab布局");
        propertiesForTab.put("tabbar_background_image_ios", "");
        propertiesForTab.put("tabbar_item_selected_text_color", "");
        // Stored as the String "0"; if a reader treats it as a position in items, it selects the
        // first entry added below, the chat_list tab.
        propertiesForTab.put("default_tab_index", "0");
        // The list is pushed like a map. The casts that follow rely on the stack top being the
        // list here and an item map while an item is filled, otherwise a ClassCastException is
        // thrown.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(4));
        propertiesForTab.put("items", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> itemsForTab = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        // Each of the four item maps gets eight keys in the same order: image, hidden, param,
        // _stick, image_selected, page, text, _not_switch_tab; capacity 8 matches that count.
        stk.push(new LinkedHashMap<String, Object>(8));// ->items
        itemsForTab.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInItemsForTab = (Map<String, Object>) stk.peek();
        itemsInItemsForTab.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        itemsInItemsForTab.put("hidden", "");
        // param is an empty map of capacity 0 that is attached and popped with no entries, so
        // every item carries an empty param object rather than lacking the key.
        stk.push(new LinkedHashMap<String, Object>(0));// ->items->param
        itemsInItemsForTab.put("param", stk.peek());
        Map<String, Object> paramInItemsInItemsForTab = (Map<String, Object>) stk.peek();
        stk.pop();
        // The pop returns to the item map, so the following puts go to this item and not to param.
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        itemsInItemsForTab.put("_stick", "false");
        itemsInItemsForTab.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        // This page URI equals a root key in createMap; the page URIs of the other three items are
        // not root keys in this map.
        itemsInItemsForTab.put("page", "cmp://com.nd.social.im/chat_list");
        itemsInItemsForTab.put("text", "消息");
        itemsInItemsForTab.put("_not_switch_tab", "");
        // Popping the item puts the items list back on top, so the next item is appended to the
        // list rather than nested inside this one.
        stk.pop();
        itemsForTab = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(8));// ->items
        itemsForTab.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        // Second item, built with the same push, attach, fill, pop sequence; only the image names,
        // page and text differ.
        itemsInItemsForTab.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        itemsInItemsForTab.put("hidden", "");
        stk.push(new LinkedHashMap<String, Object>(0));// ->items->param
        itemsInItemsForTab.put("param", stk.peek());
        paramInItemsInItemsForTab = (Map<String, Object>) stk.peek();
        stk.pop();
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        itemsInItemsForTab.put("_stick", "false");
        itemsInItemsForTab.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        itemsInItemsForTab.put("page", "cmp://com.nd.hy.elearning/forcestudy");
        itemsInItemsForTab.put("text", "学习");
        itemsInItemsForTab.put("_not_switch_tab", "");
        stk.pop();
        itemsForTab = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(8));// ->items
        itemsForTab.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        // Third item; same eight keys, with page set to a weibo square list URI.
        itemsInItemsForTab.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
        itemsInItemsForTab.put("hidden", "");
        stk.push(new LinkedHashMap<String, Object>(0));// ->items->param
        itemsInItemsForTab.put("param", stk.peek());
        paramInItemsInItemsForTab = (Map<String, Object>) stk.peek();
        stk.pop();
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        itemsInItemsForTab.put("_stick", "false");
        itemsInItemsForTab.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
        itemsInItemsForTab.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
        itemsInItemsForTab.put("text", "妇联空间");
        itemsInItemsForTab.put("_not_switch_tab", "");
        stk.pop();
        itemsForTab = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(8));// ->items
        itemsForTab.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        // Fourth and last item; items now reaches its initial capacity of 4.
        itemsInItemsForTab.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        itemsInItemsForTab.put("hidden", "");
        stk.push(new LinkedHashMap<String, Object>(0));// ->items->param
        itemsInItemsForTab.put("param", stk.peek());
        paramInItemsInItemsForTab = (Map<String, Object>) stk.peek();
        stk.pop();
        itemsInItemsForTab = (Map<String, Object>) stk.peek();
        // _stick is "true" only on this fourth item; the first three set "false".
        itemsInItemsForTab.put("_stick", "true");
        itemsInItemsForTab.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        itemsInItemsForTab.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        itemsInItemsForTab.put("text", "我");
        itemsInItemsForTab.put("_not_switch_tab", "");
        stk.pop();
        itemsForTab = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        // Pops the items list. Without it, the cast to Map on the next line would fail because the
        // stack top would still be an ArrayList.
        stk.pop();
        propertiesForTab = (Map<String, Object>) stk.peek();
        propertiesForTab.put("tabbar_background_color", "");
        propertiesForTab.put("tabbar_background_image_android", "");
        propertiesForTab.put("tabbar_item_text_color", "");
        // Pops properties, leaving only curPage, the one-element state every fill method ends in.
        stk.pop();
        pageForTab = (Map<String, Object>) stk.peek();
    }

    /**
     * Fills the uc_component login page in the order component, page_name, properties, template.
     * Properties is a flat map of 40 String entries with no nested containers, so the stack never
     * holds more than two elements.
     */
    @SuppressWarnings("unchecked")
    private void fillUcLoginPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForLogin = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForLogin.put("component", stk.peek());
        Map<String, Object> componentForLogin = (Map<String, Object>) stk.peek();
        componentForLogin.put("name", "uc_component");
        componentForLogin.put("namespace", "com.nd.sdp");
        stk.pop();
        pageForLogin = (Map<String, Object>) stk.peek();
        pageForLogin.put("page_name", "login");
        // Capacity 40 equals the number of property keys put below.
        stk.push(new LinkedHashMap<String, Object>(40));// ->properties
        pageForLogin.put("properties", stk.peek());
        Map<String, Object> propertiesForLogin = (Map<String, Object>) stk.peek();
        // The hint texts are literal Chinese strings, stored unchanged.
        propertiesForLogin.put("account_hint", "请输入帐号");
        propertiesForLogin.put("auto_login", "false");
        propertiesForLogin.put("customer_service_phone", "");
        // Empty here. The nduccomponent login page also has login_success_page, login_uri,
        // email_suffix_list and agreement_success_page, and each page sets them on its own.
        propertiesForLogin.put("login_success_page", "");
        propertiesForLogin.put("logo", "login_72efe7aa_logo.png");
        propertiesForLogin.put("on_account_register_button_click", "");
        propertiesForLogin.put("on_reset_password_button_click", "");
        propertiesForLogin.put("open_forget_password", "true");
        propertiesForLogin.put("open_need_complete_userinfo", "");
        propertiesForLogin.put("open_register_account", "");
        propertiesForLogin.put("open_third_login", "");
        propertiesForLogin.put("open_third_login_text", "");
        // password and user_name are empty strings, so the keys exist with no value.
        propertiesForLogin.put("password", "");
        propertiesForLogin.put("psw_hint", "请输入密码");
        propertiesForLogin.put("show_password_switch", "false");
        propertiesForLogin.put("user_name", "");
        propertiesForLogin.put("uc_is_landscape", "");
        // take_over_* keys come as an android set and an ios set of three each (login URL, app
        // key, app secret), all empty on this page.
        propertiesForLogin.put("take_over_login_url_android", "");
        propertiesForLogin.put("take_over_app_key_android", "");
        propertiesForLogin.put("take_over_app_secret_android", "");
        propertiesForLogin.put("login_uri", "");
        // One comma-separated String of 24 suffixes, each beginning with @. fillNducLoginPage
        // stores an identical literal, so editing one does not change the other.
        propertiesForLogin.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        propertiesForLogin.put("open_register_account_by_email", "false");
        // password_level is the digit "0" kept as a String, not an int.
        propertiesForLogin.put("password_level", "0");
        propertiesForLogin.put("take_over_login_url_ios", "");
        propertiesForLogin.put("take_over_app_key_ios", "");
        propertiesForLogin.put("take_over_app_secret_ios", "");
        propertiesForLogin.put("open_third_bind", "false");
        propertiesForLogin.put("open_guide_login", "false");
        propertiesForLogin.put("register_success_page", "");
        propertiesForLogin.put("open_sms_login", "");
        propertiesForLogin.put("open_change_user", "");
        propertiesForLogin.put("third_login_bind_mobile_can_ignore", "");
        propertiesForLogin.put("bind_mobile_prompt", "");
        propertiesForLogin.put("third_login_bind_mobile", "");
        propertiesForLogin.put("bind_mobile_prompt_interval", "");
        propertiesForLogin.put("show_wechat_jayme_migration", "false");
        propertiesForLogin.put("redirect_to_third_login", "");
        propertiesForLogin.put("open_user_filter", "false");
        // The only non-empty URI among this page's page-link properties; fillNducLoginPage leaves
        // its agreement_success_page empty.
        propertiesForLogin.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
        // Popping properties leaves curPage on top, so template is the last key written to the
        // page.
        stk.pop();
        pageForLogin = (Map<String, Object>) stk.peek();
        pageForLogin.put("template", "cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * Fills the im chat_list page. Properties get eight flags, then the im_nav_menu_sort list,
     * then six more keys, 15 in all, matching the capacity; component, page_name and template
     * frame them.
     */
    @SuppressWarnings("unchecked")
    private void fillChatListPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForChat_list = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForChat_list.put("component", stk.peek());
        Map<String, Object> componentForChat_list = (Map<String, Object>) stk.peek();
        componentForChat_list.put("name", "im");
        componentForChat_list.put("namespace", "com.nd.social");
        stk.pop();
        pageForChat_list = (Map<String, Object>) stk.peek();
        pageForChat_list.put("page_name", "chat_list");
        stk.push(new LinkedHashMap<String, Object>(15));// ->properties
        pageForChat_list.put("properties", stk.peek());
        Map<String, Object> propertiesForChat_list = (Map<String, Object>) stk.peek();
        propertiesForChat_list.put("im_contact_click", "");
        propertiesForChat_list.put("im_recent_more_icon", "");
        propertiesForChat_list.put("im_community_enabled", "true");
        propertiesForChat_list.put("im_recent_more_menu_visible", "true");
        propertiesForChat_list.put("im_recent_all_readed_visible", "false");
        propertiesForChat_list.put("im_aide_visable", "true");
        propertiesForChat_list.put("im_show_contact_tab", "true");
        propertiesForChat_list.put("im_chatlist_top_btn_visible", "false");
        // A list of five single-key maps keyed im_nav_menu_item. ArrayList keeps the order friend,
        // group, aide, qrcode, feedback, and this code is the only place that order is set.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(5));
        propertiesForChat_list.put("im_nav_menu_sort", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        // Each entry is its own capacity-1 LinkedHashMap; the pop after its put returns to the
        // list, so the next entry is a sibling.
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_nav_menu_sort
        im_nav_menu_sortForChat_list.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_nav_menu_sortForChat_list = (Map<String, Object>) stk.peek();
        itemsInIm_nav_menu_sortForChat_list.put("im_nav_menu_item", "friend");
        stk.pop();
        im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_nav_menu_sort
        im_nav_menu_sortForChat_list.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_nav_menu_sortForChat_list = (Map<String, Object>) stk.peek();
        itemsInIm_nav_menu_sortForChat_list.put("im_nav_menu_item", "group");
        stk.pop();
        im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_nav_menu_sort
        im_nav_menu_sortForChat_list.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_nav_menu_sortForChat_list = (Map<String, Object>) stk.peek();
        itemsInIm_nav_menu_sortForChat_list.put("im_nav_menu_item", "aide");
        stk.pop();
        im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_nav_menu_sort
        im_nav_menu_sortForChat_list.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_nav_menu_sortForChat_list = (Map<String, Object>) stk.peek();
        itemsInIm_nav_menu_sortForChat_list.put("im_nav_menu_item", "qrcode");
        stk.pop();
        im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_nav_menu_sort
        im_nav_menu_sortForChat_list.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_nav_menu_sortForChat_list = (Map<String, Object>) stk.peek();
        itemsInIm_nav_menu_sortForChat_list.put("im_nav_menu_item", "feedback");
        stk.pop();
        im_nav_menu_sortForChat_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        // Pops the list so the six remaining keys go into properties; a cast of the list to Map
        // would fail otherwise.
        stk.pop();
        propertiesForChat_list = (Map<String, Object>) stk.peek();
        // {appname} is kept as literal text; nothing in this class replaces it.
        propertiesForChat_list.put("im_psp_assistant", "欢迎您使用{appname}");
        propertiesForChat_list.put("im_auto_stick", "");
        propertiesForChat_list.put("im_shortcut_badger", "true");
        propertiesForChat_list.put("im_support_study_assistant_cmp", "");
        propertiesForChat_list.put("im_group_message_assistant", "false");
        propertiesForChat_list.put("im_chatlist_avatar_clickable", "true");
        // Back at the page. Template is put after properties here, while fillTabPage puts it
        // first.
        stk.pop();
        pageForChat_list = (Map<String, Object>) stk.peek();
        pageForChat_list.put("template", "cmp://com.nd.social.im/chat_list");
    }

    /**
     * Fills the sent-detail notice page: component h5-notice, page_name equal to the URI fragment,
     * a properties map whose only key noticeid is empty, and a template equal to the root key.
     */
    @SuppressWarnings("unchecked")
    private void fillSendedDetailPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForNoticeSended = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForNoticeSended.put("component", stk.peek());
        Map<String, Object> componentForNoticeSended = (Map<String, Object>) stk.peek();
        componentForNoticeSended.put("name", "h5-notice");
        componentForNoticeSended.put("namespace", "com.nd.sdp.component");
        stk.pop();
        pageForNoticeSended = (Map<String, Object>) stk.peek();
        pageForNoticeSended.put("page_name", "index.html#!/sendedDetail");
        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForNoticeSended.put("properties", stk.peek());
        Map<String, Object> propertiesForNoticeSended = (Map<String, Object>) stk.peek();
        // Present but empty; the other three notice pages write the same single key with the same
        // empty value.
        propertiesForNoticeSended.put("noticeid", "");
        stk.pop();
        pageForNoticeSended = (Map<String, Object>) stk.peek();
        pageForNoticeSended.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
    }

    /**
     * Same shape as fillSendedDetailPage; it differs only in the #!/receivedDetail fragment used
     * for page_name and template.
     */
    @SuppressWarnings("unchecked")
    private void fillReceivedDetailPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForNoticeReceived = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForNoticeReceived.put("component", stk.peek());
        Map<String, Object> componentForNoticeReceived = (Map<String, Object>) stk.peek();
        componentForNoticeReceived.put("name", "h5-notice");
        componentForNoticeReceived.put("namespace", "com.nd.sdp.component");
        stk.pop();
        pageForNoticeReceived = (Map<String, Object>) stk.peek();
        pageForNoticeReceived.put("page_name", "index.html#!/receivedDetail");
        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForNoticeReceived.put("properties", stk.peek());
        Map<String, Object> propertiesForNoticeReceived = (Map<String, Object>) stk.peek();
        propertiesForNoticeReceived.put("noticeid", "");
        stk.pop();
        pageForNoticeReceived = (Map<String, Object>) stk.peek();
        pageForNoticeReceived.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
    }

    /**
     * Same four-key shape as the other h5-notice pages with the #!/postNotice fragment; properties
     * again hold only an empty noticeid.
     */
    @SuppressWarnings("unchecked")
    private void fillPostNoticePage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForPostNotice = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForPostNotice.put("component", stk.peek());
        Map<String, Object> componentForPostNotice = (Map<String, Object>) stk.peek();
        componentForPostNotice.put("name", "h5-notice");
        componentForPostNotice.put("namespace", "com.nd.sdp.component");
        stk.pop();
        pageForPostNotice = (Map<String, Object>) stk.peek();
        pageForPostNotice.put("page_name", "index.html#!/postNotice");
        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForPostNotice.put("properties", stk.peek());
        Map<String, Object> propertiesForPostNotice = (Map<String, Object>) stk.peek();
        propertiesForPostNotice.put("noticeid", "");
        stk.pop();
        pageForPostNotice = (Map<String, Object>) stk.peek();
        pageForPostNotice.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
    }

    /**
     * Last of the four h5-notice pages, using the #!/feedBack fragment; apart from that string it
     * writes the same keys and values as fillSendedDetailPage.
     */
    @SuppressWarnings("unchecked")
    private void fillFeedBackPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForFeedBack = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForFeedBack.put("component", stk.peek());
        Map<String, Object> componentForFeedBack = (Map<String, Object>) stk.peek();
        componentForFeedBack.put("name", "h5-notice");
        componentForFeedBack.put("namespace", "com.nd.sdp.component");
        stk.pop();
        pageForFeedBack = (Map<String, Object>) stk.peek();
        pageForFeedBack.put("page_name", "index.html#!/feedBack");
        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForFeedBack.put("properties", stk.peek());
        Map<String, Object> propertiesForFeedBack = (Map<String, Object>) stk.peek();
        propertiesForFeedBack.put("noticeid", "");
        stk.pop();
        pageForFeedBack = (Map<String, Object>) stk.peek();
        pageForFeedBack.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
    }

    /**
     * Fills the im org_tree page with ten flag Strings and no nested containers, so the stack
     * never holds more than two elements.
     */
    @SuppressWarnings("unchecked")
    private void fillOrgTreePage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForOrgTree = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForOrgTree.put("component", stk.peek());
        Map<String, Object> componentForOrgTree = (Map<String, Object>) stk.peek();
        componentForOrgTree.put("name", "im");
        componentForOrgTree.put("namespace", "com.nd.social");
        stk.pop();
        pageForOrgTree = (Map<String, Object>) stk.peek();
        pageForOrgTree.put("page_name", "org_tree");
        stk.push(new LinkedHashMap<String, Object>(10));// ->properties
        pageForOrgTree.put("properties", stk.peek());
        Map<String, Object> propertiesForOrgTree = (Map<String, Object>) stk.peek();
        // Each value is the literal "true" or "false": seven are true and three false.
        propertiesForOrgTree.put("im_support_vorg", "true");
        propertiesForOrgTree.put("im_orgtree_visable", "true");
        propertiesForOrgTree.put("im_search_orgtree", "true");
        propertiesForOrgTree.put("im_org_user_cell_click_support_config", "false");
        propertiesForOrgTree.put("im_show_org_root_users", "true");
        propertiesForOrgTree.put("im_org_code_visable", "false");
        propertiesForOrgTree.put("im_org_user_name_need_real_name", "true");
        propertiesForOrgTree.put("im_orgtree_vorg_merge", "true");
        propertiesForOrgTree.put("im_org_increment_enable", "false");
        propertiesForOrgTree.put("im_org_node_show_count_config", "true");
        stk.pop();
        pageForOrgTree = (Map<String, Object>) stk.peek();
        pageForOrgTree.put("template", "cmp://com.nd.social.im/org_tree");
    }

    /**
     * Fills the im group_detail page with 16 flat properties: mostly "true"/"false" flags, plus an
     * empty URL, a join type and an invitation template.
     */
    @SuppressWarnings("unchecked")
    private void fillGroupDetailPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForGroupDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForGroupDetail.put("component", stk.peek());
        Map<String, Object> componentForGroupDetail = (Map<String, Object>) stk.peek();
        componentForGroupDetail.put("name", "im");
        componentForGroupDetail.put("namespace", "com.nd.social");
        stk.pop();
        pageForGroupDetail = (Map<String, Object>) stk.peek();
        pageForGroupDetail.put("page_name", "group_detail");
        stk.push(new LinkedHashMap<String, Object>(16));// ->properties
        pageForGroupDetail.put("properties", stk.peek());
        Map<String, Object> propertiesForGroupDetail = (Map<String, Object>) stk.peek();
        propertiesForGroupDetail.put("im_group_space_url", "");
        propertiesForGroupDetail.put("im_entry_group_pay_enable", "true");
        propertiesForGroupDetail.put("im_support_burn_message_group", "false");
        propertiesForGroupDetail.put("im_group_member_list_cell_click_enable", "true");
        propertiesForGroupDetail.put("use_advanced_group_verification", "false");
        propertiesForGroupDetail.put("im_course_group_enabled", "false");
        // The join type is the digit "1" as a String, not an int.
        propertiesForGroupDetail.put("im_group_join_type", "1");
        // {groupname} is a literal placeholder; nothing here substitutes it.
        propertiesForGroupDetail.put("im_group_invitation_template", "群{groupname},诚挚邀请您的加入");
        propertiesForGroupDetail.put("im_support_search_group", "true");
        propertiesForGroupDetail.put("im_support_create_group", "true");
        propertiesForGroupDetail.put("im_support_group_look_and_modifies_role_permissions", "true");
        propertiesForGroupDetail.put("im_support_recommended_interest_group", "true");
        propertiesForGroupDetail.put("im_support_group_avatar_jump", "true");
        propertiesForGroupDetail.put("im_support_memdel_all_notify", "true");
        propertiesForGroupDetail.put("im_support_memexit_all_notify", "true");
        propertiesForGroupDetail.put("im_support_group_recommend", "true");
        stk.pop();
        pageForGroupDetail = (Map<String, Object>) stk.peek();
        pageForGroupDetail.put("template", "cmp://com.nd.social.im/group_detail");
    }

    /**
     * Fills new_msg_notify_setting with properties first, then component with namespace before
     * name, then page_name and template. The keys match the other im pages; only the insertion
     * order differs, which shows in iteration order.
     */
    @SuppressWarnings("unchecked")
    private void fillNewMsgNotifySettingPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForNew_msg_notify_setting = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->properties
        pageForNew_msg_notify_setting.put("properties", stk.peek());
        Map<String, Object> propertiesForNew_msg_notify_setting = (Map<String, Object>) stk.peek();
        // Both reminder flags are "false".
        propertiesForNew_msg_notify_setting.put("im_message_vibrate_remind", "false");
        propertiesForNew_msg_notify_setting.put("im_message_voice_remind", "false");
        stk.pop();
        pageForNew_msg_notify_setting = (Map<String, Object>) stk.peek();
        // Pushed after properties has been popped, so in the page map component follows
        // properties.
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForNew_msg_notify_setting.put("component", stk.peek());
        Map<String, Object> componentForNew_msg_notify_setting = (Map<String, Object>) stk.peek();
        componentForNew_msg_notify_setting.put("namespace", "com.nd.social");
        componentForNew_msg_notify_setting.put("name", "im");
        stk.pop();
        pageForNew_msg_notify_setting = (Map<String, Object>) stk.peek();
        pageForNew_msg_notify_setting.put("page_name", "new_msg_notify_setting");
        // page_name and template are plain Strings on the page, so they are put back to back with
        // no stack step between them.
        pageForNew_msg_notify_setting.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
    }

    /**
     * Fills the im chat page with 17 properties in one map, then component, page_name and
     * template. Six properties are lists: one stays empty and five get a single map each. Each
     * list is pushed, attached to properties, optionally given its entry, then popped, so
     * properties is on top again before the next flag.
     */
    @SuppressWarnings("unchecked")
    private void fillChatPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForChat = (Map<String, Object>) stk.peek();

        // Capacity 17 equals the property count, with each list-valued key counted once.
        stk.push(new LinkedHashMap<String, Object>(17));// ->properties
        pageForChat.put("properties", stk.peek());
        Map<String, Object> propertiesForChat = (Map<String, Object>) stk.peek();
        propertiesForChat.put("im_support_burn_message", "true");
        propertiesForChat.put("im_flash_chat_enable", "false");
        propertiesForChat.put("im_chat_input_spell_check_default", "true");
        // An empty list of capacity 0, attached and popped with nothing added.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(0));
        propertiesForChat.put("im_reward_property", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_reward_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        propertiesForChat.put("im_receipt_chat_enable", "true");
        propertiesForChat.put("im_visible_add_or_remove_friend_btn", "true");
        // The next five list-valued properties share one shape: a capacity-1 list holding one map
        // whose single key ends in _item and whose value is empty.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(1));
        propertiesForChat.put("im_no_disturb_property", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_no_disturb_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_no_disturb_property
        im_no_disturb_propertyForChat.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_no_disturb_propertyForChat = (Map<String, Object>) stk.peek();
        itemsInIm_no_disturb_propertyForChat.put("im_no_disturb_property_unable_item", "");
        stk.pop();
        im_no_disturb_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        // The second of two pops in a row: the first left the list on top, and this one returns to
        // properties; without it the cast to Map on the next line would fail.
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(1));
        propertiesForChat.put("im_top_property", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_top_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_top_property
        im_top_propertyForChat.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_top_propertyForChat = (Map<String, Object>) stk.peek();
        itemsInIm_top_propertyForChat.put("im_top_property_unable_item", "");
        stk.pop();
        im_top_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(1));
        propertiesForChat.put("im_unread_count_in_point_property", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_unread_count_in_point_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_unread_count_in_point_property
        im_unread_count_in_point_propertyForChat.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_unread_count_in_point_propertyForChat = (Map<String, Object>) stk.peek();
        itemsInIm_unread_count_in_point_propertyForChat.put("im_unread_count_in_point_property_item", "");
        stk.pop();
        im_unread_count_in_point_propertyForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        // Four flags sit between lists; they go straight into properties because the stack top is
        // properties after the pops above.
        propertiesForChat.put("im_chat_history_search_enable", "true");
        propertiesForChat.put("im_support_multiple_message_forwarding", "true");
        propertiesForChat.put("im_chat_add_to_desktop", "true");
        propertiesForChat.put("im_support_quick_reply", "true");
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(1));
        propertiesForChat.put("im_chat_link_style", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_chat_link_styleForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_chat_link_style
        im_chat_link_styleForChat.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_chat_link_styleForChat = (Map<String, Object>) stk.peek();
        itemsInIm_chat_link_styleForChat.put("im_chat_link_style_item", "");
        stk.pop();
        im_chat_link_styleForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        propertiesForChat.put("im_chat_bottom_function_scrawl", "true");
        propertiesForChat.put("im_chat_bottom_function_writing", "true");
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(1));
        propertiesForChat.put("im_box_text_link_pattern_support", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_box_text_link_pattern_supportForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_box_text_link_pattern_support
        im_box_text_link_pattern_supportForChat.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_box_text_link_pattern_supportForChat = (Map<String, Object>) stk.peek();
        itemsInIm_box_text_link_pattern_supportForChat.put("im_box_text_link_pattern_support_item", "");
        stk.pop();
        im_box_text_link_pattern_supportForChat = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForChat = (Map<String, Object>) stk.peek();
        // Pops properties so only curPage remains and component attaches to the page.
        stk.pop();
        pageForChat = (Map<String, Object>) stk.peek();
        // Component is put after properties, with namespace before name, as in the im pages from
        // new_msg_notify_setting onward.
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForChat.put("component", stk.peek());
        Map<String, Object> componentForChat = (Map<String, Object>) stk.peek();
        componentForChat.put("namespace", "com.nd.social");
        componentForChat.put("name", "im");
        stk.pop();
        pageForChat = (Map<String, Object>) stk.peek();
        pageForChat.put("page_name", "chat");
        pageForChat.put("template", "cmp://com.nd.social.im/chat");
    }

    /**
     * Fills the im contact page. Properties hold an ordered im_address_nav_sort list and one flag;
     * component, page_name and template follow.
     */
    @SuppressWarnings("unchecked")
    private void fillContactPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForContact = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->properties
        pageForContact.put("properties", stk.peek());
        Map<String, Object> propertiesForContact = (Map<String, Object>) stk.peek();
        // Three single-key maps keyed im_address_nav_item, in the order org, group, friend. This
        // order differs from chat_list's im_nav_menu_sort, and each list is built separately.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(3));
        propertiesForContact.put("im_address_nav_sort", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_address_nav_sortForContact = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_address_nav_sort
        im_address_nav_sortForContact.add((LinkedHashMap<String, Object>) stk.peek());
        Map<String, Object> itemsInIm_address_nav_sortForContact = (Map<String, Object>) stk.peek();
        itemsInIm_address_nav_sortForContact.put("im_address_nav_item", "org");
        stk.pop();
        im_address_nav_sortForContact = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_address_nav_sort
        im_address_nav_sortForContact.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_address_nav_sortForContact = (Map<String, Object>) stk.peek();
        itemsInIm_address_nav_sortForContact.put("im_address_nav_item", "group");
        stk.pop();
        im_address_nav_sortForContact = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(1));// ->im_address_nav_sort
        im_address_nav_sortForContact.add((LinkedHashMap<String, Object>) stk.peek());
        itemsInIm_address_nav_sortForContact = (Map<String, Object>) stk.peek();
        itemsInIm_address_nav_sortForContact.put("im_address_nav_item", "friend");
        stk.pop();
        im_address_nav_sortForContact = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForContact = (Map<String, Object>) stk.peek();
        // Put after the list is popped, so it follows im_address_nav_sort in insertion order.
        propertiesForContact.put("im_add_friend_menu_visible", "true");
        stk.pop();
        pageForContact = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForContact.put("component", stk.peek());
        Map<String, Object> componentForContact = (Map<String, Object>) stk.peek();
        componentForContact.put("namespace", "com.nd.social");
        componentForContact.put("name", "im");
        stk.pop();
        pageForContact = (Map<String, Object>) stk.peek();
        pageForContact.put("page_name", "contact");
        pageForContact.put("template", "cmp://com.nd.social.im/contact");
    }

    /**
     * Fills the im friend_list page with three properties and the im component;
     * fillSdpFriendListPage writes the same three values in a different order under another
     * component.
     */
    @SuppressWarnings("unchecked")
    private void fillImFriendListPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForFriend_list = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(3));// ->properties
        pageForFriend_list.put("properties", stk.peek());
        Map<String, Object> propertiesForFriend_list = (Map<String, Object>) stk.peek();
        // im_add_friend_page is an empty String, so this page sets no add-friend page URI.
        propertiesForFriend_list.put("im_close_friend", "false");
        propertiesForFriend_list.put("im_friend_display_follow", "true");
        propertiesForFriend_list.put("im_add_friend_page", "");
        stk.pop();
        pageForFriend_list = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForFriend_list.put("component", stk.peek());
        Map<String, Object> componentForFriend_list = (Map<String, Object>) stk.peek();
        componentForFriend_list.put("namespace", "com.nd.social");
        componentForFriend_list.put("name", "im");
        stk.pop();
        pageForFriend_list = (Map<String, Object>) stk.peek();
        pageForFriend_list.put("page_name", "friend_list");
        pageForFriend_list.put("template", "cmp://com.nd.social.im/friend_list");
    }

    /**
     * Fills main_virtual with a single empty image property and the main_component component in
     * namespace com.nd.smartcan.appfactory, the same pair fillTabPage uses.
     */
    @SuppressWarnings("unchecked")
    private void fillMainVirtualPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForMain_virtual = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForMain_virtual.put("properties", stk.peek());
        Map<String, Object> propertiesForMain_virtual = (Map<String, Object>) stk.peek();
        propertiesForMain_virtual.put("image", "");
        stk.pop();
        pageForMain_virtual = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForMain_virtual.put("component", stk.peek());
        Map<String, Object> componentForMain_virtual = (Map<String, Object>) stk.peek();
        componentForMain_virtual.put("namespace", "com.nd.smartcan.appfactory");
        componentForMain_virtual.put("name", "main_component");
        stk.pop();
        pageForMain_virtual = (Map<String, Object>) stk.peek();
        pageForMain_virtual.put("page_name", "main_virtual");
        pageForMain_virtual.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
    }

    /**
     * Fills the im group_list page. Both properties are empty lists, so the page carries the keys
     * menu and im_group_type_menu with no entries.
     */
    @SuppressWarnings("unchecked")
    private void fillGroupListPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForGroup_list = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->properties
        pageForGroup_list.put("properties", stk.peek());
        Map<String, Object> propertiesForGroup_list = (Map<String, Object>) stk.peek();
        // Each empty list gets its own push, so menu and im_group_type_menu refer to distinct list
        // objects.
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(0));
        propertiesForGroup_list.put("menu", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> menuForGroup_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForGroup_list = (Map<String, Object>) stk.peek();
        stk.push(new ArrayList<LinkedHashMap<String, Object>>(0));
        propertiesForGroup_list.put("im_group_type_menu", stk.peek());
        ArrayList<LinkedHashMap<String, Object>> im_group_type_menuForGroup_list = (ArrayList<LinkedHashMap<String, Object>>) stk.peek();
        stk.pop();
        propertiesForGroup_list = (Map<String, Object>) stk.peek();
        stk.pop();
        pageForGroup_list = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForGroup_list.put("component", stk.peek());
        Map<String, Object> componentForGroup_list = (Map<String, Object>) stk.peek();
        componentForGroup_list.put("namespace", "com.nd.social");
        componentForGroup_list.put("name", "im");
        stk.pop();
        pageForGroup_list = (Map<String, Object>) stk.peek();
        pageForGroup_list.put("page_name", "group_list");
        pageForGroup_list.put("template", "cmp://com.nd.social.im/group_list");
    }

    /**
     * Fills the voting detail page with two empty properties, activityId and isDirect, component
     * voting in com.nd.social, and page_name and template in the #/ fragment form.
     */
    @SuppressWarnings("unchecked")
    private void fillVotingDetailPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForVotingDetail = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(2));// ->properties
        pageForVotingDetail.put("properties", stk.peek());
        Map<String, Object> propertiesForVotingDetail = (Map<String, Object>) stk.peek();
        propertiesForVotingDetail.put("activityId", "");
        propertiesForVotingDetail.put("isDirect", "");
        stk.pop();
        pageForVotingDetail = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForVotingDetail.put("component", stk.peek());
        Map<String, Object> componentForVotingDetail = (Map<String, Object>) stk.peek();
        componentForVotingDetail.put("namespace", "com.nd.social");
        componentForVotingDetail.put("name", "voting");
        stk.pop();
        pageForVotingDetail = (Map<String, Object>) stk.peek();
        pageForVotingDetail.put("page_name", "index.html#/votingDetail");
        pageForVotingDetail.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
    }

    /**
     * Fills the friend_list page of component friend in namespace com.nd.sdp. Its page_name
     * matches the im page of that name, but createMap stores it under a different root key.
     */
    @SuppressWarnings("unchecked")
    private void fillSdpFriendListPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForFriend_list = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(3));// ->properties
        pageForFriend_list.put("properties", stk.peek());
        Map<String, Object> propertiesForFriend_list = (Map<String, Object>) stk.peek();
        propertiesForFriend_list.put("im_close_friend", "false");
        propertiesForFriend_list.put("im_add_friend_page", "");
        propertiesForFriend_list.put("im_friend_display_follow", "true");
        stk.pop();
        pageForFriend_list = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForFriend_list.put("component", stk.peek());
        Map<String, Object> componentForFriend_list = (Map<String, Object>) stk.peek();
        componentForFriend_list.put("namespace", "com.nd.sdp");
        componentForFriend_list.put("name", "friend");
        stk.pop();
        pageForFriend_list = (Map<String, Object>) stk.peek();
        pageForFriend_list.put("page_name", "friend_list");
        pageForFriend_list.put("template", "cmp://com.nd.sdp.friend/friend_list");
    }

    /**
     * Fills the course page of component cect-course-v5 in namespace com.nd.sdp.component with one
     * property, image, set to the String "true".
     */
    @SuppressWarnings("unchecked")
    private void fillCoursePage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForCourse = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForCourse.put("properties", stk.peek());
        Map<String, Object> propertiesForCourse = (Map<String, Object>) stk.peek();
        propertiesForCourse.put("image", "true");
        stk.pop();
        pageForCourse = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForCourse.put("component", stk.peek());
        Map<String, Object> componentForCourse = (Map<String, Object>) stk.peek();
        componentForCourse.put("namespace", "com.nd.sdp.component");
        componentForCourse.put("name", "cect-course-v5");
        stk.pop();
        pageForCourse = (Map<String, Object>) stk.peek();
        pageForCourse.put("page_name", "course");
        pageForCourse.put("template", "cmp://com.nd.sdp.component.cect-course-v5/course");
    }

    /**
     * Fills the nduccomponent forget_password page with three properties: an empty hotline and two
     * mode Strings.
     */
    @SuppressWarnings("unchecked")
    private void fillForgetPasswordPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForForget_password = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(3));// ->properties
        pageForForget_password.put("properties", stk.peek());
        Map<String, Object> propertiesForForget_password = (Map<String, Object>) stk.peek();
        propertiesForForget_password.put("hotline", "");
        // Two options joined by a double pipe in one String, "personal||org"; nothing here splits
        // it.
        propertiesForForget_password.put("find_password_account_type", "personal||org");
        propertiesForForget_password.put("find_org_account_password_mode", "org_user_code");
        stk.pop();
        pageForForget_password = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForForget_password.put("component", stk.peek());
        Map<String, Object> componentForForget_password = (Map<String, Object>) stk.peek();
        componentForForget_password.put("namespace", "com.nd.sdp.component");
        componentForForget_password.put("name", "nduccomponent");
        stk.pop();
        pageForForget_password = (Map<String, Object>) stk.peek();
        pageForForget_password.put("page_name", "forget_password");
        pageForForget_password.put("template", "cmp://com.nd.sdp.component.nduccomponent/forget_password");
    }

    /**
     * Fills account_security with three flags, all "false", plus the nduccomponent component.
     */
    @SuppressWarnings("unchecked")
    private void fillAccountSecurityPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForAccount_security = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(3));// ->properties
        pageForAccount_security.put("properties", stk.peek());
        Map<String, Object> propertiesForAccount_security = (Map<String, Object>) stk.peek();
        propertiesForAccount_security.put("login_records", "false");
        propertiesForAccount_security.put("third_bind", "false");
        propertiesForAccount_security.put("login_devices", "false");
        stk.pop();
        pageForAccount_security = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForAccount_security.put("component", stk.peek());
        Map<String, Object> componentForAccount_security = (Map<String, Object>) stk.peek();
        componentForAccount_security.put("namespace", "com.nd.sdp.component");
        componentForAccount_security.put("name", "nduccomponent");
        stk.pop();
        pageForAccount_security = (Map<String, Object>) stk.peek();
        pageForAccount_security.put("page_name", "account_security");
        pageForAccount_security.put("template", "cmp://com.nd.sdp.component.nduccomponent/account_security");
    }

    /**
     * Fills the nduccomponent login page with a flat map of 28 String properties, then component,
     * page_name login and template. It shares page_name login with the uc_component page, but
     * createMap stores the two under different root keys.
     */
    @SuppressWarnings("unchecked")
    private void fillNducLoginPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForLogin = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(28));// ->properties
        pageForLogin.put("properties", stk.peek());
        Map<String, Object> propertiesForLogin = (Map<String, Object>) stk.peek();
        // allowed_skip_days holds "7" as a String; other numeric-looking values here, such as
        // switch_org_account_mode "1", are Strings too.
        propertiesForLogin.put("allowed_skip_days", "7");
        // Values joined with || put several options into one String, as in show_area, login_mode
        // and adding_org_account_mode.
        propertiesForLogin.put("show_area", "country||area");
        propertiesForLogin.put("only_org_code", "");
        propertiesForLogin.put("allowed_skip_bind_mobile_and_email", "false");
        propertiesForLogin.put("login_success_page", "");
        propertiesForLogin.put("bind_person_account_mode", "mobile");
        propertiesForLogin.put("minor_account_mandatory_binding_guardianship", "false");
        propertiesForLogin.put("switch_org_account_mode", "1");
        propertiesForLogin.put("agreement_success_page", "");
        propertiesForLogin.put("allowed_skip_bind_personal_account", "false");
        propertiesForLogin.put("login_uri", "");
        propertiesForLogin.put("person_account_bind", "mobile");
        propertiesForLogin.put("allowed_join_node", "false");
        propertiesForLogin.put("login_mode", "mobile_login||sms_login||org_login");
        propertiesForLogin.put("allowed_skip_update_original_password", "false");
        propertiesForLogin.put("third_automatically_generate_person_account", "false");
        // The same 24-suffix String as the uc_component login page, stored as a separate literal.
        propertiesForLogin.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        propertiesForLogin.put("auto_switch_org_account_tip", "true");
        propertiesForLogin.put("allowed_skip_check_password", "false");
        propertiesForLogin.put("force_org_account_before_login", "true");
        propertiesForLogin.put("bind_org_account_mode", "org_user_code");
        propertiesForLogin.put("allowed_skip_change_psw_on_time", "true");
        propertiesForLogin.put("org_bind_person_account", "false");
        propertiesForLogin.put("adding_org_account_mode", "with_org_account||without_org_account");
        propertiesForLogin.put("real_name_auth", "true");
        propertiesForLogin.put("agreement_refuse_page", "");
        propertiesForLogin.put("report_uri", "");
        propertiesForLogin.put("custom_join_org_cmp", "");
        // Pops properties so component attaches to the page, not to properties.
        stk.pop();
        pageForLogin = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForLogin.put("component", stk.peek());
        Map<String, Object> componentForLogin = (Map<String, Object>) stk.peek();
        componentForLogin.put("namespace", "com.nd.sdp.component");
        componentForLogin.put("name", "nduccomponent");
        stk.pop();
        pageForLogin = (Map<String, Object>) stk.peek();
        pageForLogin.put("page_name", "login");
        pageForLogin.put("template", "cmp://com.nd.sdp.component.nduccomponent/login");
    }

    /**
     * Fills the nduccomponent register page with one flag, general_passport_after_register set to
     * "false", then component, page_name and template; createMap adds this page last.
     */
    @SuppressWarnings("unchecked")
    private void fillRegisterPage(Map<String, Object> curPage) {
        Stack<Object> stk = new Stack<>();
        stk.push(curPage);

        Map<String, Object> pageForRegister = (Map<String, Object>) stk.peek();

        stk.push(new LinkedHashMap<String, Object>(1));// ->properties
        pageForRegister.put("properties", stk.peek());
        Map<String, Object> propertiesForRegister = (Map<String, Object>) stk.peek();
        propertiesForRegister.put("general_passport_after_register", "false");
        stk.pop();
        pageForRegister = (Map<String, Object>) stk.peek();
        stk.push(new LinkedHashMap<String, Object>(2));// ->component
        pageForRegister.put("component", stk.peek());
        Map<String, Object> componentForRegister = (Map<String, Object>) stk.peek();
        componentForRegister.put("namespace", "com.nd.sdp.component");
        componentForRegister.put("name", "nduccomponent");
        stk.pop();
        pageForRegister = (Map<String, Object>) stk.peek();
        pageForRegister.put("page_name", "register");
        pageForRegister.put("template", "cmp://com.nd.sdp.component.nduccomponent/register");
    }

}
