/*
 * Builds a nested, insertion-ordered map of page settings. The root holds twenty-two entries, each
 * keyed by a page address or, in one case, the bare word "tab". Each value is a page map with
 * "component", "page_name", "properties" and "template" entries. createMap creates the root, then
 * for each page creates an empty LinkedHashMap, stores it under its key and hands it to a private
 * fill method that writes that page's fields. Every method works through a local Stack whose top
 * is the container being filled, and each inner push is matched by a pop. Nothing is kept in
 * fields, so each call builds a fresh, independent tree whose leaf values are all Strings,
 * including flags and numbers.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the page configuration map, keyed by page URI.
 */

public class G_en_pages_pages implements IJsonMapCreator {
    /**
     * Returns a new root map on each call, so a caller may change it without affecting later
     * calls. Pages go in in the order written below. Because the root is a LinkedHashMap,
     * iterating it yields the same order, starting with "tab" and ending with the register page.
     */
    @Override
    public Map<String, Object> createMap() {
        // Holds only maps. The root is pushed first and stays at the bottom; each page block pops
        // its own map before the next block begins, so the final peek finds the root again.
        Stack<LinkedHashMap<String, Object>> stack = new Stack<>();

        // The capacity of 22 matches the number of pages added below. With the default load factor
        // of 0.75 the table rounds up to 32 slots, and the resize threshold becomes 24. So the 22
        // puts fit without rehashing, and adding a few more pages would only trigger a resize, not
        // an error.
        stack.push(new LinkedHashMap<String, Object>(22));
        {
            // map_0 is the root for the rest of this block. Every page map is put into it
            // directly, while the stack only tracks which page map is currently being built.
            Map<String, Object> map_0 = stack.peek();

            // Every page block takes the same three steps: push a fresh map, store it in the root
            // under the page key, then fill it. Storing before filling works because the root
            // holds a reference to the same map object, so fields the filler writes afterwards are
            // visible through the root.
            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                map_0.put("tab", map_1);
                fillTab(map_1);
            }
            // This pop only removes the page map from the stack. The map stays reachable through
            // the root's "tab" entry, and the root is back on top for the next block.
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                map_0.put("cmp://com.nd.sdp.uc_component/login", map_1);
                fillUcLogin(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // This page is also the target of the first tab item, which default_tab_index "0"
                // in fillTab selects.
                map_0.put("cmp://com.nd.social.im/chat_list", map_1);
                fillChatList(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                map_0.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", map_1);
                fillSendedDetail(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Same component and shape as the entry above; only the fragment "receivedDetail"
                // differs, which keeps the key distinct.
                map_0.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", map_1);
                fillReceivedDetail(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Third h5-notice entry; its key ends in "postNotice".
                map_0.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", map_1);
                fillPostNotice(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Last h5-notice entry; its key ends in "feedBack".
                map_0.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", map_1);
                fillFeedBack(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Built from namespace "com.nd.social", name "im" and page_name "org_tree".
                // Several entries below share this im component and differ only in page_name.
                map_0.put("cmp://com.nd.social.im/org_tree", map_1);
                fillOrgTree(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // im page "group_detail"; its filler writes sixteen properties.
                map_0.put("cmp://com.nd.social.im/group_detail", map_1);
                fillGroupDetail(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // im page whose filler writes properties before component, the order every later
                // filler also uses.
                map_0.put("cmp://com.nd.social.im/new_msg_notify_setting", map_1);
                fillNewMsgNotifySetting(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // im page "chat", whose properties include several list values as well as string
                // flags.
                map_0.put("cmp://com.nd.social.im/chat", map_1);
                fillChat(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // im page "contact", whose properties include an ordered navigation list.
                map_0.put("cmp://com.nd.social.im/contact", map_1);
                fillContact(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // One of two pages with page_name "friend_list"; the other, further down, is under
                // com.nd.sdp.friend. Their keys differ in the component part, so neither put
                // replaces the other. Had two keys been equal, the later put would replace the
                // earlier value while keeping the first insertion position.
                map_0.put("cmp://com.nd.social.im/friend_list", map_1);
                fillImFriendList(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Same component as the "tab" entry (com.nd.smartcan.appfactory / main_component),
                // but with a plain page_name "main_virtual" and no query string.
                map_0.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", map_1);
                fillMainVirtual(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // im page "group_list", whose two properties are both empty lists.
                map_0.put("cmp://com.nd.social.im/group_list", map_1);
                fillGroupList(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // This local page uses "#/" in its fragment, where the h5-notice pages use "#!/".
                // Keys are compared as exact strings, so a lookup must use this form.
                map_0.put("local://com.nd.social.voting/index.html#/votingDetail", map_1);
                fillVotingDetail(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // The second "friend_list" page, under namespace "com.nd.sdp" and name "friend";
                // see the im friend_list entry above.
                map_0.put("cmp://com.nd.sdp.friend/friend_list", map_1);
                fillSdpFriendList(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // The component name "cect-course-v5" contains hyphens, and the key joins it to
                // its namespace with a "." just like the others: "com.nd.sdp.component" + "." +
                // "cect-course-v5".
                map_0.put("cmp://com.nd.sdp.component.cect-course-v5/course", map_1);
                fillCourse(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // First of four pages under com.nd.sdp.component / nduccomponent; the four keys
                // differ only in page_name.
                map_0.put("cmp://com.nd.sdp.component.nduccomponent/forget_password", map_1);
                fillForgetPassword(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // nduccomponent page "account_security", with three flags.
                map_0.put("cmp://com.nd.sdp.component.nduccomponent/account_security", map_1);
                fillAccountSecurity(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // A second page whose page_name is "login". It sits under nduccomponent, so its
                // key differs from the uc_component login key and both entries survive.
                map_0.put("cmp://com.nd.sdp.component.nduccomponent/login", map_1);
                fillNducLogin(map_1);
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(4));
            {
                Map<String, Object> map_1 = stack.peek();
                // Last entry added, so it comes last when the root is iterated.
                map_0.put("cmp://com.nd.sdp.component.nduccomponent/register", map_1);
                fillRegister(map_1);
            }
            stack.pop();
        }

        // Every push inside the block above was popped, leaving only the root, so peek returns the
        // root map that callers receive.
        return stack.peek();
    }

    // === fillers ===

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillTab(Map<String, Object> map_0) {
        // Fills the tab page: its template, component, page_name, and a properties map whose
        // "items" list holds one map per tab, in display order. The stack here is typed Object
        // because it holds both maps and a list; each peek is cast back to the type just pushed,
        // which is why the method suppresses unchecked warnings. The incoming page map is pushed
        // first and stays on the local stack until the method returns.
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();
            // Unlike every later page, the template is written first. It carries the query
            // "?pageid=tab": it is namespace "com.nd.smartcan.appfactory" + "." + name
            // "main_component" + "/" + page_name "main" + "?pageid=tab".
            map_1.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

            // Every page gets a component map with exactly the two keys name and namespace, hence
            // capacity 2.
            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "main_component");
                map_2.put("namespace", "com.nd.smartcan.appfactory");
            }
            stack.pop();

            map_1.put("page_name", "main");

            // Capacity 8 matches the eight keys put here: four before the items list, the list
            // itself, and three after it.
            stack.push(new LinkedHashMap<String, Object>(8));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                // page_display is the only non-ASCII value in this map and is written as Unicode
                // escapes. The two tabbar keys that follow are empty strings rather than absent
                // keys.
                map_2.put("page_display", "Tab\u5e03\u5c40");
                map_2.put("tabbar_background_image_ios", "");
                map_2.put("tabbar_item_selected_text_color", "");
                map_2.put("default_tab_index", "0");

                // Four tab maps are added in order. A tab's position in this list is the index
                // that default_tab_index refers to.
                stack.push(new ArrayList<Object>(4));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("items", list_3);

                    // Each tab item gets the same eight keys, always in this order: image, hidden,
                    // param, _stick, image_selected, page, text and _not_switch_tab. The selected
                    // image name is the plain image name with "_selected" inserted before ".png".
                    stack.push(new LinkedHashMap<String, Object>(8));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                        map_4.put("hidden", "");

                        // A new empty map is created for each item and popped at once, so no two
                        // items share a param instance. Adding a parameter to one tab leaves the
                        // others unchanged.
                        stack.push(new LinkedHashMap<String, Object>(0));
                        map_4.put("param", stack.peek());
                        stack.pop();

                        // _stick is a string flag, not a boolean. Of the four items, only the last
                        // one sets it to "true".
                        map_4.put("_stick", "false");
                        map_4.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                        map_4.put("page", "cmp://com.nd.social.im/chat_list");
                        map_4.put("text", "Message");
                        map_4.put("_not_switch_tab", "");
                    }
                    stack.pop();

                    // Second tab, "Learn". Its page is not one of the keys createMap puts in the
                    // root.
                    stack.push(new LinkedHashMap<String, Object>(8));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                        map_4.put("hidden", "");

                        stack.push(new LinkedHashMap<String, Object>(0));
                        map_4.put("param", stack.peek());
                        stack.pop();

                        map_4.put("_stick", "false");
                        map_4.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                        map_4.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                        map_4.put("text", "Learn");
                        map_4.put("_not_switch_tab", "");
                    }
                    stack.pop();

                    // Third tab. Its empty hidden and _not_switch_tab values follow the same
                    // pattern as the other items.
                    stack.push(new LinkedHashMap<String, Object>(8));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                        map_4.put("hidden", "");

                        stack.push(new LinkedHashMap<String, Object>(0));
                        map_4.put("param", stack.peek());
                        stack.pop();

                        map_4.put("_stick", "false");
                        map_4.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                        map_4.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
                        map_4.put("text", "Weibo");
                        map_4.put("_not_switch_tab", "");
                    }
                    stack.pop();

                    // Fourth and last tab, index 3.
                    stack.push(new LinkedHashMap<String, Object>(8));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                        map_4.put("hidden", "");

                        stack.push(new LinkedHashMap<String, Object>(0));
                        map_4.put("param", stack.peek());
                        stack.pop();

                        // The only tab item whose _stick is "true".
                        map_4.put("_stick", "true");
                        map_4.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                        map_4.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                        map_4.put("text", "Me");
                        map_4.put("_not_switch_tab", "");
                    }
                    stack.pop();
                }
                // Popping the list puts the properties map back on top before the three remaining
                // tabbar keys are written.
                stack.pop();

                map_2.put("tabbar_background_color", "");
                map_2.put("tabbar_background_image_android", "");
                map_2.put("tabbar_item_text_color", "");
            }
            // After this pop, the page map that was passed in is back on top, and it stays there
            // until return.
            stack.pop();
        }
    }

    /**
     * Fills the uc_component login page. Its properties map gets forty string entries, matching
     * the capacity of 40. Many are empty strings, and flags such as auto_login hold "true" or
     * "false" as text, so a reader must compare or parse strings. The template is written last,
     * after component, page_name and properties, so it also comes last when this page map is
     * iterated.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillUcLogin(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "uc_component");
                map_2.put("namespace", "com.nd.sdp");
            }
            stack.pop();

            map_1.put("page_name", "login");

            // With the default load factor of 0.75, capacity 40 becomes a 64-slot table with a
            // threshold of 48, so the forty puts below do not rehash.
            stack.push(new LinkedHashMap<String, Object>(40));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("account_hint", "Input Account");
                map_2.put("auto_login", "false");
                map_2.put("customer_service_phone", "");
                map_2.put("login_success_page", "");
                // The logo is an image file name; the other asset-like values on this page are
                // empty.
                map_2.put("logo", "login_72efe7aa_logo.png");
                map_2.put("on_account_register_button_click", "");
                map_2.put("on_reset_password_button_click", "");
                // Only a few flags here are explicitly "true" or "false"; others, such as
                // open_register_account, are empty strings, which is a different value from
                // "false".
                map_2.put("open_forget_password", "true");
                map_2.put("open_need_complete_userinfo", "");
                map_2.put("open_register_account", "");
                map_2.put("open_third_login", "");
                map_2.put("open_third_login_text", "");
                map_2.put("password", "");
                map_2.put("psw_hint", "Input Password");
                map_2.put("show_password_switch", "false");
                map_2.put("user_name", "");
                map_2.put("uc_is_landscape", "");
                map_2.put("take_over_login_url_android", "");
                map_2.put("take_over_app_key_android", "");
                map_2.put("take_over_app_secret_android", "");
                map_2.put("login_uri", "");
                // email_suffix_list is one comma-separated string, not a List, and each part
                // begins with "@". The nduccomponent login page stores an identical string
                // separately, so changing one does not change the other.
                map_2.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                map_2.put("open_register_account_by_email", "false");
                // password_level is the digit "0" stored as text.
                map_2.put("password_level", "0");
                map_2.put("take_over_login_url_ios", "");
                map_2.put("take_over_app_key_ios", "");
                map_2.put("take_over_app_secret_ios", "");
                map_2.put("open_third_bind", "false");
                map_2.put("open_guide_login", "false");
                map_2.put("register_success_page", "");
                map_2.put("open_sms_login", "");
                map_2.put("open_change_user", "");
                map_2.put("third_login_bind_mobile_can_ignore", "");
                map_2.put("bind_mobile_prompt", "");
                map_2.put("third_login_bind_mobile", "");
                map_2.put("bind_mobile_prompt_interval", "");
                map_2.put("show_wechat_jayme_migration", "false");
                map_2.put("redirect_to_third_login", "");
                map_2.put("open_user_filter", "false");
                // agreement_success_page is the only property on this page that names another page
                // address.
                map_2.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
            }
            stack.pop();

            map_1.put("template", "cmp://com.nd.sdp.uc_component/login");
        }
    }

    /**
     * Fills the im chat_list page. Its properties map has fifteen entries, matching capacity 15:
     * eight flags, the im_nav_menu_sort list, then six more values.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillChatList(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "im");
                map_2.put("namespace", "com.nd.social");
            }
            stack.pop();

            map_1.put("page_name", "chat_list");

            stack.push(new LinkedHashMap<String, Object>(15));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_contact_click", "");
                map_2.put("im_recent_more_icon", "");
                map_2.put("im_community_enabled", "true");
                map_2.put("im_recent_more_menu_visible", "true");
                map_2.put("im_recent_all_readed_visible", "false");
                map_2.put("im_aide_visable", "true");
                map_2.put("im_show_contact_tab", "true");
                map_2.put("im_chatlist_top_btn_visible", "false");

                // Five one-key maps, each holding one im_nav_menu_item name. List order is the
                // menu order: friend, group, aide, qrcode, feedback.
                stack.push(new ArrayList<Object>(5));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_nav_menu_sort", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_nav_menu_item", "friend");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_nav_menu_item", "group");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_nav_menu_item", "aide");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_nav_menu_item", "qrcode");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_nav_menu_item", "feedback");
                    }
                    stack.pop();
                }
                stack.pop();

                // The value is Unicode-escaped text containing the placeholder {appname}, which is
                // stored literally here without substitution.
                map_2.put("im_psp_assistant", "\u6b22\u8fce\u60a8\u4f7f\u7528{appname}");
                map_2.put("im_auto_stick", "");
                map_2.put("im_shortcut_badger", "true");
                map_2.put("im_support_study_assistant_cmp", "");
                map_2.put("im_group_message_assistant", "false");
                map_2.put("im_chatlist_avatar_clickable", "true");
            }
            stack.pop();

            map_1.put("template", "cmp://com.nd.social.im/chat_list");
        }
    }

    /**
     * Fills one of four h5-notice pages that share one shape: the same component, a properties map
     * with a single empty noticeid, and a page_name equal to the template text after the component
     * part. Only page_name and template differ between fillSendedDetail, fillReceivedDetail,
     * fillPostNotice and fillFeedBack.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillSendedDetail(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "h5-notice");
                map_2.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();

            map_1.put("page_name", "index.html#!/sendedDetail");

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                // noticeid is set to the empty string, not null, so the key is always present.
                map_2.put("noticeid", "");
            }
            stack.pop();

            map_1.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
        }
    }

    /**
     * Same shape as fillSendedDetail; only the "receivedDetail" fragment in page_name and template
     * differs.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillReceivedDetail(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "h5-notice");
                map_2.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();

            map_1.put("page_name", "index.html#!/receivedDetail");

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("noticeid", "");
            }
            stack.pop();

            map_1.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
        }
    }

    /**
     * Same shape as fillSendedDetail, with the "postNotice" fragment. It still carries a noticeid
     * property, set to the empty string.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillPostNotice(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "h5-notice");
                map_2.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();

            map_1.put("page_name", "index.html#!/postNotice");

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("noticeid", "");
            }
            stack.pop();

            map_1.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
        }
    }

    /**
     * Same shape as fillSendedDetail, with the "feedBack" fragment. Properties again hold only an
     * empty noticeid.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillFeedBack(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "h5-notice");
                map_2.put("namespace", "com.nd.sdp.component");
            }
            stack.pop();

            map_1.put("page_name", "index.html#!/feedBack");

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("noticeid", "");
            }
            stack.pop();

            map_1.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
        }
    }

    /**
     * Fills the im org_tree page with ten flags, matching capacity 10. Every value is the text
     * "true" or "false".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillOrgTree(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "im");
                map_2.put("namespace", "com.nd.social");
            }
            stack.pop();

            map_1.put("page_name", "org_tree");

            stack.push(new LinkedHashMap<String, Object>(10));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_support_vorg", "true");
                map_2.put("im_orgtree_visable", "true");
                map_2.put("im_search_orgtree", "true");
                map_2.put("im_org_user_cell_click_support_config", "false");
                map_2.put("im_show_org_root_users", "true");
                map_2.put("im_org_code_visable", "false");
                map_2.put("im_org_user_name_need_real_name", "true");
                map_2.put("im_orgtree_vorg_merge", "true");
                map_2.put("im_org_increment_enable", "false");
                map_2.put("im_org_node_show_count_config", "true");
            }
            stack.pop();

            map_1.put("template", "cmp://com.nd.social.im/org_tree");
        }
    }

    /**
     * Fills the im group_detail page. Its properties map has sixteen entries, matching capacity
     * 16.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillGroupDetail(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("name", "im");
                map_2.put("namespace", "com.nd.social");
            }
            stack.pop();

            map_1.put("page_name", "group_detail");

            stack.push(new LinkedHashMap<String, Object>(16));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_group_space_url", "");
                map_2.put("im_entry_group_pay_enable", "true");
                map_2.put("im_support_burn_message_group", "false");
                map_2.put("im_group_member_list_cell_click_enable", "true");
                map_2.put("use_advanced_group_verification", "false");
                map_2.put("im_course_group_enabled", "false");
                // im_group_join_type holds the digit "1" as text, unlike the "true"/"false" flags
                // around it.
                map_2.put("im_group_join_type", "1");
                // Unicode-escaped text with a {groupname} placeholder, stored literally.
                map_2.put("im_group_invitation_template", "\u4eb2\u7231\u7684\u540c\u5b66:\u7fa4{groupname},\u8bda\u631a\u9080\u8bf7\u60a8\u7684\u52a0\u5165");
                map_2.put("im_support_search_group", "true");
                map_2.put("im_support_create_group", "true");
                map_2.put("im_support_group_look_and_modifies_role_permissions", "true");
                map_2.put("im_support_recommended_interest_group", "true");
                map_2.put("im_support_group_avatar_jump", "true");
                map_2.put("im_support_memdel_all_notify", "true");
                map_2.put("im_support_memexit_all_notify", "true");
                map_2.put("im_support_group_recommend", "true");
            }
            stack.pop();

            map_1.put("template", "cmp://com.nd.social.im/group_detail");
        }
    }

    /**
     * From this filler on, properties is written before component, and namespace before name
     * inside component. LinkedHashMap keeps these insertion orders, so iteration order differs
     * from the earlier pages even though the key sets are the same.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillNewMsgNotifySetting(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                // Both notification flags are "false" as text.
                map_2.put("im_message_vibrate_remind", "false");
                map_2.put("im_message_voice_remind", "false");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "im");
            }
            stack.pop();

            // page_name and template are written last, one after the other; the template equals
            // this page's key in the root.
            map_1.put("page_name", "new_msg_notify_setting");
            map_1.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");
        }
    }

    /**
     * Fills the im chat page. Its properties map has seventeen keys, matching capacity 17, mixing
     * string flags with six list values.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillChat(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(17));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_support_burn_message", "true");
                map_2.put("im_flash_chat_enable", "false");
                map_2.put("im_chat_input_spell_check_default", "true");

                // im_reward_property is an empty list, not an empty string. The fresh ArrayList
                // starts with capacity 0 but still grows if entries are added later.
                stack.push(new ArrayList<Object>(0));
                map_2.put("im_reward_property", stack.peek());
                stack.pop();

                map_2.put("im_receipt_chat_enable", "true");
                map_2.put("im_visible_add_or_remove_friend_btn", "true");

                // Five of the list properties below share one shape: a list holding one map, whose
                // single key is the property name plus "_unable_item" or "_item", with an empty
                // string value.
                stack.push(new ArrayList<Object>(1));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_no_disturb_property", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_no_disturb_property_unable_item", "");
                    }
                    stack.pop();
                }
                stack.pop();

                // Same shape as im_no_disturb_property, with key im_top_property_unable_item.
                stack.push(new ArrayList<Object>(1));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_top_property", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_top_property_unable_item", "");
                    }
                    stack.pop();
                }
                stack.pop();

                // Here the inner key ends in "_item" rather than "_unable_item".
                stack.push(new ArrayList<Object>(1));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_unread_count_in_point_property", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_unread_count_in_point_property_item", "");
                    }
                    stack.pop();
                }
                stack.pop();

                map_2.put("im_chat_history_search_enable", "true");
                map_2.put("im_support_multiple_message_forwarding", "true");
                map_2.put("im_chat_add_to_desktop", "true");
                map_2.put("im_support_quick_reply", "true");

                // One-element list for the link style setting; its single value is empty.
                stack.push(new ArrayList<Object>(1));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_chat_link_style", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_chat_link_style_item", "");
                    }
                    stack.pop();
                }
                stack.pop();

                map_2.put("im_chat_bottom_function_scrawl", "true");
                map_2.put("im_chat_bottom_function_writing", "true");

                // Last list property; after its pop the properties map is back on top, and the
                // next pop returns to the page map.
                stack.push(new ArrayList<Object>(1));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_box_text_link_pattern_support", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_box_text_link_pattern_support_item", "");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            // Back to the page map; component is added next, with namespace before name.
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "im");
            }
            stack.pop();

            map_1.put("page_name", "chat");
            map_1.put("template", "cmp://com.nd.social.im/chat");
        }
    }

    /**
     * Fills the im contact page. Its properties map has two keys: the im_address_nav_sort list and
     * the im_add_friend_menu_visible flag.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillContact(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);

                // Three one-key maps in the order org, group, friend, each with key
                // im_address_nav_item. List order is the navigation order.
                stack.push(new ArrayList<Object>(3));
                {
                    List<Object> list_3 = (List<Object>) stack.peek();
                    map_2.put("im_address_nav_sort", list_3);

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_address_nav_item", "org");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_address_nav_item", "group");
                    }
                    stack.pop();

                    stack.push(new LinkedHashMap<String, Object>(1));
                    {
                        Map<String, Object> map_4 = (Map<String, Object>) stack.peek();
                        list_3.add(map_4);
                        map_4.put("im_address_nav_item", "friend");
                    }
                    stack.pop();
                }
                stack.pop();

                // Written after the list, so it comes second in iteration order.
                map_2.put("im_add_friend_menu_visible", "true");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "im");
            }
            stack.pop();

            map_1.put("page_name", "contact");
            map_1.put("template", "cmp://com.nd.social.im/contact");
        }
    }

    /**
     * Fills the im friend_list page. It has the same three property keys as fillSdpFriendList, put
     * in a different order; besides that order, only the component (com.nd.social / im versus
     * com.nd.sdp / friend) and template differ.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillImFriendList(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(3));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_close_friend", "false");
                map_2.put("im_friend_display_follow", "true");
                // im_add_friend_page is empty here and in the other friend_list page.
                map_2.put("im_add_friend_page", "");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "im");
            }
            stack.pop();

            map_1.put("page_name", "friend_list");
            map_1.put("template", "cmp://com.nd.social.im/friend_list");
        }
    }

    /**
     * Fills main_virtual. Its only property, image, is the empty string here, whereas fillCourse
     * stores "true" under the same key.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillMainVirtual(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("image", "");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.smartcan.appfactory");
                map_2.put("name", "main_component");
            }
            stack.pop();

            map_1.put("page_name", "main_virtual");
            map_1.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");
        }
    }

    /**
     * Fills the im group_list page. Both properties are empty lists, and each is its own ArrayList
     * instance.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillGroupList(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);

                stack.push(new ArrayList<Object>(0));
                map_2.put("menu", stack.peek());
                stack.pop();

                stack.push(new ArrayList<Object>(0));
                map_2.put("im_group_type_menu", stack.peek());
                stack.pop();
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "im");
            }
            stack.pop();

            map_1.put("page_name", "group_list");
            map_1.put("template", "cmp://com.nd.social.im/group_list");
        }
    }

    /**
     * Fills the voting detail page. activityId and isDirect both start as empty strings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillVotingDetail(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("activityId", "");
                map_2.put("isDirect", "");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.social");
                map_2.put("name", "voting");
            }
            stack.pop();

            map_1.put("page_name", "index.html#/votingDetail");
            map_1.put("template", "local://com.nd.social.voting/index.html#/votingDetail");
        }
    }

    /**
     * Fills the com.nd.sdp friend_list page, with the same three property values as
     * fillImFriendList.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillSdpFriendList(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(3));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("im_close_friend", "false");
                map_2.put("im_add_friend_page", "");
                map_2.put("im_friend_display_follow", "true");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp");
                map_2.put("name", "friend");
            }
            stack.pop();

            map_1.put("page_name", "friend_list");
            map_1.put("template", "cmp://com.nd.sdp.friend/friend_list");
        }
    }

    /**
     * Fills the cect-course-v5 course page. Its single property, image, holds "true".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillCourse(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("image", "true");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp.component");
                map_2.put("name", "cect-course-v5");
            }
            stack.pop();

            map_1.put("page_name", "course");
            map_1.put("template", "cmp://com.nd.sdp.component.cect-course-v5/course");
        }
    }

    /**
     * Fills the nduccomponent forget_password page, whose three properties include two mode
     * strings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillForgetPassword(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(3));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("hotline", "");
                // Several options are joined with "||": "personal||org" splits into two account
                // types. The nduccomponent login page uses the same separator for its multi-valued
                // settings.
                map_2.put("find_password_account_type", "personal||org");
                map_2.put("find_org_account_password_mode", "org_user_code");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp.component");
                map_2.put("name", "nduccomponent");
            }
            stack.pop();

            map_1.put("page_name", "forget_password");
            map_1.put("template", "cmp://com.nd.sdp.component.nduccomponent/forget_password");
        }
    }

    /**
     * Fills the nduccomponent account_security page. All three flags are "false".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillAccountSecurity(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(3));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("login_records", "false");
                map_2.put("third_bind", "false");
                map_2.put("login_devices", "false");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp.component");
                map_2.put("name", "nduccomponent");
            }
            stack.pop();

            map_1.put("page_name", "account_security");
            map_1.put("template", "cmp://com.nd.sdp.component.nduccomponent/account_security");
        }
    }

    /**
     * Fills the nduccomponent login page. Its properties map has twenty-eight entries, matching
     * capacity 28, and every value is a String.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillNducLogin(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(28));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                // allowed_skip_days is the number 7 stored as text.
                map_2.put("allowed_skip_days", "7");
                // A "||"-joined list of two options, country and area.
                map_2.put("show_area", "country||area");
                map_2.put("only_org_code", "");
                map_2.put("allowed_skip_bind_mobile_and_email", "false");
                map_2.put("login_success_page", "");
                map_2.put("bind_person_account_mode", "mobile");
                map_2.put("minor_account_mandatory_binding_guardianship", "false");
                map_2.put("switch_org_account_mode", "1");
                map_2.put("agreement_success_page", "");
                map_2.put("allowed_skip_bind_personal_account", "false");
                map_2.put("login_uri", "");
                map_2.put("person_account_bind", "mobile");
                map_2.put("allowed_join_node", "false");
                // Splitting this on "||" gives three modes: mobile_login, sms_login and org_login.
                map_2.put("login_mode", "mobile_login||sms_login||org_login");
                map_2.put("allowed_skip_update_original_password", "false");
                map_2.put("third_automatically_generate_person_account", "false");
                // Same comma-separated suffix string as in fillUcLogin, stored separately.
                map_2.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
                map_2.put("auto_switch_org_account_tip", "true");
                map_2.put("allowed_skip_check_password", "false");
                map_2.put("force_org_account_before_login", "true");
                map_2.put("bind_org_account_mode", "org_user_code");
                map_2.put("allowed_skip_change_psw_on_time", "true");
                map_2.put("org_bind_person_account", "false");
                // Two modes joined with "||": with_org_account and without_org_account.
                map_2.put("adding_org_account_mode", "with_org_account||without_org_account");
                map_2.put("real_name_auth", "true");
                map_2.put("agreement_refuse_page", "");
                map_2.put("report_uri", "");
                map_2.put("custom_join_org_cmp", "");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp.component");
                map_2.put("name", "nduccomponent");
            }
            stack.pop();

            // This page_name, "login", is shared with the uc_component page. The templates and
            // root keys differ only through the component part.
            map_1.put("page_name", "login");
            map_1.put("template", "cmp://com.nd.sdp.component.nduccomponent/login");
        }
    }

    /**
     * Fills the nduccomponent register page with one flag, general_passport_after_register, set to
     * "false", and the usual component, page_name and template.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fillRegister(Map<String, Object> map_0) {
        Stack<Object> stack = new Stack<>();

        stack.push(map_0);
        {
            Map<String, Object> map_1 = (Map<String, Object>) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(1));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("properties", map_2);
                map_2.put("general_passport_after_register", "false");
            }
            stack.pop();

            stack.push(new LinkedHashMap<String, Object>(2));
            {
                Map<String, Object> map_2 = (Map<String, Object>) stack.peek();
                map_1.put("component", map_2);
                map_2.put("namespace", "com.nd.sdp.component");
                map_2.put("name", "nduccomponent");
            }
            stack.pop();

            map_1.put("page_name", "register");
            // The template is written last and equals this page's key in the root, so the last map
            // createMap builds ends with this entry.
            map_1.put("template", "cmp://com.nd.sdp.component.nduccomponent/register");
        }
    }
}
