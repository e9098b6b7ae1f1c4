package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills component configuration trees made of nested maps and lists that describe components,
 * events and properties. A stack keeps track of the node currently being filled.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * 分拆出来的组件逻辑
     */
    private void func_14(Map<String, Object> container) {
        // Fills the lottery entry into the given map in place and returns nothing. The top of the
        // stack is always the node being filled. Every push of a child is matched by a pop before
        // its parent is written again. A null map fails with a NullPointerException at the first
        // put. Map.put replaces existing keys, so calling this twice on the same map swaps in
        // fresh nested maps rather than merging into the old ones.
        Stack<Object> persistStack = new Stack<>();
        // The caller's map stays at the bottom of the stack. The later pops must come back to it,
        // so that "version" and "properties" land on the root and not on a child node.
        persistStack.push(container);
        container = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        Map linkedHashMap = (Map) persistStack.peek();
        container.put("component", linkedHashMap);
        // From here on, "container" points at the new component map, not at the root, so name and
        // namespace go one level down.
        container = (Map) persistStack.peek();
        container.put("name", "lottery");
        container.put("namespace", "com.nd.social");
        // This pop returns to the root. Without it, "create" and "event" would be written inside
        // the component map.
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("create", "20180816");
        // The sizes passed to LinkedHashMap and ArrayList are initial capacities equal to the
        // number of entries written. They are not limits: adding more entries only grows the
        // collection.
        persistStack.push(new LinkedHashMap(1));
        linkedHashMap.put("event", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        // Each event key maps to a list of handler entries, even when the list holds a single
        // entry.
        linkedHashMap.put("event_3rd_system_claim_result", persistStack.peek());
        ArrayList arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        // In this entry the component is written before handler and sync. LinkedHashMap keeps
        // insertion order, so anything that iterates or serializes the map sees the keys in that
        // order.
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "lottery");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://lotteryHandler");
        linkedHashMap.put("sync", "1");
        // Three pops unwind the entry, the list and the event map, in that order, leaving the root
        // on top again.
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.pop();
        container = (Map) persistStack.peek();
        container.put("version", "release");
        // Property values are stored as strings, so "true" and "false" here are text, not Boolean
        // values.
        persistStack.push(new LinkedHashMap(4));
        container.put("properties", persistStack.peek());
        container = (Map) persistStack.peek();
        container.put("open_phone_fill_function", "false");
        container.put("showLotteryRule", "true");
        container.put("lazy_init_android", "true");
        container.put("lazy_init_ios", "true");
        persistStack.pop();
        container = (Map) persistStack.peek();
    }

    /**
     * 分拆出来的组件逻辑
     */
    private void func_13(Map<String, Object> container) {
        // Fills the flower entry into the caller's map in place, using the same stack discipline
        // as the lottery entry. It writes component, create, an event map, version, properties and
        // providers. A missing or extra pop anywhere below shifts every later put into the wrong
        // node.
        Stack<Object> persistStack = new Stack<>();
        persistStack.push(container);
        container = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        Map linkedHashMap = (Map) persistStack.peek();
        container.put("component", linkedHashMap);
        container = (Map) persistStack.peek();
        container.put("name", "flower");
        container.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("create", "20180816");
        // 17 is the number of event keys put into this map below.
        persistStack.push(new LinkedHashMap(17));
        linkedHashMap.put("event", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("getFlowerThankMsgData", persistStack.peek());
        ArrayList arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        // For the first three events, the handler is written before the component, so those
        // entries iterate as handler, component, sync. The later entries iterate as component,
        // handler, sync.
        linkedHashMap.put("handler", "goChatPage");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "im");
        linkedHashMap.put("namespace", "com.nd.social");
        // These component maps carry a third key, desc, which is why they are sized 3 instead of
        // 2.
        linkedHashMap.put("desc", "进入聊天界面");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        // sync is the Integer 1 in these three entries but the String "1" in all the others. Code
        // reading the tree therefore sees both types under the same key.
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("sendFlower_onClickAvatar", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "goChatPage");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "im");
        linkedHashMap.put("namespace", "com.nd.social");
        linkedHashMap.put("desc", "进入聊天界面");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("sendFlower_onGetAward", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
        persistStack.push(new LinkedHashMap(3));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "pblcomponent");
        linkedHashMap.put("namespace", "com.nd.pbl");
        linkedHashMap.put("desc", "打开奖励列表");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("sync", 1);
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_sended_status", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_sended_flower_status");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_chat_askmessage_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_askmessage_view");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_personhome_pullrefresh", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_personhome_refreshFlowerButtonTitle");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_send_flower_success", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower_success");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_ims_chat_start_play_audio", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_stop_play_audio");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        // The dots are part of the key itself. The map is flat at this level and does not split
        // the key into nested levels.
        linkedHashMap.put("com.nd.social.flower_event_sendflower_task_complete", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower_task_complete");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        // Only the first entry was popped, so the list is still on top and this second entry joins
        // the same event's list.
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_personhome_get_button_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_personhome_getFlowerButtonView");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("event_sendflower_chat_flower_view_change_skin", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_chat_message_view_change_skin");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        linkedHashMap.put("im_on_agent_messages_clear", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_im_on_agent_messages_clear");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        // Same pattern as above: the list stays on top, so the second handler entry is appended to
        // "im_on_agent_messages_clear".
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(2));
        linkedHashMap.put("com.nd.social.pack.send_flower", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "ios://receive_send_flower");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_flower_receive_amout", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_flower_circle_view", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_refresh_flower_receive_count", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new ArrayList(1));
        linkedHashMap.put("f_get_send_flower_status", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(3));
        arrayList.add(persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        linkedHashMap.put("component", persistStack.peek());
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("name", "flower");
        linkedHashMap.put("namespace", "com.nd.social");
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        linkedHashMap.put("handler", "not-ios://flowerHandler");
        linkedHashMap.put("sync", "1");
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        linkedHashMap = (Map) persistStack.peek();
        // Pops the event map, leaving the root on top, so that version, properties and providers
        // are root keys.
        persistStack.pop();
        container = (Map) persistStack.peek();
        container.put("version", "release");
        // 6 is the number of properties put below.
        persistStack.push(new LinkedHashMap(6));
        container.put("properties", persistStack.peek());
        container = (Map) persistStack.peek();
        // Numbers and flags are stored as strings here as well.
        container.put("vipLevelRebateFlower", "5");
        container.put("custoMsgTitle", "使用自定义留言");
        container.put("sendflowercenter", "");
        container.put("showOrg", "true");
        container.put("lazy_init_android", "true");
        container.put("lazy_init_ios", "true");
        persistStack.pop();
        container = (Map) persistStack.peek();
        // providers is a list of maps. Each map holds a name and a filter list.
        persistStack.push(new ArrayList(1));
        container.put("providers", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        persistStack.push(new LinkedHashMap(2));
        arrayList.add(persistStack.peek());
        container = (Map) persistStack.peek();
        container.put("name", "com.nd.social.im.GetAgentChatFunction.OneKeyFlower");
        persistStack.push(new ArrayList(1));
        container.put("filter", persistStack.peek());
        arrayList = (ArrayList) persistStack.peek();
        // The filter item is a plain string added straight to the list, so nothing is pushed for
        // it.
        arrayList.add("com.nd.social.im.GetAgentChatFunction");
        // Three pops unwind the filter list, the provider map and the providers list, in that
        // order, so the stack ends with only the root.
        persistStack.pop();
        container = (Map) persistStack.peek();
        persistStack.pop();
        arrayList = (ArrayList) persistStack.peek();
        persistStack.pop();
        container = (Map) persistStack.peek();
    }
}
