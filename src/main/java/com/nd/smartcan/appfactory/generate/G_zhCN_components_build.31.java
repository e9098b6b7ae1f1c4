package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Each method writes one fixed component entry into a given map. All values are strings, so flags
 * such as "true" and "1" come out as text, not booleans or numbers.
 */
public class G_zhCN_components_build implements IJsonListCreator {
    /**
     * Fills the caller's map in place with one component description. Keys already present with
     * the same names are replaced by put. A null map fails with NullPointerException at the first
     * put.
     */
    private void func_176(Map<String, Object> oMap) {
		// The stack tracks the current container. Each push descends into the map or list just
		// inserted, and each pop returns to its parent. Pushes and pops must stay balanced so that
		// oMap is on top whenever a top-level key is put, and the method ends with only oMap left.
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		// LinkedHashMap keeps insertion order, so keys come out in the order they are put. The
		// constructor argument is only an initial capacity, not a limit on entries.
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		// Returns to oMap before "create", so the component map holds only name and namespace.
		oStack.pop();
		((Map) oStack.peek()).put("create", "20161202");
		((Map) oStack.peek()).put("event", new LinkedHashMap(6));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("IMSTICK_COMPONENT_LOGININ", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("IMSTICK_COMPONENT_LOGININ"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		// add() appends to the end of the list, so size() - 1 always indexes the map just added.
		// The puts that follow fill that element, not an earlier one.
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		// Each handler entry repeats the owning component's name and namespace in its own
		// "component" map.
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "ios://receive_imstick_component_loginin");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		// Two pops are needed here. The first leaves the handler entry and the second leaves the
		// event's list, so the next put lands in the event map. With one pop too few, the (Map)
		// cast would be applied to a List and throw ClassCastException.
		oStack.pop();
		((Map) oStack.peek()).put("im_PlugIn_Startup_Event", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("im_PlugIn_Startup_Event"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "imPlugInStartupEvent");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_create_vote", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_create_vote"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_create_vote");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_get_votes", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_get_votes"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_get_votes");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_delete_vote", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_delete_vote"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_delete_vote");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("event_ndvote_get_refresh_vote_view", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("event_ndvote_get_refresh_vote_view"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "ndvote");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "event_ndvote_get_refresh_vote_view");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		// The third pop climbs from the event map back to oMap. "version", "properties" and
		// "providers" are top-level keys, not events.
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(4));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("vote_statistics_pk_visible", "true");
		((Map) oStack.peek()).put("vote_statistics_in_bottom_menu", "true");
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		((Map) oStack.peek()).put("providers", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("providers"));
		((List) oStack.peek()).add(new LinkedHashMap(4));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.social.component.ndvote.gs.ProviderName");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem2");
		oStack.pop();
		((Map) oStack.peek()).put("anClass", "com.nd.sdp.android.ndvote.provider.GroupStatisticsEnterProvider");
		((Map) oStack.peek()).put("iosClass", "NDGSProvider");
		// The first pop leaves the provider map and the second leaves "providers", returning to
		// oMap.
		oStack.pop();
		oStack.pop();
		
    }

    /**
     * Same layout as func_176, but with no event handlers and no "providers" key.
     */
    private void func_177(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "poll-app");
		((Map) oStack.peek()).put("namespace", "com.nd.social.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20180205");
		((Map) oStack.peek()).put("event", new LinkedHashMap(0));
		// Nothing is added between this push and the pop, so "event" is still written, holding an
		// empty map.
		oStack.push(((Map) oStack.peek()).get("event"));
		
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("app_factory_preassign", "false");
		((Map) oStack.peek()).put("lazy_init_android", "true");
		oStack.pop();
		
    }

    /**
     * Login success and logout are both routed to the same handler string, each with sync "1".
     */
    private void func_178(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20230703");
		((Map) oStack.peek()).put("event", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("uc_on_login_success", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_login_success"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "not-ios://doLogInOutStuff");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("uc_on_logout", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_logout"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "e-product-customization");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "not-ios://doLogInOutStuff");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(3));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("open_water_mark", "true");
		((Map) oStack.peek()).put("lazy_init_android", "false");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		
    }

    /**
     * Registers one event and two providers. The providers here carry only a name and a one-item
     * filter list, without the class entries used in func_176.
     */
    private void func_179(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "grouptask");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20180619");
		((Map) oStack.peek()).put("event", new LinkedHashMap(1));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("im_assignment_event_create", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("im_assignment_event_create"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "grouptask");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "create");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		((Map) oStack.peek()).put("providers", new ArrayList(2));
		oStack.push(((Map) oStack.peek()).get("providers"));
		((List) oStack.peek()).add(new LinkedHashMap(2));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.social.im.GetChatInputMenuItem");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem");
		oStack.pop();
		// Only one pop here. It leaves the first provider map but stays on the providers list, so
		// the next add appends a second provider to that same list.
		oStack.pop();
		((List) oStack.peek()).add(new LinkedHashMap(2));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("name", "com.nd.sdp.im.assignment.BottomFuncProvider");
		((Map) oStack.peek()).put("filter", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("filter"));
		((List) oStack.peek()).add("com.nd.social.im.GetChatInputMenuItem2");
		oStack.pop();
		// Three pops leave the filter list, the second provider map and the providers list, ending
		// on oMap.
		oStack.pop();
		oStack.pop();
		
    }

    /**
     * One login event with handler "init". No "providers" key is written.
     */
    private void func_180(Map<String, Object> oMap) {
		Stack<Object> oStack = new Stack();
		oStack.push(oMap);
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "wjt-watermark-cmp");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("create", "20230803");
		((Map) oStack.peek()).put("event", new LinkedHashMap(1));
		oStack.push(((Map) oStack.peek()).get("event"));
		((Map) oStack.peek()).put("uc_on_login_success", new ArrayList(1));
		oStack.push(((Map) oStack.peek()).get("uc_on_login_success"));
		((List) oStack.peek()).add(new LinkedHashMap(3));
		oStack.push(((List) oStack.peek()).get(((List) oStack.peek()).size() - 1));
		((Map) oStack.peek()).put("component", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("component"));
		((Map) oStack.peek()).put("name", "wjt-watermark-cmp");
		((Map) oStack.peek()).put("namespace", "com.nd.sdp.component");
		oStack.pop();
		((Map) oStack.peek()).put("handler", "init");
		((Map) oStack.peek()).put("sync", "1");
		oStack.pop();
		oStack.pop();
		oStack.pop();
		((Map) oStack.peek()).put("version", "release");
		((Map) oStack.peek()).put("properties", new LinkedHashMap(2));
		oStack.push(((Map) oStack.peek()).get("properties"));
		((Map) oStack.peek()).put("lazy_init_android", "true");
		((Map) oStack.peek()).put("lazy_init_ios", "true");
		oStack.pop();
		
    }

}
