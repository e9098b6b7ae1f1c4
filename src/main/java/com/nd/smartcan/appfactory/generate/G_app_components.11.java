package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds component entries as nested maps and lists. In every method here the "type" list names
 * exactly the native-* maps that method writes, in the order written (native-android before
 * native-ios), with "library" added last when present. Keep the two in step when editing an entry.
 */
public class G_app_components implements IJsonListCreator {

	// Each func_ method writes one component entry ("component", the native-* class maps and "type") into the given map.
	private void func_163(Map<String, Object> map_string) {

		// The stack tracks which container is being filled. The bottom is map_string, and whatever
		// sits on top receives the next put or add. map_string must be non-null and writable, or
		// the first put throws. Existing "component", native-* and "type" keys in it are replaced,
		// not merged.
		Stack<Object> stack = new Stack<>();

		// The next put relies on Java evaluating stack.peek() before the arguments. So put is
		// called on map_string, while stack.push(...) both pushes the new map and returns it as
		// the stored value. After it the stack holds map_string and the component map, so the
		// namespace and name puts land in the component map. That map is a LinkedHashMap, so
		// namespace iterates before name.
		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "nd-gallery-pagerplugin");
		// Each push of a nested container needs exactly one pop before the next sibling key.
		// Without this one, "native-android" would be stored inside the component map instead of
		// map_string. After the pop the depth is back to 1.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		// The native-android map above holds an empty class string. The key is present even so, so
		// its presence alone does not mean a class name is given.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("library");
		// This last pop leaves only map_string on the stack, and the stack is dropped on return.
		// The list capacity passed to ArrayList equals the number of elements added.
		stack.pop();

	}

	/**
	 * Both native maps are written and "library" is added, so the type list is sized 3.
	 */
	private void func_164(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.courseware");
		((Map<String, Object>) stack.peek()).put("name", "courseware-exercise-weaver");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ExerciseWeaverComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(3)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Only native-ios is written. If the same map_string was filled by a method that wrote
	 * native-android, that key survives next to this entry's component and type.
	 */
	private void func_165(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "wjt-watermark-cmp");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "FLTWatermmarkComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Android and iOS class names differ, so each platform map carries its own.
	 */
	private void func_166(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "activitypro");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.social3.activitypro.ActivityComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ActivityProComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_167(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.rtc");
		((Map<String, Object>) stack.peek()).put("name", "ndrtcconference");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.rtc.biz.ConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "NDRTCConferenceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_168(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "payment-appstore");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "NDPaymentAPComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_169(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "livecommonsdk");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "VideoLiveCommonSDK");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_170(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.erp");
		((Map<String, Object>) stack.peek()).put("name", "atnd");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.erp.attendance.ERPAttendanceComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ATNDComponent");
		// Only native-ios is written, so the type list holds that one element.
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * No native-* map is written. The entry holds only the component map and a type list of
	 * "library".
	 */
	private void func_171(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "mui-segmentedviewcontroller");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	private void func_172(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.edu.component");
		((Map<String, Object>) stack.peek()).put("name", "el-router");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.edu.router.sdk.EleRouterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "ELERouterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_173(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "configure");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.centralsdk.ConfigCentralComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "CCCConfigurationCentralComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_174(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "ele-my-study");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "Elearn_my_studyComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Same shape as func_164: both platform maps plus "library", list sized 3.
	 */
	private void func_175(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.courseware");
		((Map<String, Object>) stack.peek()).put("name", "courseware-exercise-master");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "CoursewareExerciseMasterComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(3)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * The Android class is an empty string while iOS names a class. The type list still names both
	 * platforms.
	 */
	private void func_176(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "social3-common");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "Social3Component");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_177(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
		((Map<String, Object>) stack.peek()).put("name", "appfontcomponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.appfont.component.FontSizeComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "MUPAppFontComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	private void func_178(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social3");
		((Map<String, Object>) stack.peek()).put("name", "orgs");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.social3.org.internal.OrgComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-ios", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "OrgComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("native-ios");
		stack.pop();

	}

	/**
	 * Same shape as func_163: an empty Android class plus "library".
	 */
	private void func_179(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
		((Map<String, Object>) stack.peek()).put("name", "mui-pullrefreshview");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(2)));
		((ArrayList) stack.peek()).add("native-android");
		((ArrayList) stack.peek()).add("library");
		stack.pop();

	}

	/**
	 * Android only. The single-element type list matches the one native map written.
	 */
	private void func_180(Map<String, Object> map_string) {

		Stack<Object> stack = new Stack<>();

		stack.push(map_string);
		((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
		((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.android.plugin.setting");
		((Map<String, Object>) stack.peek()).put("name", "plugin-setting");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("native-android", stack.push(new LinkedHashMap<String, Object>(1)));
		((Map<String, Object>) stack.peek()).put("class", "com.nd.sdp.android.component.plugin.setting.PluginSettingComponent");
		stack.pop();
		((Map<String, Object>) stack.peek()).put("type", stack.push(new ArrayList<Object>(1)));
		((ArrayList) stack.peek()).add("native-android");
		stack.pop();

	}

}
