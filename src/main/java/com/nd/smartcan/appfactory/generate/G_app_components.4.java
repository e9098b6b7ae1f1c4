package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Builder methods that each fill a map with one component's descriptor: its namespace, name,
// native class names and type list.
public class G_app_components implements IJsonListCreator {

    /**
     * Writes four sibling keys into the caller's map: "component", "native-android", "native-ios"
     * and "type". The map must be non-null and writable, because a null map fails with
     * NullPointerException at the first put. Any values already under these keys are replaced,
     * since Map.put overwrites.
     */
    private void func_37(Map<String, Object> map) {
        // The raw Stack works as a cursor: whichever map is on top receives the next puts. Every
        // push below is matched by exactly one pop, so the caller's map is back on top after each
        // block. The stack therefore never runs empty, which matters because peek on an empty
        // Stack throws EmptyStackException.
        Stack stack = new Stack<>();
        stack.push(map);

        // Raw types mean each peek needs a cast. A mismatch would show up only at run time, as
        // ClassCastException.
        Map top = (Map) stack.peek();
        // Insertion-ordered map, so its keys come out as namespace, then name. The capacity of 2
        // matches the two entries added.
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        // The child is linked into the parent before it is filled. The parent holds the same
        // reference, so the puts that follow still appear under "component".
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "videolive");
        // Popping returns the cursor to the caller's map. That makes "native-android" a sibling of
        // "component" rather than a key inside it.
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.live.SmartLiveComponent");
        // Pop before opening "native-ios". Leaving this entry on top would nest "native-ios"
        // inside "native-android".
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "VideoLiveComponent");
        entry = (Map) stack.pop();

        // "type" goes into the caller's map, next to the platform entries, not into "component".
        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        // The list keeps add order, so the output reads native-android, then native-ios.
        // Reordering these calls changes the result.
        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        // After the last pop only the caller's map is left. This peek just reads it and changes
        // nothing.
        entry = (Map) stack.peek();
    }

    /**
     * Descriptor with no platform entries: only "component" and "type" are written.
     */
    private void func_38(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.app.factory.build");
        entry.put("name", "apf-ci");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        // Capacity is 0 because nothing is added. The empty list is still stored, so "type" is
        // present with zero elements rather than absent.
        ArrayList types = new ArrayList(0);
        stack.push(types);
        top.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Android-only descriptor, so no "native-ios" key is written. Its type list pairs
     * native-android with library.
     */
    private void func_39(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "muicapturelib");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        // The "class" key is written even though its value is empty, so the key is present for
        // anyone reading the map.
        top.put("class", "");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37, under a different namespace.
     */
    private void func_40(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.hy");
        entry.put("name", "elearning");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.module.mutual.MutualComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ELMUCComplexTab");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37: component, Android and iOS classes, and a two-element type list.
     */
    private void func_41(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "elearning-configs");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.android.configs.ConfigsComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ElearningConfigManager");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * iOS-only descriptor: "native-ios" is the only platform entry, and the type list pairs it
     * with library.
     */
    private void func_42(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.social");
        entry.put("name", "mui-load");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "MUILoadView");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37.
     */
    private void func_43(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "videolivepush");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.livepush.SmartLivePushComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "VideoLivePushComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37, under the com.nd.social namespace.
     */
    private void func_44(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.social");
        entry.put("name", "weibo");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.weibo.WeiboComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "MicroBlogComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same shape as func_39: an Android entry with an empty class and a native-android/library
     * type list.
     */
    private void func_45(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "audiorecordingview");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("library");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37, under the com.nd.sdp.component.im namespace.
     */
    private void func_46(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component.im");
        entry.put("name", "ndpush");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.im.push.IMPushComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "XPushComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * iOS-only descriptor with a one-element type list. The capacity of 1 matches that single add.
     */
    private void func_47(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "el-mediaplayer-sdk");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ElearningMediaplayerComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(1);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37.
     */
    private void func_48(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "local-data-management");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.android.course.download.DownloadManagerComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "Elearning_ELDMComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same shape as func_47: one iOS class and a single native-ios type.
     */
    private void func_49(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "applepay-component");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ApplePayComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(1);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * The only descriptor here with react entries. It writes six keys into the caller's map:
     * component, native-android, native-ios, react-android, react-ios and type.
     */
    private void func_50(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "app-market-biz");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.hy.ele.android.market.AppMarketComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "AppMarketNativeComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        // Holds two entries, npm and build_time, hence the capacity of 2.
        entry = new LinkedHashMap(2);
        stack.push(entry);
        top.put("react-android", entry);

        top = (Map) stack.peek();
        // The npm value is one string holding a quoted name:version pair, not a nested map. The
        // backslash escapes put literal double quotes into it.
        top.put("npm", "\"@sdp.nd/app-market\":\"0.3.1\"");
        // The L suffix makes this a long literal, so it is stored boxed as a Long. The two react
        // entries carry different build_time values, so one cannot be copied over the other.
        top.put("build_time", 1657763525104L);
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(2);
        stack.push(entry);
        top.put("react-ios", entry);

        top = (Map) stack.peek();
        top.put("npm", "\"@sdp.nd/app-market\":\"0.3.1\"");
        top.put("build_time", 1692847222711L);
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        // Four platform kinds are listed, so the capacity is 4.
        ArrayList types = new ArrayList(4);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        // Here react-ios comes before react-android, the reverse of the order the map entries were
        // put. The list order and the key order are independent of each other.
        typeList.add("react-ios");
        typeList.add("react-android");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37, under the com.nd.sdp.component.im namespace.
     */
    private void func_51(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component.im");
        entry.put("name", "im-coresdk");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.android.coresdk.component.IMCoreComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "IMSDKComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37. The Android class name has no com. prefix and is stored exactly as
     * written.
     */
    private void func_52(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "grouplevel");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "nd.sdp.android.im.group_level.appfactory.GroupLevelComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "IMGroupLevelComponent");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37.
     */
    private void func_53(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.sdp.component");
        entry.put("name", "cect-course-v5");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.sdp.android.coursev5.CourseV5Component");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "CectCourseV5ComponentImpl");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

    /**
     * Same layout as func_37, under the com.nd.erp namespace.
     */
    private void func_54(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);

        Map top = (Map) stack.peek();
        LinkedHashMap component = new LinkedHashMap(2);
        stack.push(component);
        top.put("component", component);

        Map entry = (Map) stack.peek();
        entry.put("namespace", "com.nd.erp");
        entry.put("name", "receiver");
        component = (LinkedHashMap) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-android", entry);

        top = (Map) stack.peek();
        top.put("class", "com.nd.erp.receiver.ReceiverComponent");
        entry = (Map) stack.pop();

        top = (Map) stack.peek();
        entry = new LinkedHashMap(1);
        stack.push(entry);
        top.put("native-ios", entry);

        top = (Map) stack.peek();
        top.put("class", "ERPSelectReceiverSDK");
        entry = (Map) stack.pop();

        entry = (Map) stack.peek();
        ArrayList types = new ArrayList(2);
        stack.push(types);
        entry.put("type", types);

        ArrayList typeList = (ArrayList) stack.peek();
        typeList.add("native-android");
        typeList.add("native-ios");
        types = (ArrayList) stack.pop();
        entry = (Map) stack.peek();
    }

}
