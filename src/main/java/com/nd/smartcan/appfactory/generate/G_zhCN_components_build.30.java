package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each func_N fills one caller-supplied map with one component's description. The top-level keys
 * are "component", "create", "event", "version", "properties", and in some methods "providers".
 * All maps are LinkedHashMap, so keys keep the order in which they are put.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * 组件 el-mediaplayer-sdk
     */
    private void func_167(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        // The stack starts at mapAll, and each pop in this method returns to it. mapBasePrevious,
        // mapMeta and mapVersion all refer to mapAll. A null mapAll fails with
        // NullPointerException at the first put below.
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        // mapAll must be a fresh map for each component. Map.put replaces existing keys, so
        // running a second func_N on the same map would overwrite every top-level key.
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","el-mediaplayer-sdk");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        // After the pop, mapAll is on top again, so "create" sits beside "component" at top level
        // rather than inside it.
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200305");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        // The empty event map is still stored, so "event" is present even for components that
        // declare no events.
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        // The initial capacity is only a sizing hint; any number of properties can be put.
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        // Property values are the strings "true" and "false", not Boolean, and flags like "sync"
        // are "1". Readers must compare them as text.
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        // The pop before this line leaves only mapAll on the stack, so every push in the method is
        // matched by a pop. An extra pop would make peek throw EmptyStackException.
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 cect-video-active
     */
    private void func_168(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","cect-video-active");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20210429");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 payment-appstore
     */
    private void func_169(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","payment-appstore");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20210806");

        // 事件
        stackTemp.push(new LinkedHashMap(2));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        // Each event key maps to a list of handler entries. Each entry is a map with "component",
        // "handler" and "sync", in that order.
        mapEvent.put("payment_event_consume_pay_order",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","payment-appstore");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        // Popping the component map brings the entry map back to the top, so mapHandle is mapE1.
        // "handler" and "sync" therefore sit beside "component" in the same entry.
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","ios://payment_event_consume_pay_order");
        mapHandle.put("sync","1");
        stackTemp.pop();
        // The stack is now mapAll, the event map, and this event's list.
        ArrayList item22 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // Two pops (entry, then list) are needed to reach the event map before adding the next
        // event. With one pop missing, the top would be the list and the Map cast would throw
        // ClassCastException.
        Map test1 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test1.put("payment_event_pay_checkout_counter",stackTemp.peek());
        ArrayList channels1s = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1s.add(stackTemp.peek());
        Map mapE1s = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1s.put("component",stackTemp.peek());
        Map mapExtends = (Map) stackTemp.peek();
        mapExtends.put("name","payment-appstore");
        mapExtends.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandles = (Map) stackTemp.peek();
        mapHandles.put("handler","ios://receive_event_pay_checkout_counter");
        mapHandles.put("sync","1");
        stackTemp.pop();
        ArrayList item22s = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map test1s = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        // The extra pop drops the event map, so mapAll is on top for "version" and "properties".
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 applepay-component
     */
    private void func_170(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","applepay-component");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20190314");

        // 事件
        stackTemp.push(new LinkedHashMap(3));
        mapMeta.put("event",stackTemp.peek());
        // All three events are put into this one map; the capacity of 3 matches the three keys
        // added below.
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        mapEvent.put("payment_event_pay_handleiap",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","applepay-component");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","ios://receive_event_pay_handleiap");
        mapHandle.put("sync","1");
        stackTemp.pop();
        ArrayList item22 = (ArrayList) stackTemp.peek();

        // 事件2
        stackTemp.pop();
        // The pop returns from the first event's list to the shared event map, so
        // "payment_event_restorepay" becomes a sibling key, not a nested one.
        Map test1 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test1.put("payment_event_restorepay",stackTemp.peek());
        ArrayList channels2 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels2.add(stackTemp.peek());
        Map mapE2 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE2.put("component",stackTemp.peek());
        Map mapE2Extend = (Map) stackTemp.peek();
        mapE2Extend.put("name","applepay-component");
        mapE2Extend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapE2Handle = (Map) stackTemp.peek();
        mapE2Handle.put("handler","ios://receive_event_restorepay");
        mapE2Handle.put("sync","1");
        stackTemp.pop();
        ArrayList item22E2 = (ArrayList) stackTemp.peek();

        // 事件3
        stackTemp.pop();
        Map test2 = (Map) stackTemp.peek();
        stackTemp.push(new ArrayList(1));
        test2.put("payment_event_consume_iap_pay_order",stackTemp.peek());
        ArrayList channels3 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels3.add(stackTemp.peek());
        Map mapE3 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE3.put("component",stackTemp.peek());
        Map mapE3Extend = (Map) stackTemp.peek();
        mapE3Extend.put("name","applepay-component");
        mapE3Extend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapE3Handle = (Map) stackTemp.peek();
        mapE3Handle.put("handler","ios://receive_event_consume_iap_pay_order");
        mapE3Handle.put("sync","1");
        stackTemp.pop();
        ArrayList item22E3 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // The stack is back to mapAll plus the event map; the next pop leaves mapAll.
        Map test2p = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 webviewwrapper-x5
     */
    private void func_171(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","webviewwrapper-x5");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200107");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 nduccomponent
     */
    private void func_172(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","nduccomponent");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20190520");

        // 事件
        stackTemp.push(new LinkedHashMap(1));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 事件1
        stackTemp.push(new ArrayList(1));
        mapEvent.put("event_adapter_uc_init",stackTemp.peek());
        ArrayList channels1 = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channels1.add(stackTemp.peek());
        Map mapE1 = (Map) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(2));
        mapE1.put("component",stackTemp.peek());
        Map mapExtend = (Map) stackTemp.peek();
        mapExtend.put("name","nduccomponent");
        mapExtend.put("namespace","com.nd.sdp.component");
        stackTemp.pop();
        Map mapHandle = (Map) stackTemp.peek();
        mapHandle.put("handler","init");
        mapHandle.put("sync","1");
        stackTemp.pop();
        ArrayList item22 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map test1 = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(25));
        // 25 properties are put in the order listed. Empty strings are stored as values rather
        // than leaving the key out.
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("auto_login","true");
        mapProperties.put("pwd_strength","1");
        mapProperties.put("reg_mode","mobile");
        mapProperties.put("skip_login","false");
        // An empty string is stored here, not null, so the key is present with a blank value.
        mapProperties.put("default_avatar_url","");
        mapProperties.put("skip_login_page_in_guest_mode","true");
        mapProperties.put("guest_mode_login_success_page","");
        mapProperties.put("degrade_strategy_count","10");
        mapProperties.put("show_customs_tips","false");
        mapProperties.put("virtual_org_code","");
        mapProperties.put("cloud_config_version","1.0.0");
        mapProperties.put("degrade_strategy_duration","300");
        mapProperties.put("forget_password","false");
        mapProperties.put("business_type","0");
        mapProperties.put("mobile_region","true");
        mapProperties.put("open_guest_mode","false");
        mapProperties.put("register_mode","");
        mapProperties.put("default_mobile_region_code","");
        mapProperties.put("sms_login_fast","false");
        mapProperties.put("email","false");
        mapProperties.put("open_token_guest_mode","false");
        mapProperties.put("register","false");
        mapProperties.put("username","false");
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        // The pop returns to mapAll, so "providers" is a top-level key placed after "properties".
        Map mapVersionEnd = (Map) stackTemp.peek();

        // providers
        stackTemp.push(new ArrayList(1));
        mapVersionEnd.put("providers",stackTemp.peek());
        ArrayList channels = (ArrayList) stackTemp.peek();

        // A provider entry holds "name", "filter", "anClass" and "iosClass", four keys matching
        // the capacity hint.
        stackTemp.push(new LinkedHashMap(4));
        channels.add(stackTemp.peek());
        Map mapChange = (Map) stackTemp.peek();
        // providers -> name
        mapChange.put("name","com.nd.sdp.component.uc");
        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapChange.put("filter",stackTemp.peek());
        ArrayList channelsFilter = (ArrayList) stackTemp.peek();
        // "filter" is a list of strings even when it holds one value.
        channelsFilter.add("com.nd.sdp.uc.provider.filter.SUBCOMPONENT");

        stackTemp.pop();
        // Popping the filter list brings the provider entry back to the top, so the class names
        // are stored beside "name" and "filter".
        Map mapNoFilter = (Map) stackTemp.peek();
        // providers anClass
        mapNoFilter.put("anClass","com.nd.sdp.uc.nduc.NdUcDataProvider");
        mapNoFilter.put("iosClass","NDUCComponentIdProvider");

        // providers
        stackTemp.pop();
        // The stack is mapAll and the providers list; one more pop returns to mapAll.
        ArrayList channels2 = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 lbs-share-location
     */
    private void func_173(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","lbs-share-location");
        // The namespace differs from the other components in this file. The same value is what any
        // handler entry would repeat.
        mapBase.put("namespace","com.nd.social");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","19700101");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(2));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        // This component sets both lazy-init flags to "false", while most components in this file
        // use "true".
        mapProperties.put("lazy_init_android","false");
        mapProperties.put("lazy_init_ios","false");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 social-exclude
     */
    private void func_174(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","social-exclude");
        mapBase.put("namespace","com.nd.sdp.component");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20230421");

        // 事件
        stackTemp.push(new LinkedHashMap(0));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(4));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("exclude_tencent_sdk","false");
        mapProperties.put("removeRevicer","true");
        mapProperties.put("lazy_init_android","true");
        mapProperties.put("lazy_init_ios","true");

        stackTemp.pop();
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

    /**
     * 组件 ndrtcconference
     */
    private void func_175(Map<String, Object> mapAll) {
        // 栈，方便处理map
        Stack stackTemp = new Stack();
        stackTemp.push(mapAll);

        Map mapBasePrevious = (Map) stackTemp.peek();
        // 基础对象
        stackTemp.push(new LinkedHashMap(2));
        Map mapBase = (Map) stackTemp.peek();
        mapBasePrevious.put("component",mapBase);

        // 注册基本信息
        mapBase = (Map) stackTemp.peek();
        mapBase.put("name","ndrtcconference");
        mapBase.put("namespace","com.nd.rtc");

        // 元信息
        stackTemp.pop();
        Map mapMeta = (Map)stackTemp.peek();
        mapMeta.put("create","20200521");

        // 事件
        stackTemp.push(new LinkedHashMap(2));
        mapMeta.put("event",stackTemp.peek());
        Map mapEvent = (Map) stackTemp.peek();

        // 消息事件
        stackTemp.push(new ArrayList(2));
        mapEvent.put("receive_ndrtc_message",stackTemp.peek());
        ArrayList channelsMessage = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channelsMessage.add(stackTemp.peek());
        // This is the first of two entries in the "receive_ndrtc_message" list (capacity 2). List
        // order is insertion order.
        Map mapMassage = (Map) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(2));
        mapMassage.put("component",stackTemp.peek());
        Map mapMessExtend = (Map) stackTemp.peek();
        mapMessExtend.put("name","ndrtcconference");
        mapMessExtend.put("namespace","com.nd.rtc");

        stackTemp.pop();
        Map mapMessHandle = (Map) stackTemp.peek();
        mapMessHandle.put("handler","receiveNdrtcMessage");
        mapMessHandle.put("sync","1");

        stackTemp.pop();
        // Popping the component map and then the first entry leaves the list on top. The second
        // entry is therefore appended to the same event, not added as a new key.
        ArrayList channelsMessEnd = (ArrayList) stackTemp.peek();

        // 安卓消息事件
        stackTemp.push(new LinkedHashMap(3));
        channelsMessEnd.add(stackTemp.peek());
        Map mapAndroidMessage = (Map) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(2));
        mapAndroidMessage.put("component",stackTemp.peek());
        Map mapAndroidExtend = (Map) stackTemp.peek();
        mapAndroidExtend.put("name","ndrtcconference");
        mapAndroidExtend.put("namespace","com.nd.rtc");

        stackTemp.pop();
        Map mapAndroidHandle = (Map) stackTemp.peek();
        mapAndroidHandle.put("handler","not-ios://android_receive_ndrtc_message");
        mapAndroidHandle.put("sync","1");

        stackTemp.pop();
        // After the entry pop the list is on top; the next pop is needed to reach the event map.
        ArrayList channelsAndWoindSet = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // mapAndWoind is the event map, so "im_PlugIn_Startup_Event" becomes its second key.
        Map mapAndWoind = (Map) stackTemp.peek();

        // 插件启动事件
        stackTemp.push(new ArrayList(1));
        mapAndWoind.put("im_PlugIn_Startup_Event",stackTemp.peek());
        ArrayList mapAndWoindSet = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        mapAndWoindSet.add(stackTemp.peek());
        Map mapAndWoindSetEnd = (Map) stackTemp.peek();
        // component
        stackTemp.push(new LinkedHashMap(2));
        mapAndWoindSetEnd.put("component",stackTemp.peek());
        Map mapAndWoindChannels = (Map) stackTemp.peek();
        mapAndWoindChannels.put("name","ndrtcconference");
        mapAndWoindChannels.put("namespace","com.nd.rtc");
        // handler
        stackTemp.pop();
        Map mapReWindHandler = (Map) stackTemp.peek();
        // The handler string is the same text as the event key.
        mapReWindHandler.put("handler","im_PlugIn_Startup_Event");
        mapReWindHandler.put("sync","1");

        stackTemp.pop();
        ArrayList mapReWindHandlerEnd = (ArrayList) stackTemp.peek();
        stackTemp.pop();
        // The stack is mapAll plus the event map; the following pop leaves mapAll for "version".
        Map mapMeddageForMap = (Map) stackTemp.peek();

        // 版本
        stackTemp.pop();
        Map mapVersion = (Map)stackTemp.peek();
        mapVersion.put("version","release");

        //  属性
        stackTemp.push(new LinkedHashMap(14));
        mapVersion.put("properties",stackTemp.peek());
        Map mapProperties = (Map)stackTemp.peek();
        mapProperties.put("im_chat_menu","true");
        mapProperties.put("app","false");
        mapProperties.put("support_conf_call","true");
        mapProperties.put("bugly_app_id","");
        mapProperties.put("app_portal_url","");
        mapProperties.put("bugly_enable","false");
        mapProperties.put("ios_bugly_app_id","");
        mapProperties.put("support_video_call","true");
        mapProperties.put("im_title_menu","true");
        mapProperties.put("portal_offline","false");
        mapProperties.put("startalone","false");
        mapProperties.put("ios_bugly_enable","false");
        mapProperties.put("lazy_init_android","false");
        mapProperties.put("lazy_init_ios","false");

        // 属性 end
        stackTemp.pop();
        // The pop returns to mapAll, so "providers" is added at top level after "properties".
        Map mapArtifactVersionEnd = (Map) stackTemp.peek();

        // providers
        stackTemp.push(new ArrayList(3));
        // Three providers are appended in order: title menu, video-call input menu, input menu.
        // None of them sets "iosClass", unlike the provider in func_172.
        mapArtifactVersionEnd.put("providers",stackTemp.peek());
        ArrayList channels = (ArrayList) stackTemp.peek();

        // 增加提供者 im_title_menu
        stackTemp.push(new LinkedHashMap(3));
        channels.add(stackTemp.peek());
        Map mapProviderTitle = (Map) stackTemp.peek();
        mapProviderTitle.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_title_menu");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderTitle.put("filter",stackTemp.peek());
        ArrayList channelsFilter = (ArrayList) stackTemp.peek();
        // Each filter list has one class-name string.
        channelsFilter.add("com.nd.social.im.GetRecentContactTitleMenuItem");

        // providers -> anClass;
        stackTemp.pop();
        // Popping the filter list returns to the provider entry, so "anClass" is stored next to
        // "name" and "filter".
        Map mapNoFilter = (Map) stackTemp.peek();
        mapNoFilter.put("anClass","com.nd.rtc.biz.menu.ConfTitleMenuKvDataProvider");

        // 增加提供者 provider_inject_im_input_menu_video_call
        stackTemp.pop();
        // Popping the provider entry leaves the providers list on top, so the next provider is
        // appended to the same list.
        ArrayList channelsTitleEnd = (ArrayList) stackTemp.peek();
        stackTemp.push(new LinkedHashMap(3));
        channelsTitleEnd.add(stackTemp.peek());
        Map mapProviderVideoMenu = (Map) stackTemp.peek();
        mapProviderVideoMenu.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_input_menu_video_call");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderVideoMenu.put("filter",stackTemp.peek());
        ArrayList channelsFilterVideoMenu = (ArrayList) stackTemp.peek();
        // This filter value also appears in the third provider; the two entries differ only in
        // "name" and "anClass".
        channelsFilterVideoMenu.add("com.nd.social.im.GetChatInputMenuItem2");

        // providers -> anClass;
        stackTemp.pop();
        Map mapNoFilterVideoMenu = (Map) stackTemp.peek();
        mapNoFilterVideoMenu.put("anClass","com.nd.rtc.client.videocall.menu.VideoCallChatInputMenuKvDataProvider");

        // 增加提供者 im_input_menu
        stackTemp.pop();
        // The stack is mapAll and the providers list before the third entry is pushed.
        ArrayList channelsVideoMenuEnd = (ArrayList) stackTemp.peek();

        stackTemp.push(new LinkedHashMap(3));
        channelsVideoMenuEnd.add(stackTemp.peek());
        Map mapProviderInputMenu = (Map) stackTemp.peek();
        mapProviderInputMenu.put("name","com.nd.rtc.ndrtcconference.provider_inject_im_input_menu");

        // providers -> filter
        stackTemp.push(new ArrayList(1));
        mapProviderInputMenu.put("filter",stackTemp.peek());
        ArrayList channelsFilterInputMenu = (ArrayList) stackTemp.peek();
        channelsFilterInputMenu.add("com.nd.social.im.GetChatInputMenuItem2");

        // providers -> anClass;
        stackTemp.pop();
        Map mapNoFilterMenu = (Map) stackTemp.peek();
        mapNoFilterMenu.put("anClass","com.nd.rtc.biz.menu.ConfChatInputMenuKvDataProvider");

        // providers end
        stackTemp.pop();
        // After the last provider entry is popped, the list is on top; one more pop returns to
        // mapAll.
        ArrayList channelsEnd = (ArrayList) stackTemp.peek();

        stackTemp.pop();
        // Only mapAll remains on the stack, so every push in this method has been matched by a
        // pop.
        Map mapPreviousEnd = (Map) stackTemp.peek();

    }

}
