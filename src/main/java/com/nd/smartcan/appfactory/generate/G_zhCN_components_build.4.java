package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills caller-supplied maps with fixed component descriptions. Each func_N writes component,
 * create, event, version and properties in that order. Nested maps are LinkedHashMaps, so their
 * keys keep insertion order. All leaf values are strings, including flags like "true" and sync
 * "1".
 */
public class G_zhCN_components_build implements IJsonListCreator {

    // Each builder nests maps and lists on a stack; the top of the stack is the container being filled.
    private void func_6(Map<String, Object> map) {
        // The stack is raw and holds both Maps and ArrayLists. Each peek is cast to whatever the
        // last push left on top, so a misplaced push or pop shows up as a ClassCastException at
        // run time.
        Stack stack = new Stack();
        // The caller's map is the bottom entry and is filled in place. Same-named keys already
        // present are replaced, and a null map fails on the first put. In put(key, stack.push(x)),
        // peek() is evaluated before the argument. So x is stored in the current parent and then
        // becomes the new top.
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "appbox");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        // Closes the component map so "create" goes to the root again.
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(0)));
        // "event" stays an empty map here. It is pushed and popped at once so the following keys
        // land on the root.
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(5)));
        ((Map) stack.peek()).put("applist_extern_webviewpage", "");
        ((Map) stack.peek()).put("get_rolelist_url", "");
        ((Map) stack.peek()).put("showSearchBar", "false");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        ((Map) stack.peek()).put("lazy_init_ios", "true");
        // Only the root remains after this pop. The stack is local and is dropped on return.
        stack.pop();
    }

    /**
     * Each event name maps to a one-element list holding a handler map with component, handler and
     * sync keys. All nine events here use the same handler string.
     */
    private void func_7(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        // Initial capacities match the entry counts that follow: 2 here, 9 events, 17 properties.
        // They are only starting sizes, so adding a key still works.
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(9)));
        ((Map) stack.peek()).put("uc_on_login_success", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        // Two pops per event: the handler map, then its list. This returns to the event map for
        // the next name.
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("uc_on_logout", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("mutual_location", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("ele_subscription_state_callback", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("onEleRnCloseInterest", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("USERINFO_ROLE_SWITCH_EVENT", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("notifyAppKeyChange", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("EVENT_APP_UPDATE_DATA", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("CHANNEL_LOAD", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "elearning");
        ((Map) stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://doLogInOutStuff");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        // The third pop closes the event map itself. Without it, "version" and "properties" would
        // be written inside "event".
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(17)));
        ((Map) stack.peek()).put("ele-channel", "true");
        ((Map) stack.peek()).put("ele-compulsory-learning-business", "true");
        ((Map) stack.peek()).put("search_cmp", "");
        ((Map) stack.peek()).put("ele_left_top_btn_style", "");
        ((Map) stack.peek()).put("ele_login_cmp", "");
        ((Map) stack.peek()).put("ele_tab_group", stack.push(new ArrayList(0)));
        // ele_tab_group is an empty list, closed at once so the next keys go to properties.
        stack.pop();
        ((Map) stack.peek()).put("ele_tab", "studymain,default|mystudy2,default");
        ((Map) stack.peek()).put("ele-my-study", "true");
        ((Map) stack.peek()).put("nav_right_btn_type", "menu");
        ((Map) stack.peek()).put("share_im", "true");
        ((Map) stack.peek()).put("ele_left_top_btn_icon", "");
        ((Map) stack.peek()).put("share_weibo", "true");
        ((Map) stack.peek()).put("ele_product_enum", "");
        ((Map) stack.peek()).put("ele_menu", "search,qa,download");
        ((Map) stack.peek()).put("ele_report", "false");
        ((Map) stack.peek()).put("is_ink", "false");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        // Closes properties, leaving only the root.
        stack.pop();
    }

    /**
     * Same layout as func_6, but lazy_init_android is "false" and no lazy_init_ios key is written.
     */
    private void func_8(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "common_skin_component");
        ((Map) stack.peek()).put("namespace", "com.nd.sdp");
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(0)));
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("universalOrientationHooks", stack.push(new ArrayList(0)));
        // universalOrientationHooks is an empty list. Popping it returns to properties for the
        // lazy_init_android flag.
        stack.pop();
        ((Map) stack.peek()).put("lazy_init_android", "false");
        stack.pop();
    }

    /**
     * Both events bind back to netdisk itself, each with its own handler string.
     */
    private void func_9(Map<String, Object> map) {
        Stack stack = new Stack();
        stack.push(map);
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("create", "20180816");
        ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("event_appsettting_get_cache_info", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("handler", "ios://receive_event_appsettting_get_cache_info");
        ((Map) stack.peek()).put("sync", "1");
        // Handler map, then list; the top is the event map again for event_save_to_netdisk.
        stack.pop();
        stack.pop();
        ((Map) stack.peek()).put("event_save_to_netdisk", stack.push(new ArrayList(1)));
        ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap(2)));
        ((Map) stack.peek()).put("name", "netdisk");
        ((Map) stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map) stack.peek()).put("handler", "not-ios://saveFileToNetdisk");
        ((Map) stack.peek()).put("sync", "1");
        stack.pop();
        stack.pop();
        // Closes the event map so version and properties go to the root.
        stack.pop();
        ((Map) stack.peek()).put("version", "release");
        ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap(3)));
        ((Map) stack.peek()).put("webp_enable", "true");
        ((Map) stack.peek()).put("lazy_init_android", "true");
        ((Map) stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }
}
