package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds component configuration as nested LinkedHashMap and ArrayList values shaped like JSON,
 * one method per component.
 */
public class G_zhCN_components_build implements IJsonListCreator{

	/**
	 * 支付组件配置
	 */
	private void func_45(Map<String, Object> map) {
		// 栈顶始终是当前正在填充的那一层
		Stack<Object> levelStack = new Stack<>();
		// These are cursors into whatever the stack top is. After every pop they must be re-read
		// with peek and cast to the type that was pushed at that depth, or they keep writing into
		// a finished level.
		Map currentLevelParamMapReference;
		ArrayList currentLevelListReference;

		// The caller's map is the root and is filled in place; nothing is returned. It stays at
		// the bottom of the stack for the whole method. A null map fails with NullPointerException
		// at the first put, and an existing "component", "event", "properties" or "providers" key
		// is overwritten.
		levelStack.push(map);
		currentLevelParamMapReference = (Map) levelStack.peek();
		// Capacity 2 matches the name and namespace keys put below.
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		// The cursor still points at the popped "component" map, so it must be re-read from the
		// stack; without this, "create" and "event" would land inside "component" instead of the
		// root.
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("create", "20180816");
		// Capacity 15 equals the number of event keys put below. LinkedHashMap keeps insertion
		// order, so events come out in the order they are written here. The capacity is only a
		// sizing hint and does not limit the entry count.
		levelStack.push(new LinkedHashMap<>(15));
		currentLevelParamMapReference.put("event", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Each event holds a one-element list of a handler map with exactly three keys: component,
		// handler and sync. While the inner component is open, the stack is root, event, list,
		// handler, component.
		levelStack.push(new ArrayList<>(1));
		// The child is attached to its parent before it is filled. It is shared by reference, so
		// later puts into it appear in the parent.
		currentLevelParamMapReference.put("payment_event_customize_popup_toast", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		// The handler path is not derived from the event key. Some entries match it and others
		// differ, such as ndpayment_show_protocol_confirm_alert mapping to
		// receive_event_show_protocol_confirm_alert, so each one must be edited by hand.
		currentLevelParamMapReference.put("handler", "ios://payment_event_customize_popup_toast");
		// Every value, including flags, is a String ("1", "true", "false"), so readers get strings
		// rather than numbers or Booleans.
		currentLevelParamMapReference.put("sync", "1");

		// Two pops are needed because the stack holds both the handler map and its wrapping list;
		// with one pop the peek returns the ArrayList and the cast to Map throws
		// ClassCastException.
		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_show_protocol_confirm_alert", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_show_protocol_confirm_alert");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_inapp_purchase", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_inapp_purchase");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_get_channel_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_payment_channel_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_consume_pay_order", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_consume_pay_order");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_result_unknown", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_result_unknown");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_consume_pay_certificate", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_consume_pay_certificate");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("qrcode_processcontent", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_qrcode_processcontent");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_certificate", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_pay_certificate");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_pay_result", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_pay_result");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_pay_with_channel_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_ndpayment_pay_with_channel_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ndpayment_get_protocol_view", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_payment_protocol_view");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_reg_pay_channel", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://payment_event_reg_pay_channel");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("payment_event_get_paid_products", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://receive_event_get_paid_products");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("wallet_event_change_channel", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "payment");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "ios://wallet_event_change_channel");
		currentLevelParamMapReference.put("sync", "1");

		levelStack.pop();
		// These two pops close the last handler map and its list. The third pop below leaves the
		// event map, so the stack is back to just the root.
		levelStack.pop();

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("version", "release");
		// Capacity 22 equals the number of property keys below. A repeated key would silently
		// replace the earlier value but keep its first position in the order.
		levelStack.push(new LinkedHashMap<>(22));
		currentLevelParamMapReference.put("properties", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Empty strings are stored, so these keys are present with "" rather than absent.
		currentLevelParamMapReference.put("payment_universal_link_wechatpay", "");
		currentLevelParamMapReference.put("payment_protocol_open", "false");
		currentLevelParamMapReference.put("payment_support_iappay", "false");
		currentLevelParamMapReference.put("payment_support_adyenpay", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wapv2", "true");
		currentLevelParamMapReference.put("payment_support_weixinpay", "false");
		currentLevelParamMapReference.put("prevent_sniffer_packet", "true");
		currentLevelParamMapReference.put("payment_support_weixinpay_wise", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wise", "false");
		currentLevelParamMapReference.put("payment_support_easylink_upop", "false");
		currentLevelParamMapReference.put("payment_support_friendpay", "false");
		currentLevelParamMapReference.put("payment_support_paypalpay", "false");
		currentLevelParamMapReference.put("payment_support_adyenpay_sdk", "false");
		currentLevelParamMapReference.put("payment_url_schema_alipay", "cnwf");
		currentLevelParamMapReference.put("payment_url_schema_wechatpay", "cnwf");
		currentLevelParamMapReference.put("payment_h5_pay_theme", "");
		currentLevelParamMapReference.put("payment_support_alipay_wap_wise", "false");
		currentLevelParamMapReference.put("payment_support_alipay", "false");
		currentLevelParamMapReference.put("payment_support_alipay_wap", "false");
		currentLevelParamMapReference.put("payment_support_pointpay", "true");
		currentLevelParamMapReference.put("lazy_init_android", "false");
		currentLevelParamMapReference.put("lazy_init_ios", "false");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		// Capacity 5 equals the five provider entries added below.
		levelStack.push(new ArrayList<>(5));
		currentLevelParamMapReference.put("providers", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:CurrencyBalance");
		// Each payment provider gets a filter list that is present but empty, not a missing key.
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		// These pops close the filter list and then the provider map. The stack top is the
		// providers list again, so the list cursor is re-read for the next entry.
		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:exchange");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:currency");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:support_payment_channel");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();
		currentLevelListReference = (ArrayList) levelStack.peek();

		levelStack.push(new LinkedHashMap<>(2));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.payment:protocol");
		levelStack.push(new ArrayList<>(0));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		levelStack.pop();
		levelStack.pop();

		// This pops the providers list, leaving only the root map on this local stack.
		levelStack.pop();
	}


	/**
	 * eQA组件配置
	 */
	private void func_46(Map<String, Object> map) {
		// 栈顶始终是当前正在填充的那一层
		Stack<Object> levelStack = new Stack<>();
		Map currentLevelParamMapReference;
		ArrayList currentLevelListReference;

		levelStack.push(map);
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "ele-qa");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("create", "20180816");
		// Capacity 1 because eQA declares a single event.
		levelStack.push(new LinkedHashMap<>(1));
		currentLevelParamMapReference.put("event", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("ele_qa_get_qa_main_fragment", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(3));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();
		levelStack.push(new LinkedHashMap<>(2));
		currentLevelParamMapReference.put("component", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "ele-qa");
		currentLevelParamMapReference.put("namespace", "com.nd.sdp.component");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("handler", "not-ios://getQaMainFragment");
		currentLevelParamMapReference.put("sync", "1");

		// These pops close the handler map and its list. The next pop leaves the event map.
		levelStack.pop();
		levelStack.pop();

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("version", "release");
		// Capacity 11 equals the property keys below. The numbers are stored as strings, so a
		// reader must parse them.
		levelStack.push(new LinkedHashMap<>(11));
		currentLevelParamMapReference.put("properties", levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("school_info_retry_time", "3600");
		currentLevelParamMapReference.put("school_info_valid_time", "86400");
		currentLevelParamMapReference.put("sensitive_highlight_color", "#FF0000");
		currentLevelParamMapReference.put("school_info_cache_enable", "true");
		currentLevelParamMapReference.put("cachedao_enable", "true");
		currentLevelParamMapReference.put("sensitive_enable", "false");
		currentLevelParamMapReference.put("theme", "default");
		currentLevelParamMapReference.put("device_mode", "0");
		currentLevelParamMapReference.put("cachedao_expires", "2592000");
		currentLevelParamMapReference.put("lazy_init_android", "true");
		currentLevelParamMapReference.put("lazy_init_ios", "true");

		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("providers", levelStack.peek());
		currentLevelListReference = (ArrayList) levelStack.peek();

		// Capacity 4 covers name, filter, anClass and iosClass.
		levelStack.push(new LinkedHashMap<>(4));
		currentLevelListReference.add(levelStack.peek());
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("name", "com.nd.sdp.component.e-qa-discuss.provider");
		// Unlike the payment providers, this filter list holds one entry.
		levelStack.push(new ArrayList<>(1));
		currentLevelParamMapReference.put("filter", levelStack.peek());

		((ArrayList) levelStack.peek()).add("com.nd.sdp.component.e-qa-discuss.provider.filter");
		// This closes the filter list before the class names are added, so in the insertion order
		// filter comes before anClass and iosClass.
		levelStack.pop();
		currentLevelParamMapReference = (Map) levelStack.peek();

		currentLevelParamMapReference.put("anClass", "com.nd.sdp.qa.discuss.support.provider.DiscussDataProvider");
		currentLevelParamMapReference.put("iosClass", "EQDDiscussDataProvider");

		levelStack.pop();

		// This pops the providers list, leaving only the caller's map on the stack.
		levelStack.pop();
	}
}
