package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private func_N writes one component's description into the map it is given. The result is a
 * tree of LinkedHashMap and ArrayList nodes holding the component name and namespace, a create
 * value, an event map from event name to handler rows, a version, and a properties map.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Fills the videolive entry with two events, one handler row each, and fourteen properties.
     */
    private void func_47(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		// The stack follows the nesting path. Each push of a new container needs exactly one pop
		// before its parent is written again, or later puts land in the wrong map. A pop or peek
		// past the root throws EmptyStackException.
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		// A null _root_component can be pushed, but peek then returns null and this put throws
		// NullPointerException. Keys already in the root are replaced, so a second call puts in
		// fresh "component", "event" and "properties" maps instead of merging.
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "videolive");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		// After the pop the stack top is the root map again. So "create", "event", "version" and
		// "properties" below become keys of _root_component, next to "component", not entries
		// inside the component map.
		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			// Each event name maps to a list of handler rows; this list holds one row.
			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("vlc_click_person_nickname", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					// This row holds four entries (handler, component, type and sync), matching
					// the initial capacity 4. It is the only row here with a "type" key and a
					// "desc" in its component map.
					stack.push(new LinkedHashMap<>(4));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					// handler is put before component, so in this row "handler" comes first in
					// iteration order, unlike the other rows where "component" comes first.
					_6.put("handler", "cmp://com.nd.pbl.pblcomponent/others");

					stack.push(new LinkedHashMap<>(3));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "pblcomponent");
					_7.put("namespace", "com.nd.pbl");
					_7.put("desc", "打开他人主页");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					// After popping the component map the row is on top again, so type and sync go
					// into the row itself.
					_6 = (Map) stack.peek();

					_6.put("type", "handler");
					// sync is put as the Integer 1 here, while every other handler row in this
					// class uses the String "1".
					_6.put("sync", 1);

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			// Peek again after popping the list, so the next event list goes into the same event
			// map. Keys keep insertion order because the maps are LinkedHashMap.
			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("vlc_just_load_component", stack.peek());		/** 首次且动态创建 收集属性 */

				// The new list is on top, so rows added below belong to vlc_just_load_component,
				// not to the earlier event.
				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "videolive");
					_7.put("namespace", "com.nd.sdp.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://vlcJustLoadComponent");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			// The event map is back on top after its last list is popped. The pop below removes
			// it, leaving only the root.
			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		// All containers under the root have been popped, so the top is the root again and
		// "version" and "properties" are written beside "event".
		_1 = (Map) stack.peek();

		_1.put("version", "release");
		// Capacity 14 matches the fourteen keys below. All values are Strings, including numeric
		// and boolean-looking ones such as "120000", "800" and "true", so readers must parse them.
		stack.push(new LinkedHashMap<>(14));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _33 = (Map) stack.peek();
                _33.put("vlc_ios_reward_enable", "false");
                _33.put("vlc_android_reward_enable", "false");
                _33.put("vlc_chatroom_member_account_interval", "120000");
                _33.put("vlc_user_center_enable", "true");
                _33.put("vlc_chatroom_message_count_limit", "800");
                _33.put("vlc_share_enable", "false");
                // The empty string is stored as the value, so the key is present rather than
                // absent.
                _33.put("vlc_edit_userinfo_url", "");
                _33.put("vlc_visitor_nickname_prefix", "游客");
                _33.put("vlc_support_apply", "true");
                _33.put("vlc_chatroom_enable", "true");
                _33.put("vlc_max_text_number", "20");
                _33.put("vlc_debug", "false");
                _33.put("lazy_init_android", "true");
                _33.put("lazy_init_ios", "true");

		stack.pop();

		Map _34 = (Map) stack.peek();
	} 

    /**
     * Fills the ele-subscription entry with one event holding one handler row, plus the
     * per-platform lazy-init flags.
     */
    private void func_48(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ele-subscription");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("ele_subscription_state", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "ele-subscription");
					_7.put("namespace", "com.nd.sdp.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://subscriptionStateEventCallBack");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _15 = (Map) stack.peek();
                _15.put("lazy_init_android", "false");
                _15.put("lazy_init_ios", "true");

		stack.pop();

		Map _16 = (Map) stack.peek();
	} 

    /**
     * Same shape as the others but with an empty event map. func_50 to func_54, func_57 and
     * func_58 follow this pattern and differ only in name, namespace and properties.
     */
    private void func_49(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "mui-audio");
		_2.put("namespace", "com.nd.social");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		// The empty event map is still stored, so "event" is present with zero keys for a
		// component that has no events.
		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");
                _7.put("lazy_init_ios", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_50(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ele-women-fed");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                // This component gets a single "lazy_init" key, not the separate
                // "lazy_init_android" and "lazy_init_ios" keys used elsewhere in this class.
                _7.put("lazy_init", "false");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_51(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ui-qrcode");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");
                _7.put("lazy_init_ios", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_52(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "messageadetectionplugin");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    private void func_53(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "mui-load");
		_2.put("namespace", "com.nd.social");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		// The properties map is empty but still put, so every root written by this class has a
		// "properties" key.
		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _5 = (Map) stack.peek();

		stack.pop();

		Map _6 = (Map) stack.peek();
	} 

    private void func_54(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "nd-avatarloader");
		_2.put("namespace", "com.nd.sdp.component.common");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "true");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

    /**
     * Fills the auction entry with four events of two handler rows each, and three properties.
     */
    private void func_55(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "auction");
		_2.put("namespace", "com.nd.social.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		// Capacity 4 matches the four event keys added below, and each list is sized 2 for its two
		// rows. These are only initial sizes; adding more entries grows the containers.
		stack.push(new LinkedHashMap<>(4));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_register", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_register");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_goods_status", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_goods_status");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_order", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_order");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

			stack.push(new ArrayList<>(2));		/** 数组节点 */
			_3.put("com.nd.social.component.auction_bidding_status", stack.peek());		/** 首次且动态创建 收集属性 */

				_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "not-ios://SocialAuctionGeneralHandler");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					_6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					_7 = (Map) stack.peek();

					_7.put("name", "auction");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://receive_event_auction_bidding_status");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(3));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _83 = (Map) stack.peek();
                // AreaCode is stored as an empty string, so the key exists with no content.
                _83.put("AreaCode", "");
                _83.put("lazy_init_android", "true");
                _83.put("lazy_init_ios", "true");

		stack.pop();

		Map _84 = (Map) stack.peek();
	} 

    /**
     * Fills the address-manage entry with one event holding one handler row.
     */
    private void func_56(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "address-manage");
		_2.put("namespace", "com.nd.social.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

			stack.push(new ArrayList<>(1));		/** 数组节点 */
			_3.put("event_address_defualt", stack.peek());		/** 首次且动态创建 收集属性 */

				ArrayList _5 = (ArrayList) stack.peek();

					stack.push(new LinkedHashMap<>(3));		/** 数组节点中创建组件行 */
					_5.add(stack.peek());					/** 首次且动态创建 添加数组 */

					Map _6 = (Map) stack.peek();

					stack.push(new LinkedHashMap<>(2));		/** 创建 数组中 组件行中的原件属性 */
					_6.put("component", stack.peek());

					Map _7 = (Map) stack.peek();

					_7.put("name", "address-manage");
					_7.put("namespace", "com.nd.social.component");

					/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
					stack.pop();

					_6 = (Map) stack.peek();

					_6.put("handler", "ios://handleOutComponentEvent");
					_6.put("sync", "1");

			/** 退出组件行 返回数组节点 */
			stack.pop();

			/** 取回数组节点 */
			_5 = (ArrayList) stack.peek();

			/** 退出第三层级节点 返回第二层级添加属性 */
			stack.pop();

			_3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(2));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _15 = (Map) stack.peek();
                _15.put("lazy_init_android", "false");
                _15.put("lazy_init_ios", "true");

		stack.pop();

		Map _16 = (Map) stack.peek();
	} 

    /**
     * The properties here include a "name" key, which is separate from the "name" inside the
     * component map.
     */
    private void func_57(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "model-app");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(8));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _13 = (Map) stack.peek();
                _13.put("app_factory_preassign", "false");
                _13.put("award", "false");
                _13.put("_maf_left_button", "back");
                // This "name" lives in the properties map and does not change the component name
                // set above.
                _13.put("name", "userinfo");
                _13.put("privacy", "false");
                _13.put("avatar", "");
                _13.put("close", "false");
                _13.put("lazy_init_android", "false");

		stack.pop();

		Map _14 = (Map) stack.peek();
	} 

    private void func_58(Map<String, Object> _root_component) {
		/** 将第一级根节点设置当前修改节点 */
		Stack stack = new Stack<>();
		stack.push(_root_component);

		/** 第一层 {@link components 创建行元素}  */
		Map _1 = (Map) stack.peek();
		stack.push(new LinkedHashMap<>(2));		/** 宿主属性 组件属性 */
		_1.put("component", stack.peek());		/** 首次且动态创建 添加属性 */

		Map _2 = (Map) stack.peek();
		_2.put("name", "ui-emotion-panel");
		_2.put("namespace", "com.nd.sdp.component");

		/** 结束第二层级操作  返回第一层操作 设置属性与创建子节点 */
		stack.pop();

		_2 = (Map) stack.peek();
		_2.put("create", "20180816");		/** 静态创建 直接设置属性 */

		stack.push(new LinkedHashMap<>(0));		/** 首次且动态创建 添加属性 */
		_2.put("event", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _3 = (Map) stack.peek();

		/**
		 *  全部原件添加完毕 退出数据节点 退回第一层级
		 */
		stack.pop();

		_1 = (Map) stack.peek();

		_1.put("version", "release");
		stack.push(new LinkedHashMap<>(1));		/** 首次且动态创建 添加属性 */
		_1.put("properties", stack.peek());		/** 首次且动态创建 首个元素属性节点 */
		Map _7 = (Map) stack.peek();
                _7.put("lazy_init_android", "false");

		stack.pop();

		Map _8 = (Map) stack.peek();
	} 

}
