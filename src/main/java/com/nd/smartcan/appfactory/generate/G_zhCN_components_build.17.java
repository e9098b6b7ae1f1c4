package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * zhCN语言components构造类系列
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_59(Map<String, Object> hmap) {
        // Writes the catalogservice entry into hmap: component identity, create stamp, an empty
        // event map, version and properties. Keys of these names already in hmap are replaced by
        // put. A null hmap throws NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "catalogservice");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // event is written as an empty map with capacity 0 rather than left out. The key is
        // therefore present even when no events are registered.
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        // Flags are stored as the strings "true" and "false", not Boolean objects. Readers have to
        // compare strings instead of casting.
        mmap5.put("lazy_init_android", "true");
        mmap5.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_60(Map<String, Object> hmap) {
        // The stack always holds the chain of open containers, with hmap at the bottom and the one
        // being filled on top. Each push must be matched by exactly one pop before the parent is
        // written again. Otherwise the next peek is cast to the wrong type and throws
        // ClassCastException, or keys land one level too deep or too shallow.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        // The new map is put into its parent right after the push, before it holds any keys. The
        // parent keeps the same reference, so the puts that follow on the child are visible
        // through hmap.
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "groupshareplug-in");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 3 for the three event keys put below. LinkedHashMap keeps them in
        // put order when iterated.
        stack.push(new LinkedHashMap(3));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        // Each event key maps to a list of handler entries. Here each list holds one entry with
        // exactly three keys, component, handler and sync. That is why the entry map is sized 3
        // and its inner component map 2.
        stack.push(new ArrayList<Object>(1));
        mmap3.put("im_event_group_dismissed", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "groupshareplug-in");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "group_dismissed");
        // sync is the string "1", not an Integer. Every value this class writes is a String or a
        // container.
        mmap6.put("sync", "1");
        // This pop closes the handler entry, and the pop two lines down closes the event list.
        // That leaves the event map on top, ready for the next event key. Dropping either pop
        // would put the next event inside the list or the entry.
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("group_share_event_register_file", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "groupshareplug-in");
        mmap9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "register_file");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap11.put("im_event_group_share_delete_file", stack.peek());
        ArrayList<Object> array4 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array4.add(stack.peek());
        Map<String, Object>mmap12 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap12.put("component", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("name", "groupshareplug-in");
        mmap13.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
        mmap14.put("handler", "delete_file");
        mmap14.put("sync", "1");
        stack.pop();
        ArrayList<Object> array5 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap15 = (Map<String, Object>)stack.peek();
        // After the third event key the event map itself is popped. Only hmap is left, so version,
        // properties and providers become top-level keys beside component and event.
        stack.pop();
        Map<String, Object> mmap16 = (Map<String, Object>)stack.peek();
        mmap16.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap16.put("properties", stack.peek());
        Map<String, Object>mmap17 = (Map<String, Object>)stack.peek();
        mmap17.put("lazy_init_android", "true");
        mmap17.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap18 = (Map<String, Object>)stack.peek();
        // providers is a list of four entries, so the capacity is 4. Each entry has a name and a
        // filter list with one string. Capacity is only an initial size hint, so adding a fifth
        // provider still works.
        stack.push(new ArrayList<Object>(4));
        mmap18.put("providers", stack.peek());
        ArrayList<Object> array6 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array6.add(stack.peek());
        Map<String, Object>mmap19 = (Map<String, Object>)stack.peek();
        mmap19.put("name", "com.nd.sdp.component.groupshareplug-in.ServiceNameTaker");
        stack.push(new ArrayList<Object>(1));
        mmap19.put("filter", stack.peek());
        ArrayList<Object> array7 = (ArrayList<Object>)stack.peek();
        array7.add("Group_ServiceNameTaker");
        // The first pop closes the filter list and returns to the provider map. The next pop
        // returns to the providers list, which must be on top before the next provider map is
        // added.
        stack.pop();
        Map<String, Object>mmap20 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array8 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array8.add(stack.peek());
        Map<String, Object>mmap21 = (Map<String, Object>)stack.peek();
        mmap21.put("name", "com.nd.sdp.component.groupshareplug-in.TokenTaker");
        stack.push(new ArrayList<Object>(1));
        mmap21.put("filter", stack.peek());
        ArrayList<Object> array9 = (ArrayList<Object>)stack.peek();
        array9.add("Group_TokenTaker");
        stack.pop();
        Map<String, Object>mmap22 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array10 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array10.add(stack.peek());
        Map<String, Object>mmap23 = (Map<String, Object>)stack.peek();
        mmap23.put("name", "com.nd.sdp.component.groupshareplug-in.TokenTakerByCid");
        stack.push(new ArrayList<Object>(1));
        mmap23.put("filter", stack.peek());
        ArrayList<Object> array11 = (ArrayList<Object>)stack.peek();
        array11.add("Group_TokenTakerByCid");
        stack.pop();
        Map<String, Object>mmap24 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array12 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        array12.add(stack.peek());
        Map<String, Object>mmap25 = (Map<String, Object>)stack.peek();
        mmap25.put("name", "com.nd.sdp.component.groupshareplug-in.TenantInfoTaker");
        stack.push(new ArrayList<Object>(1));
        mmap25.put("filter", stack.peek());
        ArrayList<Object> array13 = (ArrayList<Object>)stack.peek();
        array13.add("Group_TenantInfoTaker");
        stack.pop();
        Map<String, Object>mmap26 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> array14 = (ArrayList<Object>)stack.peek();
        // Closing the providers list leaves hmap alone on the stack. Every method here ends in
        // that state, with all pushes balanced.
        stack.pop();
        Map<String, Object>mmap27 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_61(Map<String, Object> hmap) {
        // Writes the reader entry. Each of its three events has one handler entry whose component
        // names reader itself.
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "reader");
        mmap1.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(3));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("smartlink_generate_link_result", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "reader");
        mmap5.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        // The handler text is stored verbatim, prefix included. Nothing in this class splits or
        // checks it.
        mmap6.put("handler", "ios://smartlinkGenerateLinkResult");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("smartlink_generate_qrcode_image_result", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "reader");
        mmap9.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "ios://smartlinkGenerateLinkFailed");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap11.put("elearning_resource_progress_changed", stack.peek());
        ArrayList<Object> array4 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array4.add(stack.peek());
        Map<String, Object>mmap12 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap12.put("component", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("name", "reader");
        mmap13.put("namespace", "com.nd.hy.android");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
        mmap14.put("handler", "ios://eventHandlerProgressChanged");
        mmap14.put("sync", "1");
        stack.pop();
        ArrayList<Object> array5 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap15 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap16 = (Map<String, Object>)stack.peek();
        mmap16.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mmap16.put("properties", stack.peek());
        Map<String, Object>mmap17 = (Map<String, Object>)stack.peek();
        // The two lazy-init flags differ for this component: "false" for Android and "true" for
        // iOS.
        mmap17.put("lazy_init_android", "false");
        mmap17.put("lazy_init_ios", "true");
        stack.pop();
        Map<String, Object>mmap18 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_62(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "elearning-share");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 2 for its two event keys, each with one handler entry.
        stack.push(new LinkedHashMap(2));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("ele_share_event", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "elearning-share");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "ios://ele_share_event");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap7.put("event_ele_share_on_menu", stack.peek());
        ArrayList<Object> array2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array2.add(stack.peek());
        Map<String, Object>mmap8 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap8.put("component", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("name", "elearning-share");
        mmap9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
        mmap10.put("handler", "ios://receive_share_event");
        mmap10.put("sync", "1");
        stack.pop();
        ArrayList<Object> array3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap11 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap12 = (Map<String, Object>)stack.peek();
        mmap12.put("version", "release");
        // The properties map is sized 1 because only lazy_init_android is written. This map has no
        // lazy_init_ios key at all, rather than one set to "false".
        stack.push(new LinkedHashMap(1));
        mmap12.put("properties", stack.peek());
        Map<String, Object>mmap13 = (Map<String, Object>)stack.peek();
        mmap13.put("lazy_init_android", "false");
        stack.pop();
        Map<String, Object>mmap14 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_63(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "socialShare");
        mmap1.put("namespace", "com.nd.social");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // Capacity 22 equals the number of property keys put below. Iteration follows this put
        // order.
        stack.push(new LinkedHashMap(22));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("showWhatsAppItem", "false");
        mmap5.put("support_facebook_messenger_share", "false");
        mmap5.put("support_sina_weibo_share", "false");
        mmap5.put("support_line_share", "false");
        mmap5.put("support_wechat_share", "false");
        mmap5.put("showSystemShareItem_ios", "false");
        mmap5.put("support_twitter_share", "false");
        mmap5.put("support_qq_share", "false");
        mmap5.put("showFacebookShareItem", "false");
        mmap5.put("youmen_app_key_android", "");
        mmap5.put("showCopyItem", "false");
        mmap5.put("forceShareDefaultCoverForOuter", "false");
        // singleRowNum is the string "5", so a reader needs to parse it before doing arithmetic.
        mmap5.put("singleRowNum", "5");
        mmap5.put("showCmpShareItem", "true");
        mmap5.put("showMessageShareItem", "false");
        mmap5.put("showMessengerShareItem", "false");
        mmap5.put("showSocialShareItem", "false");
        mmap5.put("theme", "");
        mmap5.put("showWebMenuItem_ios", "true");
        mmap5.put("showTwitterShareItem", "false");
        mmap5.put("lazy_init_android", "false");
        mmap5.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_64(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "mix-gateway-biz");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // Seven properties are put into this map: the filter_host list plus six string settings.
        stack.push(new LinkedHashMap(7));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        // filter_host is an empty list with capacity 0. It is pushed and popped at once, so the
        // properties map is back on top before the string settings are put.
        stack.push(new ArrayList<Object>(0));
        mmap5.put("filter_host", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap6 = (Map<String, Object>)stack.peek();
        // period and maxSize are numeric text, "150" and "8", and must be parsed before use as
        // numbers.
        mmap6.put("period", "150");
        mmap6.put("maxSize", "8");
        mmap6.put("enabled", "false");
        mmap6.put("statistics", "false");
        mmap6.put("lazy_init_android", "false");
        mmap6.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap7 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_65(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "im-coresdk");
        mmap1.put("namespace", "com.nd.sdp.component.im");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        // The event map is sized 1 for its single event key. Map lookups on that key are
        // case-sensitive, so it has to be matched in upper case.
        stack.push(new LinkedHashMap(1));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "im-coresdk");
        mmap5.put("namespace", "com.nd.sdp.component.im");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        mmap6.put("handler", "imReceiveUcAcceptAgreementEvent");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap8 = (Map<String, Object>)stack.peek();
        mmap8.put("version", "release");
        stack.push(new LinkedHashMap(3));
        mmap8.put("properties", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        // Three properties: the message-encryption flag and the two lazy-init flags, all as
        // strings.
        mmap9.put("im_support_msg_encrypt", "false");
        mmap9.put("lazy_init_android", "false");
        mmap9.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
    }

    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_66(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "nd-gallery-pagerplugin");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(0));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap4 = (Map<String, Object>)stack.peek();
        mmap4.put("version", "release");
        // As in the elearning-share entry, only lazy_init_android is written, so this properties
        // map has no iOS key.
        stack.push(new LinkedHashMap(1));
        mmap4.put("properties", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("lazy_init_android", "true");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
    }


    /**
     * 构造数据列表
     * @param hmap 写入组件数据的目标map
     */
    private void func_67(Map<String, Object> hmap) {
        Stack<Object> stack = new Stack<>();
        stack.push(hmap);
        Map<String, Object> mmap = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap.put("component", stack.peek());
        Map<String, Object>mmap1 = (Map<String, Object>)stack.peek();
        mmap1.put("name", "rbaccmp");
        mmap1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap2 = (Map<String, Object>)stack.peek();
        mmap2.put("create", "20180816");
        stack.push(new LinkedHashMap(1));
        mmap2.put("event", stack.peek());
        Map<String, Object>mmap3 = (Map<String, Object>)stack.peek();
        stack.push(new ArrayList<Object>(1));
        mmap3.put("event_send_open_tab_activity", stack.peek());
        ArrayList<Object> array = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap(3));
        array.add(stack.peek());
        Map<String, Object>mmap4 = (Map<String, Object>)stack.peek();
        stack.push(new LinkedHashMap(2));
        mmap4.put("component", stack.peek());
        Map<String, Object>mmap5 = (Map<String, Object>)stack.peek();
        mmap5.put("name", "rbaccmp");
        mmap5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        Map<String, Object>mmap6 = (Map<String, Object>)stack.peek();
        // This handler value is also stored verbatim, prefix included.
        mmap6.put("handler", "not-ios://rbacHandler");
        mmap6.put("sync", "1");
        stack.pop();
        ArrayList<Object> array1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap7 = (Map<String, Object>)stack.peek();
        stack.pop();
        Map<String, Object> mmap8 = (Map<String, Object>)stack.peek();
        mmap8.put("version", "release");
        // Five properties are put below. degrade_strategy_duration "300" and
        // degrade_strategy_count "10" are strings, like every other value here.
        stack.push(new LinkedHashMap(5));
        mmap8.put("properties", stack.peek());
        Map<String, Object>mmap9 = (Map<String, Object>)stack.peek();
        mmap9.put("degrade_strategy_duration", "300");
        mmap9.put("enable", "true");
        mmap9.put("degrade_strategy_count", "10");
        mmap9.put("lazy_init_android", "false");
        mmap9.put("lazy_init_ios", "false");
        stack.pop();
        Map<String, Object>mmap10 = (Map<String, Object>)stack.peek();
    }
}
