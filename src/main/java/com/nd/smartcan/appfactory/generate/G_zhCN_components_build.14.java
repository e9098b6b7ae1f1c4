package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

// Builds component configuration trees as nested maps and lists,
// using an explicit stack to track the current level.
public class G_zhCN_components_build implements IJsonListCreator
{
	/**
	 * Writes one component configuration into baseMap. It adds a component map with name and
	 * namespace, and an empty event map. It also sets version and a properties map with the two
	 * lazy_init flags. baseMap must be non-null and writable. Keys already present in it are
	 * replaced.
	 */
	@SuppressWarnings("all")
	private void func_40(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		
		// Every push has to be matched by exactly one pop before the parent is peeked again. One
		// pop too many makes the final peek throw EmptyStackException. One too few sends the
		// following puts into the wrong map.
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		// These casts are unchecked and the annotation hides the warning. If the top of the stack
		// is a List where a Map is expected, or the reverse, it fails only at run time with
		// ClassCastException.
		rootMap = (Map <String, Object>) parentStack.peek();
		// LinkedHashMap keeps insertion order, so the order of the put calls is the key order any
		// serializer sees. The capacity argument only sizes the map, so adding more keys than it
		// states never fails.
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "flashchat");
		child0.put("namespace", "com.nd.social");
		parentStack.pop();
		
		// After the pop the stack is back to baseMap alone, so from here child0 refers to the root
		// map and not the component map. That makes create, event, version and properties siblings
		// of component at the root, not entries inside it.
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		// A zero-capacity map is still stored, so the result always has an event key, holding an
		// empty map. The push and pop just below add nothing to it.
		child1 = new LinkedHashMap <String, Object>(0);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(2);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Writes a component entry plus four event keys into baseMap. Each event holds a one-element
	 * list. Each element is a map of a target component, a handler string and sync. Each event key
	 * appears once, so no put replaces an earlier one.
	 */
	@SuppressWarnings("all")
	private void func_41(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "startup-alert-component");
		child0.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(4);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("handler_badget_start_event", tempList);
		// The list is pushed so the peek below can take it as the parent. The handler map is then
		// added to the list rather than put under a key.
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		// The capacity of 3 matches the three keys this map receives: component, handler and sync.
		child2 = new LinkedHashMap <String, Object>(3);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://recive_event_tabview_load_new");
		child2.put("sync", "1");
		// The first pop drops the handler map and the second drops the event's list. That leaves
		// the event map on top for the next event key.
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_send_open_tab_activity", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://starup-alert-delay-init-handler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("com.nd.sdp.star.starmodule:app-start", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://starup-alert-delay-init-handler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_startup_common_popup", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "startup-alert-component");
		child3.put("namespace", "com.nd.pbl");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receve_event_startup_common_popup");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		// The last event needs a third pop so the event map itself is removed. With only two pops,
		// version and properties would land inside event.
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		// The capacity of 6 matches the six properties put below.
		child1 = new LinkedHashMap <String, Object>(6);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("wake_up_check_time_interval", "5");
		child1.put("startup-go-page", "cmp://com.nd.sdp.uc_component/login");
		child1.put("loop_check_time_interval", "1800");
		child1.put("disable-default-startup-img", "true");
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Same layout as the other builders, with three events. In the first event's handler map,
	 * handler is put before component, so in that map handler comes first in iteration order. That
	 * map also carries a type key, and its component map a desc key.
	 */
	@SuppressWarnings("all")
	private void func_42(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "userinfo-view-single-app");
		child0.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(3);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("uv_on_click_person_avatar", tempList);
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(4);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		// This put runs before the nested component map is pushed. The stack top is still this
		// handler map, so no extra pop is needed for it.
		child2.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
		child3 = new LinkedHashMap <String, Object>(3);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "pblcomponent");
		child3.put("namespace", "com.nd.pbl");
		child3.put("desc", "打开他人主页");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("type", "handler");
		child2.put("sync", 1);
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("userinfo_event_refresh_data_source", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "userinfo-view-single-app");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://onRefreshDataSource");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_app_language_changed", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "userinfo-view-single-app");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://onLangChange");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(5);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		// Property values are stored as strings, including the numeric-looking and boolean-looking
		// ones. Readers get String, not Boolean or Integer.
		child1.put("uv_need_cancel_user", "false");
		child1.put("uv_update_time_expire_second", "");
		child1.put("uv_cache_expiration_second", "");
		child1.put("lazy_init_android", "false");
		child1.put("lazy_init_ios", "false");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Builds five event keys. The last one, payment_event_pay_result, holds two handler maps in
	 * one list. The other events each hold one handler map.
	 */
	@SuppressWarnings("all")
	private void func_43(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list6 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> list10 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "socialshop");
		child0.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(5);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("ndpayment_protocol_view_status_change", tempList);
		parentStack.push(tempList);
		
		list10 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list10.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receiveProtocolStatusChange");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_appsettting_get_cache_info", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receive_get_cache_info");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_appsetting_get_cache_info", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("event_app_language_changed", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		// Capacity 2 because two handler maps are added to this list before it is popped.
		tempList = new ArrayList <Object>(2);
		child1.put("payment_event_pay_result", tempList);
		parentStack.push(tempList);
		
		list6 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list6.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "not-ios://storeHandler");
		child2.put("sync", "1");
		// Only the first handler map is popped here, so list6 stays on top. The next map is
		// appended to the same payment_event_pay_result list, after the first one. This second
		// entry is why the list was created with capacity 2.
		parentStack.pop();
		child2 = new LinkedHashMap <String, Object>(3);
		list6.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "socialshop");
		child3.put("namespace", "com.nd.social");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receivePayResultEvent");
		child2.put("sync", "1");
		parentStack.pop();
		// These three pops take off the second handler map, list6 and the event map, in that
		// order. The stack is then back to baseMap for the version and properties entries.
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		// Capacity 12 matches the twelve properties put below.
		child1 = new LinkedHashMap <String, Object>(12);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("onClickAvatar", "");
		child1.put("enableCart", "false");
		child1.put("logisticsUrl", "");
		child1.put("buddhaWebShareUrl", "");
		child1.put("isShowDetailShareButton", "false");
		child1.put("becomeVipUrl", "");
		child1.put("enableAftersale", "false");
		child1.put("isShowBalanceView", "true");
		child1.put("openPhoneFillWidget", "false");
		child1.put("shopShareWebUrl", "");
		child1.put("lazy_init_android", "true");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
	/**
	 * Besides component, event, version and properties, this builder adds a providers list at the
	 * root. It holds one map with a name and an empty filter list.
	 */
	@SuppressWarnings("all")
	private void func_44(Map<String, Object> baseMap) {
		Map <String, Object> rootMap = null;
		Map <String, Object> child0 = null;
		Map <String, Object> child1 = null;
		Map <String, Object> child2 = null;
		Map <String, Object> child3 = null;
		List <Object> list0 = null;
		List <Object> list1 = null;
		List <Object> list7 = null;
		List <Object> list8 = null;
		List <Object> list9 = null;
		List <Object> tempList = null;
		
		Stack <Object> parentStack = new Stack<Object>();
		parentStack.push(baseMap);
		
		rootMap = (Map <String, Object>) parentStack.peek();
		child0 = new LinkedHashMap <String, Object>(2);
		rootMap.put("component", child0);
		parentStack.push(child0);
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("name", "wallet");
		child0.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("create", "20180816");
		child1 = new LinkedHashMap <String, Object>(3);
		child0.put("event", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("wallet_event_query_balance", tempList);
		parentStack.push(tempList);
		
		list9 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list9.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://wallet_event_query_balance");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("wallet_event_balance_view", tempList);
		parentStack.push(tempList);
		
		list8 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list8.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://receiveGetBalanceView");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		
		child1 = (Map <String, Object>) parentStack.peek();
		tempList = new ArrayList <Object>(1);
		child1.put("payment_event_pay_result", tempList);
		parentStack.push(tempList);
		
		list7 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(3);
		list7.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child3 = new LinkedHashMap <String, Object>(2);
		child2.put("component", child3);
		parentStack.push(child3);
		
		child3 = (Map <String, Object>) parentStack.peek();
		child3.put("name", "wallet");
		child3.put("namespace", "com.nd.sdp.component");
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("handler", "ios://payment_event_pay_result");
		child2.put("sync", "1");
		parentStack.pop();
		parentStack.pop();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
		child0.put("version", "release");
		child1 = new LinkedHashMap <String, Object>(4);
		child0.put("properties", child1);
		parentStack.push(child1);
		
		child1 = (Map <String, Object>) parentStack.peek();
		child1.put("wallet_emoney_name", "代币");
		child1.put("prevent_sniffer_packet", "true");
		child1.put("lazy_init_android", "false");
		child1.put("lazy_init_ios", "true");
		parentStack.pop();
		
		// The properties map was popped just above, so this peek returns baseMap. That places
		// providers at the root next to properties.
		child0 = (Map <String, Object>) parentStack.peek();
		list0 = new ArrayList <Object>(1);
		child0.put("providers", list0);
		parentStack.push(list0);
		
		list0 = (List<Object>) parentStack.peek();
		child2 = new LinkedHashMap <String, Object>(2);
		list0.add(child2);
		parentStack.push(child2);
		
		child2 = (Map <String, Object>) parentStack.peek();
		child2.put("name", "com.nd.sdp.component.wallet:coin");
		// The filter list is created empty and stays empty. It is still stored under the filter
		// key.
		list1 = new ArrayList <Object>(0);
		child2.put("filter", list1);
		parentStack.push(list1);
		
		// These three pops unwind the filter list, the provider map and the providers list in
		// turn. Afterwards only baseMap is on the stack.
		list1 = (List<Object>) parentStack.peek();
		parentStack.pop();
		
		child2 = (Map <String, Object>) parentStack.peek();
		parentStack.pop();
		
		list0 = (List<Object>) parentStack.peek();
		parentStack.pop();
		
		child0 = (Map <String, Object>) parentStack.peek();
	}
	
}
