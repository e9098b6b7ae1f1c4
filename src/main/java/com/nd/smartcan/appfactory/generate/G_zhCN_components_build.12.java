package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private method below writes one component descriptor into the caller's map, using a Stack
 * to track which nested map or list is being filled.
 */
public class G_zhCN_components_build implements IJsonListCreator {
    /**
     * Builds the "ele-my-study" descriptor with keys component, create, event, version, properties
     * and providers, in that insertion order. A null mapCtr fails at the first put, and existing
     * values under these keys are replaced.
     */
    private void func_32(Map<String, Object> mapCtr) {
        // Every push must be matched by a pop before the parent is written again. Otherwise later
        // puts land in the child, or a raw Map cast hits an ArrayList and throws
        // ClassCastException.
        Stack<Object> stack = new Stack<>();

        // The root stays at the bottom of the stack, so every put made at depth one goes straight
        // into mapCtr.
        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        // The key is put first and then read back, so the pushed object is the same instance
        // stored in the parent and later puts show up in mapCtr.
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "ele-my-study");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        // Popping here returns to the root, so "create" becomes a top-level key rather than a
        // third entry inside component.
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        // The push and pop with nothing between them leave "event" present as an empty map rather
        // than absent.
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(18));
        // The capacity of 18 matches the 18 entries below. Every value is a String, including
        // flags such as "true" and "false", so readers must compare text, not booleans.
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("QAcmp", "");
        ((Map)stack.peek()).put("open_filter_button", "true");
        ((Map)stack.peek()).put("tab_title_obligations", "");
        ((Map)stack.peek()).put("errorBook_cmp", "");
        ((Map)stack.peek()).put("hide_study_exam", "false");
        ((Map)stack.peek()).put("show_task", "false");
        ((Map)stack.peek()).put("tab_title_learning", "");
        ((Map)stack.peek()).put("tab_title_completed", "");
        ((Map)stack.peek()).put("open_search_button", "true");
        ((Map)stack.peek()).put("hide_top_fun", "false");
        ((Map)stack.peek()).put("tab_title_require", "");
        ((Map)stack.peek()).put("learning_delete_support", "false");
        ((Map)stack.peek()).put("hide_certificate", "false");
        ((Map)stack.peek()).put("hide_study_statistic", "false");
        ((Map)stack.peek()).put("ele_menu", "search,qa,download,collection");
        ((Map)stack.peek()).put("show_require", "false");
        ((Map)stack.peek()).put("lazy_init_android", "false");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        // Returns to the root before "providers" is added; without this pop, providers would end
        // up inside properties.
        stack.pop();
        ((Map)stack.peek()).put("providers", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("providers"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        // Pushes the map just appended, since it sits at index size() - 1 (0 for this one-element
        // list).
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("name", "com.nd.sdp.component.ele-my-study.search");
        ((Map)stack.peek()).put("filter", new ArrayList(1));
        // The filter list holds one string, not a map, so only the ArrayList cast is used at this
        // level.
        stack.push(((Map)stack.peek()).get("filter"));
        ((ArrayList)stack.peek()).add("com.nd.sdp.component.ele-my-study.search.filter");
        stack.pop();
        ((Map)stack.peek()).put("iosClass", "HYELSearchProvider");

        // This pop closes the provider entry, and the next pop closes the providers list. The root
        // is still on the stack when the method returns, which does no harm because the stack is
        // local.
        stack.pop();

        stack.pop();
    }
    /**
     * Builds the "ele-compulsory-learning-business" descriptor, which has an empty event map and
     * four string properties.
     */
    private void func_33(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "ele-compulsory-learning-business");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(4));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("isUCSync", "false");
        ((Map)stack.peek()).put("tenantId", "");
        ((Map)stack.peek()).put("lazy_init_android", "false");
        ((Map)stack.peek()).put("lazy_init_ios", "false");
        stack.pop();
    }
    /**
     * Builds the "emotionmall" descriptor. Each event name maps to a list of handler entries, and
     * each entry has component, handler and sync keys.
     */
    private void func_34(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(5));
        // Capacity 5 matches the five event keys put below.
        stack.push(((Map)stack.peek()).get("event"));
        ((Map)stack.peek()).put(
            "emotion_get_by_code_event",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "emotion_get_by_code_event"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        // Each handler entry repeats the owning component's name and namespace inside its own
        // "component" map.
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        // Returns from the nested component map to the handler entry, so "handler" and "sync"
        // become its siblings.
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://getEmotionByCode");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        // Two pops are needed, one for the entry and one for the list. If one is missed, the next
        // event key is put while an ArrayList is on top and the Map cast throws.
        stack.pop();
        ((Map)stack.peek()).put("emotionmall_collect_event", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("emotionmall_collect_event"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://collectEmotion");
        ((Map)stack.peek()).put("sync", "1");

        // Only the entry is popped, so the list stays on top and the next add appends to this same
        // list.
        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://receive_add_fav_emotion_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("emotionmall_get_package_count", new ArrayList(2));
        stack.push(((Map)stack.peek()).get("emotionmall_get_package_count"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://get_package_count_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://getInstalledEmotionCount");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "emotionmall_check_emotion_available_async",
            new ArrayList(2));
        stack.push(((Map)stack.peek()).get(
            "emotionmall_check_emotion_available_async"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://checkEmotionAvailabilityAsync");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://get_package_usable_event");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "emotionmall_collect_event_async",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "emotionmall_collect_event_async"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "emotionmall");
        ((Map)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://collectEmotionAsync");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("lazy_init_android", "true");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }
    /**
     * Builds the "aggregationsearchcomponent" descriptor. Its properties set "lazy_init_android"
     * but contain no "lazy_init_ios" key at all.
     */
    private void func_35(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "aggregationsearchcomponent");
        ((Map)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(0));
        stack.push(((Map)stack.peek()).get("event"));

        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("im_search_open_net_source", "true");
        ((Map)stack.peek()).put("lazy_init_android", "true");
        stack.pop();
    }
    /**
     * Builds the "video" descriptor. Its nine events each map to a one-element list whose entry
     * names "video" in namespace "com.nd.hy.android.video".
     */
    private void func_36(Map<String, Object> mapCtr) {
        Stack<Object> stack = new Stack<>();

        stack.push(mapCtr);
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("create", "20180816");
        ((Map)stack.peek()).put("event", new LinkedHashMap(9));
        // Capacity 9 matches the nine event keys that follow. LinkedHashMap keeps their insertion
        // order in any output built from this map.
        stack.push(((Map)stack.peek()).get("event"));
        ((Map)stack.peek()).put("sdp_event_play_video", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("sdp_event_play_video"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("sdp_event_stop_video", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("sdp_event_stop_video"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "sdp_event_fullscreen_close",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "sdp_event_fullscreen_close"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "not-ios://doStuff");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("smartlink_generate_link_result", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("smartlink_generate_link_result"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://smartlinkGenerateLinkResult");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("ELVideoPlayer", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("ELVideoPlayer"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put("handler", "ios://triggerType");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("EXPBreakPointExamEnd", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("EXPBreakPointExamEnd"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://breakPointExamEndEvent");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "smartlink_generate_qrcode_image_result",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "smartlink_generate_qrcode_image_result"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://smartlinkGenerateLinkFailed");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put(
            "elearning_resource_progress_changed",
            new ArrayList(1));
        stack.push(((Map)stack.peek()).get(
            "elearning_resource_progress_changed"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://eventHandlerProgressChanged");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();
        ((Map)stack.peek()).put("ELVideoPlayerEvent", new ArrayList(1));
        stack.push(((Map)stack.peek()).get("ELVideoPlayerEvent"));
        ((ArrayList)stack.peek()).add(new LinkedHashMap(3));
        stack.push(((ArrayList)stack.peek()).get(((ArrayList)stack.peek()).size() - 1));
        ((Map)stack.peek()).put("component", new LinkedHashMap(2));
        stack.push(((Map)stack.peek()).get("component"));
        ((Map)stack.peek()).put("name", "video");
        ((Map)stack.peek()).put("namespace", "com.nd.hy.android.video");
        stack.pop();
        ((Map)stack.peek()).put(
            "handler",
            "ios://triggerPlayerEvent");
        ((Map)stack.peek()).put("sync", "1");

        stack.pop();

        stack.pop();

        // Closes the event map after the last list is popped, leaving the root on top for
        // "version" and "properties".
        stack.pop();
        ((Map)stack.peek()).put("version", "release");
        ((Map)stack.peek()).put("properties", new LinkedHashMap(4));
        // Four string properties follow; the two lazy_init flags are set to "true" here, while
        // earlier descriptors vary per platform.
        stack.push(((Map)stack.peek()).get("properties"));
        ((Map)stack.peek()).put("Watermark", "false");
        ((Map)stack.peek()).put("DLNAProjection", "false");
        ((Map)stack.peek()).put("lazy_init_android", "true");
        ((Map)stack.peek()).put("lazy_init_ios", "true");
        stack.pop();
    }
}
