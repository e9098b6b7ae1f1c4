package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 以栈的方式逐层构建各组件的配置映射。
 */
public class G_zhCN_components_build implements IJsonListCreator {


	/**
	 * Writes the "friend" entry into componentsMap: its component identity, create, an empty event
	 * map, version, properties and one provider. Each nested map or list is pushed when it is
	 * opened and popped when it is done, so the top of the stack is always the container the next
	 * put or add writes into.
	 */
	private void func_139(final Map<String, Object> componentsMap) {
		String componentName = "friend";
		// The stack is local to this call, so only what lands in componentsMap lasts past the
		// method.
		Stack<Object> stack = new Stack<>();
		// In put(key, stack.push(child)), Java evaluates peek() before the argument. The parent
		// therefore receives the child, and the child becomes the new top. componentsMap stays at
		// the bottom, and every push is matched by one pop. A missing pop sends later keys into a
		// nested map. An extra pop empties the stack, and the next peek throws
		// EmptyStackException.
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp");
			// Closes "component" after its two keys. Without this pop, "create" would go into the
			// component map instead of componentsMap.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20190814");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 // The event map is left empty but is still pushed and popped, so "event" always
				 // exists as a map. The pop returns to componentsMap before "version" is written.
				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(3)));
			((Map<String, Object>) stack.peek()).put("im_visible_add_or_remove_friend_btn", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "false");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "false");
			// Closes properties. Every value in this structure is a String, including "true",
			// "false" and "1", so readers must parse them rather than expect booleans.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.sdp.component.IMFriend.ComponentLaunched");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.IMFriend.ComponentLaunched");
				// Closes the filter list. The next pop closes the provider map, and the one after
				// closes the providers list, innermost first.
				stack.pop();
				stack.pop();
			// Leaves only componentsMap on the stack. Popping the providers list is what keeps the
			// shape correct if more top-level keys are added after it.
			stack.pop();
	}

	/**
	 * Same layout as func_139, but with no providers, an empty event map and both lazy_init flags
	 * set to "true". The constructor arguments are initial capacities only and do not limit how
	 * many entries a container can hold.
	 */
	private void func_140(final Map<String, Object> componentsMap) {
		String componentName = "nd-calender2";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20181121");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_141(final Map<String, Object> componentsMap) {
		String componentName = "ndtimepicker2";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20190215");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_142(final Map<String, Object> componentsMap) {
		String componentName = "social-blacklist";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.social");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200119");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	/**
	 * Registers two handlers under "broadcast_apply_success". They stay in list order, and each
	 * one names this same component through componentName.
	 */
	private void func_143(final Map<String, Object> componentsMap) {
		String componentName = "edu-studycontent";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			// Closes the identity map before "create", so the handler maps below are the only
			// other place where component/name/namespace appear.
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200119");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("broadcast_apply_success", stack.push(new ArrayList<>(2)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						// Closes the handler's own component map, so "handler" and "sync" go into
						// the handler entry beside it.
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "not-ios://doStuff");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						// Pops the first handler map, so the next add goes into the handler list
						// rather than inside that map.
						stack.pop();
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "ios://handleBroadcastApply");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					// Closes the handler list. The pop after it closes the event map and returns
					// to componentsMap before "version".
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_144(final Map<String, Object> componentsMap) {
		String componentName = "affairpoolui";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.brametra");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200304");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	private void func_145(final Map<String, Object> componentsMap) {
		String componentName = "common-gradle";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200605");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0)));

				 stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}

	/**
	 * Registers one startup event handler and two providers, each provider with a single filter.
	 */
	private void func_146(final Map<String, Object> componentsMap) {
		String componentName = "grouplevel";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("im_PlugIn_Startup_Event", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "imPlugInStartupEvent");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(2)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_level.appfactory.GroupLevelDataProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.grouplevel.GetGroupLevelInfo");
				stack.pop();
				// After these two pops the providers list is on top again, so the second provider
				// becomes its sibling rather than a child of the first.
				stack.pop();
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_level.appfactory.GroupSettingItemLevelProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.group.setting.custom");
				stack.pop();
				stack.pop();
			stack.pop();
	}

	/**
	 * Registers three event keys in the same event map. Each key gets a one-handler list, and
	 * LinkedHashMap keeps them in this insertion order.
	 */
	private void func_147(final Map<String, Object> componentsMap) {
		String componentName = "groupinvitation";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(3)));

				((Map<String, Object>) stack.peek()).put("im_event_send_default_group_invitation", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "sendDefaultGroupInvitation");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					// Closes this key's handler list, so the next event key is put into the event
					// map and not into the list.
					stack.pop();
				((Map<String, Object>) stack.peek()).put("im_event_get_group_invitation_template", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "queryGroupInvitationDefaultTemplate");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				((Map<String, Object>) stack.peek()).put("im_event_accept_group_invitation", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "onAcceptGroupInvitation");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				// Closes the event map after its third key.
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(2)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "nd.sdp.android.im.group_invitation.appfactory.provider.GroupSettingItemInvitationProvider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.group.setting");
				stack.pop();
				stack.pop();
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(2)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.sdp.component.groupinvitation.GetInvitationConfiguration");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.component.groupinvitation.GetInvitationConfiguration");
				stack.pop();
				stack.pop();
			stack.pop();
	}

	/**
	 * Registers one event handler and one provider whose map holds three keys: name, filter and
	 * anClass.
	 */
	private void func_148(final Map<String, Object> componentsMap) {
		String componentName = "im-robot";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20200506");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("com.nd.social.im_convertToChat", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "dealConvertToChat");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("providers", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
				((Map<String, Object>) stack.peek()).put("name", "com.nd.im.robot.tip.provider");
				((Map<String, Object>) stack.peek()).put("filter", stack.push(new ArrayList<>(1)));
				((ArrayList<Object>) stack.peek()).add("com.nd.sdp.android.im.filter.chat.tip");
				// Pops only the filter list, so "anClass" is written into the provider map after
				// "filter". The provider map was sized for these three keys.
				stack.pop();
				((Map<String, Object>) stack.peek()).put("anClass", "com.nd.sdp.im.robot.RobotTipProvider");
				// Closes the provider map. The following pop closes the providers list and leaves
				// componentsMap alone on the stack.
				stack.pop();
			stack.pop();
	}

	/**
	 * Same startup event handler and properties as func_146, but with no providers entry.
	 */
	private void func_149(final Map<String, Object> componentsMap) {
		String componentName = "groupentrycondition";
		Stack<Object> stack = new Stack<>();
		stack.push(componentsMap);
			((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("name", componentName);
			((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
			stack.pop();
			((Map<String, Object>) stack.peek()).put("create", "20191205");
			((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1)));

				((Map<String, Object>) stack.peek()).put("im_PlugIn_Startup_Event", stack.push(new ArrayList<>(1)));
					((ArrayList<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));

						((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
						((Map<String, Object>) stack.peek()).put("name", componentName);
						((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
						stack.pop();
						((Map<String, Object>) stack.peek()).put("handler", "imPlugInStartupEvent");
						((Map<String, Object>) stack.peek()).put("sync", "1");
						stack.pop();
					stack.pop();
				stack.pop();
			((Map<String, Object>) stack.peek()).put("version", "release");
			((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
			((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
			((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
			stack.pop();
	}


}
