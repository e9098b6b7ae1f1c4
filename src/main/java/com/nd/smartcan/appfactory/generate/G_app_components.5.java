package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helpers that each add one component entry, with its platform classes and type list, into a map.
public class G_app_components implements IJsonListCreator {

	/**
	 * Writes four keys into componentMap in this order: "component", "native-android",
	 * "native-ios", "type". A value already under one of these keys is replaced, and other keys
	 * are left alone. A null map fails on the first put.
	 */
	private void func_55(Map<String, Object> componentMap) {
		// componentMap always sits at the bottom of this stack. Each nested container is pushed
		// only while it is being filled, so peek() is always the container the next put or add
		// writes to.
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		// get returns the map put one statement above, so this push makes that new map the write
		// target. The capacity of 2 matches its two keys and is only a sizing hint, not a limit.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.elearning");
			((Map<String, Object>)mObjStack.peek()).put("name", "exam-center");
		// This pop must follow the last put into "component". Without it, "native-android" would
		// be written inside the component map instead of into componentMap.
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		// Each platform map gets exactly one key, "class", which is why it is sized 1.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "elearn_assessmentComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		// "type" is a list, so names go in with add through a raw ArrayList cast. Here every name
		// matches a platform key written earlier in the same map.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		// Only componentMap is left on the stack here. The stack is local and dropped on return,
		// so calls share no state and can run on different maps.
		mObjStack.pop();
		
	}

	/**
	 * Same layout and key order as func_55, with different component and class values.
	 */
	private void func_56(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "elearning-exam-player");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.eval.main.BizComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "Elearning_EXPComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55. The component name and the Android class name share no common text,
	 * so neither can be derived from the other.
	 */
	private void func_57(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "signin");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.social3.clockin.ClockInComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "SignInComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Android-only entry. "native-android" holds an empty class string, no "native-ios" key is
	 * written, and "type" pairs native-android with "library".
	 */
	private void func_58(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "ndtimepicker2");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		// Sized 2 for two names. "library" has no matching platform key in this map, unlike
		// native-android.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Writes only "component" and an empty "type" list. No platform key is added, so a map passed
	 * in keeps any platform keys it already had.
	 */
	private void func_59(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "e101-teach");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(0));
		// ArrayList(0) leaves the list empty. The push/pop pair still runs, so the stack ends with
		// only componentMap, as in the other methods.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55: one Android class, one iOS class, and both names in "type".
	 */
	private void func_60(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "uc-avatar-edit");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.uc.avataredit.UcAvatarEditComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "MUIAvatarEditor");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * The only method here with a third platform, "online-h5". It is written after native-ios, and
	 * "type" lists the three names in the same order.
	 */
	private void func_61(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.social");
			((Map<String, Object>)mObjStack.peek()).put("name", "collection");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_collections.CollectionsComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "CollectionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("online-h5", new LinkedHashMap<String, Object>(1));
		// The host "${h5_host}" is stored as literal text. Nothing in this method replaces the
		// ${...} part, so any substitution has to happen wherever the map is read.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("online-h5"));
		
			((Map<String, Object>)mObjStack.peek()).put("host", "${h5_host}");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(3));
		// Capacity 3 matches the three names added below.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
			((ArrayList)mObjStack.peek()).add("online-h5");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55. The Android class sits under a package that does not start with the
	 * namespace, so the namespace cannot be used to find it.
	 */
	private void func_62(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "custom-form");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "nd.sdp.elearning.autoform.TheComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "custom_form_iOS");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * "type" holds three names, the two platforms plus "library", while only native-android and
	 * native-ios keys are written.
	 */
	private void func_63(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "ui-universal-popup");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_popup.CommonPopupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "BirthdayWishesComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(3));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55, with namespace com.nd.smartcan.appfactory, the same prefix as this
	 * class's package.
	 */
	private void func_64(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.smartcan.appfactory");
			((Map<String, Object>)mObjStack.peek()).put("name", "main_component");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.component.MainComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "APFMainComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55. The component name, Android class and iOS class are three unrelated
	 * strings, and each must be edited on its own.
	 */
	private void func_65(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "video-player-sdk");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.ele.android.exp.main.ExamPlayerComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "ELMediaSDKComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55. Only this entry uses namespace com.nd.pbl.
	 */
	private void func_66(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.pbl");
			((Map<String, Object>)mObjStack.peek()).put("name", "startup-alert-component");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.pbl.startup.base.StartupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "StartupComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Same shape as func_58: empty Android class string, no iOS key, and "type" with
	 * native-android plus "library".
	 */
	private void func_67(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "nd-calender2");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("library");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55, in namespace com.nd.social like func_61, but without an online-h5
	 * entry.
	 */
	private void func_68(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.social");
			((Map<String, Object>)mObjStack.peek()).put("name", "emotionmall");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.module_emotionmall.EmotionMallComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "MUIExpressionMallComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Local H5 entry only. No native platform key is written, and "type" holds just "local-h5".
	 */
	private void func_69(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "model-app");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("local-h5", new LinkedHashMap<String, Object>(5));
		// The five values mix types. build_time is a long, and the L suffix is required because
		// 1692847222711 is above the int limit of 2147483647. preassign is the string "false", not
		// a Boolean. npm is one string with escaped quotes, so it reads
		// "@sdp.nd/model-h5":"1.60.62" including the quotes.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("local-h5"));
		
			((Map<String, Object>)mObjStack.peek()).put("host", "https://content.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.sdp.component/model-app/local-h5/1692847222711/test");
			((Map<String, Object>)mObjStack.peek()).put("npm", "\"@sdp.nd/model-h5\":\"1.60.62\"");
			((Map<String, Object>)mObjStack.peek()).put("build_time", 1692847222711L);
			((Map<String, Object>)mObjStack.peek()).put("version", "1.60.62");
			((Map<String, Object>)mObjStack.peek()).put("preassign", "false");
		// version repeats the 1.60.62 inside npm, and host ends with the same 1692847222711 as
		// build_time. Nothing here derives one value from another, so editing one leaves the
		// others unchanged.
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(1));
		// Capacity 1 for the single name "local-h5", which matches the one platform key written
		// above.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("local-h5");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55. The Android and iOS class names end in the same simple name,
	 * ICRComponent, but live under different naming schemes.
	 */
	private void func_70(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "imchatroom");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.appFactoryComponent.ICRComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "ICRComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Same layout as func_55: one Android class, one iOS class, and both platform names in "type".
	 */
	private void func_71(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "permission");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "com.nd.sdp.android.apf.permission.ApfPermissionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-ios", new LinkedHashMap<String, Object>(1));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-ios"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "APFPermissionComponent");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
			((ArrayList)mObjStack.peek()).add("native-ios");
		mObjStack.pop();
		
	}

	/**
	 * Android-only with an empty class string, like func_58 and func_67. Unlike them, "type" holds
	 * only native-android, with no "library".
	 */
	private void func_72(Map<String, Object> componentMap) {
		Stack<Object> mObjStack = new Stack<Object>();
		mObjStack.push(componentMap);
		
		((Map<String, Object>)mObjStack.peek()).put("component", new LinkedHashMap<String, Object>(2));
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("component"));
		
			((Map<String, Object>)mObjStack.peek()).put("namespace", "com.nd.sdp.component");
			((Map<String, Object>)mObjStack.peek()).put("name", "monet-glide");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("native-android", new LinkedHashMap<String, Object>(1));
		// Sized 1 for the single "class" key. The value stored is an empty string.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("native-android"));
		
			((Map<String, Object>)mObjStack.peek()).put("class", "");
		mObjStack.pop();
		
		((Map<String, Object>)mObjStack.peek()).put("type", new ArrayList<Object>(1));
		// Capacity 1 for the single name added below. This is the only type list here with exactly
		// one native name.
		mObjStack.push(((Map<String, Object>)mObjStack.peek()).get("type"));
		
			((ArrayList)mObjStack.peek()).add("native-android");
		mObjStack.pop();
		
	}

}
