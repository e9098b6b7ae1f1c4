/*
 * Builds a fixed two-level table of page access flags. The returned map goes from component name
 * to a map from page name to a one-entry map whose "_allow_guest" key holds the String "true" or
 * "false". createMap creates the root, then for each of 39 components creates an empty page map,
 * links it under the component name and passes it to the matching addPagesN helper, which fills it
 * in place. Both levels use a java.util.Stack only as a cursor: the parent stays at the bottom
 * while a child is pushed, filled and popped, so the next peek is back on the parent. No fields
 * are kept, so each call yields a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The class holds no state and all of its data is written into the code. Changing a page flag
 * means editing the matching helper. Adding or removing a page also means updating the capacity
 * argument in createMap, so that it keeps matching the helper's page count.
 */
public class G_app_page_attributes implements IJsonMapCreator {

    @Override
    public Map<String, Object> createMap() {
        // This stack never holds more than two maps: the root at the bottom and at most one
        // component page map above it.
        Stack<Map<String, Object>> stack = new Stack<>();
        // The capacity 39 equals the number of component blocks that follow, one for each helper
        // from addPages0 to addPages38.
        stack.push(new LinkedHashMap<String, Object>(39));
        Map<String, Object> map = stack.peek();
        // Each capacity argument matches the number of pages the paired helper adds; here
        // addPages0 adds exactly one page, playDoc.
        stack.push(new LinkedHashMap<String, Object>(1));
        // The page map is linked under its key before it is filled. The value is the same object
        // reference, so pages the helper adds afterwards still show up through the root.
        map.put("com.nd.sdp.component.cect-document-active", stack.peek());
        this.addPages0(stack.peek());
        // Popping is what lets the next block attach to the root. If this pop were removed, the
        // following peek would return the cect-document-active map, and ele-search would be nested
        // inside it instead of beside it.
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.sdp.component.elsearch.ele-search", stack.peek());
        this.addPages1(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.networkmonitorservercomponent", stack.peek());
        this.addPages2(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.ele-fullscreen-video", stack.peek());
        this.addPages3(stack.peek());
        stack.pop();
        map = stack.peek();
        // nduccomponent and socialshop have eight pages each, the largest page maps here; their
        // capacity of 8 pairs with addPages4 and addPages5.
        stack.push(new LinkedHashMap<String, Object>(8));
        map.put("com.nd.sdp.component.nduccomponent", stack.peek());
        this.addPages4(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(8));
        map.put("com.nd.social.socialshop", stack.peek());
        this.addPages5(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.reportsdk", stack.peek());
        this.addPages6(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.common.flow-control", stack.peek());
        this.addPages7(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.elearning-course", stack.peek());
        this.addPages8(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.cect-video-active", stack.peek());
        this.addPages9(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));
        // This component is the only one whose page keys include a query string; addPages10 adds
        // both forcestudy?type=community and forcestudy, with different flags.
        map.put("com.nd.hy.elearning", stack.peek());
        this.addPages10(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.social.weibo", stack.peek());
        this.addPages11(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.el-mediaplayer-sdk", stack.peek());
        this.addPages12(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.local-data-management", stack.peek());
        this.addPages13(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(5));
        map.put("com.nd.sdp.component.cect-course-v5", stack.peek());
        this.addPages14(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.sdp.component.signin", stack.peek());
        this.addPages15(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(7));
        // main_component reuses page names such as download and main that also appear under other
        // components. They do not collide, because each component owns a separate page map.
        map.put("com.nd.smartcan.appfactory.main_component", stack.peek());
        this.addPages16(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.pbl.startup-alert-component", stack.peek());
        this.addPages17(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.permission", stack.peek());
        this.addPages18(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.ele-resources-activity", stack.peek());
        this.addPages19(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.userinfo-view-single-app", stack.peek());
        this.addPages20(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.elearning.train", stack.peek());
        this.addPages21(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.nduc-selector", stack.peek());
        this.addPages22(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));
        map.put("com.nd.sdp.component.ele-qa", stack.peek());
        this.addPages23(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.pbl.pblcomponent", stack.peek());
        this.addPages24(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.sdp.component.e101-accesscfg", stack.peek());
        this.addPages25(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.social.component.score", stack.peek());
        this.addPages26(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(5));
        map.put("com.nd.social.appsetting", stack.peek());
        this.addPages27(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(6));
        map.put("com.nd.sdp.component.ele-channel", stack.peek());
        this.addPages28(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.elearning-businesscourse", stack.peek());
        this.addPages29(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("com.nd.social.appbox", stack.peek());
        this.addPages30(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.sdp.component.ele-compulsory-learning-business", stack.peek());
        this.addPages31(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(7));
        // uc_component repeats the logout, login and register page names from nduccomponent. Each
        // set stays separate under its own component key, and all of them are "true" in both.
        map.put("com.nd.sdp.uc_component", stack.peek());
        this.addPages32(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.sdp.component.el-smartlink", stack.peek());
        this.addPages33(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.sdp.component.rnnews", stack.peek());
        this.addPages34(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(5));
        map.put("com.nd.sdp.component.ele-note", stack.peek());
        this.addPages35(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(4));
        map.put("com.nd.social.activitypro", stack.peek());
        this.addPages36(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        map.put("com.nd.rtc.ndrtcconference", stack.peek());
        this.addPages37(stack.peek());
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("com.nd.edu.component.el-router", stack.peek());
        this.addPages38(stack.peek());
        stack.pop();
        // After the final pop only the root remains, so peek returns the same map object created
        // at the start, now holding all 39 components in insertion order.
        return stack.peek();
    }

    /**
     * Fills the cect-document-active page map with one guest-open page, playDoc. Like every helper
     * here, it returns nothing and works only by changing the map passed in, so the caller must
     * already have created and linked that map.
     */
    private void addPages0(Map<String, Object> temp_map) {
        // This local stack is separate from the one in createMap. The caller's map is its bottom
        // element, and the stack is dropped when the method returns.
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        // Each page gets its own map holding the single _allow_guest key, so a capacity of 1 is
        // enough.
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("playDoc", stack.peek());
        // map is switched to the new page map so that the flag lands on the page rather than on
        // the component map.
        map = stack.peek();
        // The flag is stored as the String "true", not as a Boolean, so code reading this map
        // receives a String value.
        map.put("_allow_guest", "true");
        // The pop followed by peek moves map back to the caller's component map, ready for another
        // page.
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds three guest-open search pages to the ele-search map. The entries keep the order
     * search_test, search_library, edu_x_search_simple.
     */
    private void addPages1(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("search_test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        // Resetting map to the component map matters here. Without it, the next put would place
        // search_library inside the search_test page map, giving {search_test={_allow_guest=true,
        // search_library={...}}} instead of two sibling pages.
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("search_library", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("edu_x_search_simple", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds a single page, diagnose, to networkmonitorservercomponent, open to guests. addPages6
     * adds a page with the same name under reportsdk, and the two stay separate.
     */
    private void addPages2(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("diagnose", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds one guest-open page, playVideoTest, under ele-fullscreen-video.
     */
    private void addPages3(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("playVideoTest", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds eight account-related pages for nduccomponent, in the order they are put. Every one
     * allows guests except account_security.
     */
    private void addPages4(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("logout", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("forget_password", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("web_login", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("check_process", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("account_security", stack.peek());
        map = stack.peek();
        // account_security is the only page in this component stored as "false". Looking up
        // nduccomponent, then account_security, then _allow_guest yields "false", while the same
        // path for login yields "true".
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("login", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("third_login_binding_account", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("register", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds eight socialshop pages, each with _allow_guest set to "true". Iteration follows the
     * order of the calls, starting with buddhaGoodsList and ending with rnMain.
     */
    private void addPages5(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("buddhaGoodsList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("goodsSearchResult", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("goodsList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("categories", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("buddhaGoodsDetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("tagDetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("goodsDetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("rnMain", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds the reportsdk page map's single entry, diagnose, open to guests. The name matches a
     * page under networkmonitorservercomponent, but the two live in different page maps.
     */
    private void addPages6(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("diagnose", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds tip1 before tip, so iterating the flow-control map yields tip1 first. Both pages are
     * open to guests.
     */
    private void addPages7(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("tip1", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("tip", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds alldownloadlist and ecourse for elearning-course, both open to guests.
     */
    private void addPages8(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("alldownloadlist", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("ecourse", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds playVideo and simplePlay to cect-video-active, both with the flag "true".
     */
    private void addPages9(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("playVideo", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("simplePlay", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds four pages for com.nd.hy.elearning. The keys forcestudy?type=community and forcestudy
     * are distinct strings, so they hold different flags: the first is "false" and the second is
     * "true".
     */
    private void addPages10(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        // The query part belongs to the key itself. A lookup must use this exact text to get
        // "false"; looking up forcestudy alone returns the "true" entry.
        map.put("forcestudy?type=community", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("mainFragment", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        // This plain forcestudy entry is added last, after test and mainFragment, and it allows
        // guests.
        map.put("forcestudy", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds three weibo pages, circleMainPage, weiboDetailPage and weiboSquareList, all open to
     * guests.
     */
    private void addPages11(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("circleMainPage", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("weiboDetailPage", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("weiboSquareList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds default_player and mediaPlayerTest to el-mediaplayer-sdk, both with the flag "true".
     */
    private void addPages12(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("default_player", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("mediaPlayerTest", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds download_business_list and setting for local-data-management, both open to guests.
     */
    private void addPages13(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("download_business_list", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("setting", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds five cect-course-v5 pages, each "true". The download and course names recur under
     * main_component and elearning-businesscourse without overlap.
     */
    private void addPages14(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("study", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("download", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("debug", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("course", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("downloadResourceList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds the signin pages. create is "false", while main and detail are "true"; create is put
     * first, so it heads the iteration order.
     */
    private void addPages15(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("create", stack.peek());
        map = stack.peek();
        // Only create in this component turns guests away.
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("main", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("detail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds seven main_component pages, each open to guests. permission_list also appears under the
     * permission component through addPages18, with the same flag.
     */
    private void addPages16(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("download", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("webview", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("main", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("develop", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("permission_list", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("benchmark", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("main_virtual", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds the single startup page for startup-alert-component, open to guests.
     */
    private void addPages17(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("startup", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds a single permission_list page under the permission component, with the flag "true".
     */
    private void addPages18(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("permission_list", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds a test page for ele-resources-activity set to "false". Most other components with a
     * test page set it to "true"; because the flag is looked up per component, the same page name
     * can carry different values.
     */
    private void addPages19(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds one guest-open page, userview, for userinfo-view-single-app.
     */
    private void addPages20(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("userview", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds etraincert and trainlist to com.nd.elearning.train, both open to guests.
     */
    private void addPages21(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("etraincert", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("trainlist", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds two nduc-selector pages whose names mark them as used before login, both stored as
     * "true".
     */
    private void addPages22(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("choose_org_or_node_single_before_login", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("choose_org_single_before_login", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds four ele-qa pages, each set to "false". Like addPages19 and addPages31, this helper
     * adds no page that allows guests.
     */
    private void addPages23(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("qacenter", stack.peek());
        map = stack.peek();
        // The same "false" value repeats for comment_page, discuss_publish and discuss_detail
        // below.
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("comment_page", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("discuss_publish", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("discuss_detail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds a single page, me, for pblcomponent, open to guests.
     */
    private void addPages24(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("me", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds a test page under e101-accesscfg with the flag "true", unlike the test page in
     * addPages19.
     */
    private void addPages25(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds the single gotoScore page for the score component, open to guests.
     */
    private void addPages26(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("gotoScore", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds five appsetting pages, all "true". The last key, appsetting, sits one level below the
     * component key com.nd.social.appsetting, so the two never meet in the same map.
     */
    private void addPages27(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("aboutUs", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("subpage", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("changeLanguage", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("historyVersion", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("appsetting", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds six ele-channel pages in the order nindex, test, newchannel, nchannel, newresources,
     * nresources, each with the flag "true".
     */
    private void addPages28(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("nindex", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("newchannel", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("nchannel", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("newresources", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("nresources", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds test and course for elearning-businesscourse, both open to guests. The course name also
     * exists under cect-course-v5 in its own map.
     */
    private void addPages29(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("course", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds the single appboxList page for appbox, open to guests.
     */
    private void addPages30(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("appboxList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds three pages for ele-compulsory-learning-business, and every one of them is "false".
     */
    private void addPages31(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        // Here test is "false", matching the other two pages in this component rather than the
        // test pages elsewhere.
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("taskdetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("tasklist", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds seven uc_component pages, each "true". If a page name were put twice in one helper, the
     * LinkedHashMap would replace the value but keep the first position; this helper has no
     * repeated names.
     */
    private void addPages32(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("logout", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("setup_password", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("bind_mobile", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("user_agreement", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("login", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("third_login_success", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("register", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds opensmartlink and test for el-smartlink, both open to guests.
     */
    private void addPages33(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("opensmartlink", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds three rnnews pages, newsDetail, newsTopic and newsHomePage, in that order, each with
     * the flag "true".
     */
    private void addPages34(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("newsDetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("newsTopic", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("newsHomePage", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds five ele-note pages. Only test allows guests; edit_note, add_note, my_note and
     * my_note_book are "false".
     */
    private void addPages35(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("edit_note", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("add_note", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        // test is the single "true" page in this component, placed between the "false" entries.
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("my_note", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("my_note_book", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds four activitypro pages with mixed flags. activityDetail and activityList are "true",
     * while activityEdit and myApplyList are "false".
     */
    private void addPages36(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("activityDetail", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("activityEdit", stack.peek());
        map = stack.peek();
        // Editing is closed to guests even though viewing the detail, added just before it, is
        // open.
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("activityList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("myApplyList", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "false");
        stack.pop();
        map = stack.peek();
    }

    /**
     * Adds myconference and join for ndrtcconference, both open to guests.
     */
    private void addPages37(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("myconference", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("join", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }

    /**
     * The last helper, for el-router. It adds router, test and h5Address, all "true", and these
     * are the final entries in the root's iteration order.
     */
    private void addPages38(Map<String, Object> temp_map) {
        Stack<Map<String, Object>> stack = new Stack<>();
        stack.push(temp_map);
        Map<String, Object> map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("router", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("test", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("h5Address", stack.peek());
        map = stack.peek();
        map.put("_allow_guest", "true");
        stack.pop();
        map = stack.peek();
    }
}
