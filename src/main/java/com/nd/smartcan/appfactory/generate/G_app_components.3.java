package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * JSON list creator. Each private helper here adds one component entry (its namespace, name,
 * platform classes and types) to the map passed in.
 */
public class G_app_components implements IJsonListCreator {

	/**
	 * Writes the "groupentrycondition" entry. After it returns, holder has four keys in this
	 * order: "component" (a map with namespace and name), then "native-android" and "native-ios"
	 * (each a map with one "class"), then "type" (a list). The platform maps and the type list are
	 * siblings of "component", not nested inside it. holder must be a non-null, mutable map, or
	 * the first put fails.
	 */
	private void func_18(Map<String, Object> holder) {
		// The stack only tracks the current target. holder sits at the bottom and is never popped,
		// so every peek after a pop yields holder again.
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		// The initial capacity matches the two entries put below. LinkedHashMap keeps put order,
		// so namespace is iterated before name.
		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "groupentrycondition");

		// This pop drops the component map, so implementsHolder is the same object as rootHolder.
		// Each push below is matched by exactly one pop before the next peek. A missing pop would
		// make the following keys land inside the child map instead of in holder.
		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "nd.sdp.android.im.group_joinpolicy.appfactory.GroupJoinPolicyComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "IMJoinGroupComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		// This type list names the two platform keys in the same order they were put.
		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		// After the final pop the stack holds only holder again. The keys put into holder are the
		// only lasting effect.
		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Same layout as the first helper, for "payment". Map.put replaces existing values, so calling
	 * two helpers on one map keeps only the later "component", platform classes and "type".
	 */
	private void func_19(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "payment");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.android.ndpayment.NdPaymentComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "NDPaymentComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The "socialshop" entry adds "react-android" and "react-ios" maps beside the native ones, so
	 * holder ends with six keys.
	 */
	private void func_20(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "socialshop");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.android.store.StoreComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "SocialShopComponent");

		stack.pop();
		Map<String, Object> implementsHolder1 = (Map) stack.peek();

		// Capacity 2 covers the npm and build_time entries.
		stack.push(new LinkedHashMap<String, Object>(2));
		implementsHolder1.put("react-android", stack.peek());
		Map<String, Object> nMap1 = (Map) stack.peek();
		// The npm value is a single string with embedded quotes, not a nested map. Anything
		// reading it gets plain text.
		nMap1.put("npm", "\"@sdp.nd/rn-socialshop\":\"2.0.7\"");
		// The long literal is stored as a boxed Long. The two react entries share the same npm
		// text but carry different build_time values.
		nMap1.put("build_time", 1688549755452L);

		stack.pop();
		Map<String, Object> implementsHolder2 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		implementsHolder2.put("react-ios", stack.peek());
		Map<String, Object> nMap2 = (Map) stack.peek();
		nMap2.put("npm", "\"@sdp.nd/rn-socialshop\":\"2.0.7\"");
		nMap2.put("build_time", 1692847222711L);

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		// Capacity 4 holds all four platform names. The list puts "react-ios" before
		// "react-android", which is the reverse of the order those keys were put into holder.
		// Nothing here ties list order to key order.
		stack.push(new ArrayList<Object>(4));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");
		nList.add("react-ios");
		nList.add("react-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	private void func_21(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "wallet");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.star.wallet.base.WalletComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "WalletComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The "iappay" entry only sets "native-ios", so holder gets three keys. A "native-android" key
	 * already present in holder would be left untouched.
	 */
	private void func_22(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "iappay");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-ios", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "MUPApplePayKit");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The "native-android" map is still created here with an empty class string. "native-android"
	 * still appears in the type list alongside "native-ios".
	 */
	private void func_23(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "social-blacklist");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "SocialBlacklistSDK");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The "e101-extend" entry has no platform maps. After the component pop, the next peek is
	 * holder itself, so "type" sits directly beside "component".
	 */
	private void func_24(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "e101-extend");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		// With nothing added, "type" maps to an empty list rather than being absent from holder.
		stack.push(new ArrayList<Object>(0));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	private void func_25(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "reportsdk");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.scandiaca.maf.QcMafComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "QualityReportSDKComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	private void func_26(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.common");
		componentHolder.put("name", "flow-control");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.common.flowcontrol.FlowControlComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "FCIFlowControlComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Android-only entry: one "native-android" map with an empty class string, and a one-element
	 * type list.
	 */
	private void func_27(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "common-gradle");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The type list also names "library", which has no matching key in holder. Type names and
	 * platform keys are not one-to-one.
	 */
	private void func_28(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "ui-qrcode");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Same shape as the "ui-qrcode" entry: an empty android class string, and "library" listed in
	 * type without a matching key.
	 */
	private void func_29(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social");
		componentHolder.put("name", "flashchat");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Same two-platform layout, for "elearning-course".
	 */
	private void func_30(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "elearning-course");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.hy.android.course.CourseComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "ElearnCourse2Component");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Android-only entry, like "common-gradle": an empty class string and a one-element type list.
	 */
	private void func_31(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "download-manager");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The "inputpanel" entry has no platform maps at all. Its type list holds only "library".
	 */
	private void func_32(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "inputpanel");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(1));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("library");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	private void func_33(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "cect-video-active");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.android.coursev5.video.CourseV5VideoComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "CectVideoActivityComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * The namespace here is "com.nd.social.component", which differs from the "com.nd.social"
	 * namespace used by the other social entries. Otherwise this is the usual two-platform layout.
	 */
	private void func_34(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.social.component");
		componentHolder.put("name", "auction");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.social.auction.AuctionComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "AuctionComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	private void func_35(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "elearn-enroll");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.hy.android.enroll.EnrollComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "ElearnEnroll2Component");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

	/**
	 * Same two-platform layout, for "im-robot". A single-platform helper run on the same map
	 * afterwards would replace "component" and "type" but leave the other platform key in place.
	 */
	private void func_36(Map<String, Object> holder) {
		Stack<Object> stack = new Stack<Object>();
		stack.push(holder);
		Map<String, Object> rootHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(2));
		rootHolder.put("component", stack.peek());
		Map<String, Object> componentHolder = (Map) stack.peek();

		componentHolder.put("namespace", "com.nd.sdp.component");
		componentHolder.put("name", "im-robot");

		stack.pop();
		Map<String, Object> implementsHolder = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder.put("native-android", stack.peek());
		Map<String, Object> nMap = (Map) stack.peek();
		nMap.put("class", "com.nd.sdp.im.robot.ImRobotComponent");

		stack.pop();
		Map<String, Object> implementsHolder0 = (Map) stack.peek();

		stack.push(new LinkedHashMap<String, Object>(1));
		implementsHolder0.put("native-ios", stack.peek());
		Map<String, Object> nMap0 = (Map) stack.peek();
		nMap0.put("class", "IMRobotComponent");

		stack.pop();
		Map<String, Object> typeHolder = (Map) stack.peek();

		stack.push(new ArrayList<Object>(2));
		typeHolder.put("type", stack.peek());
		List<Object> nList = (List) stack.peek();
		nList.add("native-android");
		nList.add("native-ios");

		stack.pop();
		Map<String, Object> retMap = (Map) stack.peek();

	}

}
