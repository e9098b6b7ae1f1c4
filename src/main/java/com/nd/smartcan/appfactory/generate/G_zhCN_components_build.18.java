package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * G_zhCN_components_build.java
 * <pre>
 * Description G_zhCN_components_build 代码生成文件
 * </pre>
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Fills rootObj, which must be a non-null mutable map, with the ele-search descriptor; keys
     * already present are overwritten. The local stack holds the node being filled. Each nested
     * map or list is pushed right after it is put, since get returns that same instance, and is
     * popped when finished. So peek is always the current parent and the raw casts hold only while
     * pushes and pops stay paired.
     */
    private void func_68(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_search = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_search);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        // After this pop the top is rootObj again, so componentMap is rootObj itself. "create",
        // "event", "version", "properties" and "providers" therefore sit beside "component", not
        // inside it.
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_search = new LinkedHashMap<Object, Object>(2);
        componentMap.put("event", eventInfo_search);
        searchComponent.push(componentMap.get("event"));
        Map eventMap = (Map) searchComponent.peek();
        ArrayList<Object> edu_search_offline_config_url_search = new ArrayList<Object>(1);
        eventMap.put("edu_search_offline_config_url", edu_search_offline_config_url_search);
        searchComponent.push(eventMap.get("edu_search_offline_config_url"));
        ArrayList edu_search_offline_config_url_searchList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> edu_search_offline_config_url_Map = new LinkedHashMap<Object, Object>(3);
        edu_search_offline_config_url_searchList.add(edu_search_offline_config_url_Map);
        // The list starts empty and gets exactly one entry, so index 0 is the map just added.
        // Adding anything to the list before this would make get(0) return a different node.
        searchComponent.push(edu_search_offline_config_url_searchList.get(0));
        Map edu_search_offline_config_url_MapFirst = (Map) searchComponent.peek();
        LinkedHashMap<Object, Object> componentInfo_edu_search_offline_config_url = new LinkedHashMap<Object, Object>(2);
        edu_search_offline_config_url_MapFirst.put("component", componentInfo_edu_search_offline_config_url);
        searchComponent.push(edu_search_offline_config_url_MapFirst.get("component"));
        // Each event entry repeats the outer component's name and namespace in its own nested
        // "component" map.
        componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        // Handler and sync are stored as written; "1" is a string, not a number.
        edu_search_offline_config_url_MapFirst.put("handler", "not-ios://edu_search_offline_config_url");
        edu_search_offline_config_url_MapFirst.put("sync", "1");
        // Two pops, for the list entry and then the list, leave the event map on top, and it is
        // read back from there.
        searchComponent.pop();
        searchComponent.pop();
        eventMap = (Map) searchComponent.peek();
        ArrayList<Object> edu_search_offline_config_search = new ArrayList<Object>(1);
        eventMap.put("edu_search_offline_config", edu_search_offline_config_search);
        searchComponent.push(eventMap.get("edu_search_offline_config"));
        ArrayList edu_search_offline_config_searchList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> edu_search_offline_config_Map = new LinkedHashMap<Object, Object>(3);
        edu_search_offline_config_searchList.add(edu_search_offline_config_Map);
        searchComponent.push(edu_search_offline_config_searchList.get(0));
        Map edu_search_offline_config_MapFirst = (Map) searchComponent.peek();
        LinkedHashMap<Object, Object> componentInfo_edu_search_offline_config = new LinkedHashMap<Object, Object>(2);
        edu_search_offline_config_MapFirst.put("component", componentInfo_edu_search_offline_config);
        searchComponent.push(edu_search_offline_config_MapFirst.get("component"));
        componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "ele-search");
        componentInfoMap.put("namespace", "com.nd.sdp.component.elsearch");
        searchComponent.pop();
        edu_search_offline_config_MapFirst.put("handler", "not-ios://edu_search_offline_config");
        edu_search_offline_config_MapFirst.put("sync", "1");
        // These three pops remove, in order, the list entry, the list and the event map, returning
        // to rootObj. Dropping one leaves the event map on top, and the cast below still succeeds,
        // so "version" and everything after it would land in the event map.
        searchComponent.pop();
        searchComponent.pop();
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        // Initial capacities match the number of entries put, but they are only hints; the map
        // grows past them. Insertion order is kept, so iteration order follows the put order.
        LinkedHashMap<Object, Object> propertiesInfo_search = new LinkedHashMap<Object, Object>(7);
        componentMap.put("properties", propertiesInfo_search);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        // Every property value is a string, booleans included, so readers must compare or parse
        // text.
        propertiesMap.put("static_library_config_mode", "true");
        propertiesMap.put("search_support", "elearning_channel");
        propertiesMap.put("show_task", "false");
        propertiesMap.put("course_cmp_domain", "");
        // Three search types are packed into one comma-separated string.
        propertiesMap.put("search_type", "auxo-train,auxo-open-course,auxo-exam-center");
        propertiesMap.put("lazy_init_android", "false");
        propertiesMap.put("lazy_init_ios", "false");
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        ArrayList<Object> providers_Map = new ArrayList<Object>(1);
        componentMap.put("providers", providers_Map);
        searchComponent.push(componentMap.get("providers"));
        ArrayList providers_MapList = (ArrayList) searchComponent.peek();
        LinkedHashMap<Object, Object> constructMap = new LinkedHashMap<Object, Object>(3);
        providers_MapList.add(constructMap);
        searchComponent.push(providers_MapList.get(0));
        Map providersMapFirst = (Map) searchComponent.peek();
        // The provider name is the namespace, the component name and "library" joined by dots:
        // "com.nd.sdp.component.elsearch" + ".ele-search" + ".library".
        providersMapFirst.put("name", "com.nd.sdp.component.elsearch.ele-search.library");
        ArrayList<Object> filter_providersMapFirst = new ArrayList<Object>(1);
        providersMapFirst.put("filter", filter_providersMapFirst);
        searchComponent.push(providersMapFirst.get("filter"));
        ArrayList filter_MapList = (ArrayList) searchComponent.peek();
        // The single filter is the provider name followed by ".filter".
        filter_MapList.add("com.nd.sdp.component.elsearch.ele-search.library.filter");
        searchComponent.pop();
        // After the filter pop the top is the provider entry, so ReflectionClass_MapOwner is the
        // same map as providersMapFirst and "iosClass" lands beside "name" and "filter".
        Map ReflectionClass_MapOwner = ((Map) (searchComponent.peek()));
        ReflectionClass_MapOwner.put("iosClass", "ELESLibraryDataProvider");
        // These pops close the provider entry and the providers list, leaving only rootObj; the
        // stack is local and dropped on return.
        searchComponent.pop();
        searchComponent.pop();

    }

    /**
     * Builds the im-orgtree-plugin descriptor in rootObj using the same stack pattern. This
     * component has no events, yet "event" is still written as an empty map, so readers find an
     * empty object rather than a missing key.
     */
    private void func_69(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_8 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_8);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "im-orgtree-plugin");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_8 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_8);
        // Pushing and at once popping the empty event map leaves the stack unchanged, with rootObj
        // on top.
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        // Ten properties are put; only the Android lazy-init flag is set here, and no
        // "lazy_init_ios" key is written.
        LinkedHashMap<Object, Object> propertiesInfo_8 = new LinkedHashMap<Object, Object>(10);
        componentMap.put("properties", propertiesInfo_8);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("org_support_new", "true");
        propertiesMap.put("show_node_type", "false");
        propertiesMap.put("show_orgs_under_org", "false");
        propertiesMap.put("orgtree_show_current_user_org", "false");
        propertiesMap.put("my_org_as_root", "false");
        propertiesMap.put("orgtree_tag_filter", "false");
        propertiesMap.put("org_support_old", "false");
        propertiesMap.put("orgtree_search_clicked_page", "");
        propertiesMap.put("show_join_type", "false");
        propertiesMap.put("lazy_init_android", "true");
        searchComponent.pop();

    }

    /**
     * Builds the orgs descriptor in rootObj: an empty "event" map and four string properties.
     */
    private void func_70(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_7 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_7);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "orgs");
        componentInfoMap.put("namespace", "com.nd.social3");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_7 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_7);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_7 = new LinkedHashMap<Object, Object>(4);
        componentMap.put("properties", propertiesInfo_7);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("support_tags_search", "false");
        propertiesMap.put("sync_on_start", "false");
        propertiesMap.put("lazy_init_android", "false");
        propertiesMap.put("lazy_init_ios", "false");
        searchComponent.pop();

    }

    /**
     * Builds the sensitivewordfilter descriptor in rootObj; its only property is the Android
     * lazy-init flag.
     */
    private void func_71(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_6 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_6);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "sensitivewordfilter");
        componentInfoMap.put("namespace", "com.nd.sdp.sensitivewordfilter");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_6 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_6);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_6 = new LinkedHashMap<Object, Object>(1);
        componentMap.put("properties", propertiesInfo_6);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "false");
        searchComponent.pop();

    }

    /**
     * Builds the video-player-sdk descriptor in rootObj; apart from name and namespace it matches
     * func_73.
     */
    private void func_72(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_5 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_5);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "video-player-sdk");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_5 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_5);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_5 = new LinkedHashMap<Object, Object>(2);
        componentMap.put("properties", propertiesInfo_5);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

    /**
     * Builds the orgserveradapter descriptor in rootObj; apart from name and namespace it matches
     * func_72.
     */
    private void func_73(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_4 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_4);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "orgserveradapter");
        componentInfoMap.put("namespace", "com.nd.sdp.android.org.server.adapter");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_4 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_4);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_4 = new LinkedHashMap<Object, Object>(2);
        componentMap.put("properties", propertiesInfo_4);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

    /**
     * Builds the e101-exam descriptor in rootObj. Property keys with hyphens or mixed case are
     * stored exactly as written.
     */
    private void func_74(Map<String, Object> rootObj) {
        Stack searchComponent = new Stack();
        searchComponent.push(rootObj);
        LinkedHashMap<Object, Object> componentInfo_3 = new LinkedHashMap<Object, Object>(2);
        Map searchComponentMap = (Map) searchComponent.peek();
        searchComponentMap.put("component", componentInfo_3);
        searchComponent.push(searchComponentMap.get("component"));
        Map componentInfoMap = (Map) searchComponent.peek();
        componentInfoMap.put("name", "e101-exam");
        componentInfoMap.put("namespace", "com.nd.sdp.component");
        searchComponent.pop();
        Map componentMap = (Map) searchComponent.peek();

        componentMap.put("create", "20180816");

        LinkedHashMap<Object, Object> eventInfo_3 = new LinkedHashMap<Object, Object>(0);
        componentMap.put("event", eventInfo_3);
        searchComponent.push(componentMap.get("event"));
        searchComponent.pop();
        componentMap = (Map) searchComponent.peek();
        componentMap.put("version", "release");
        LinkedHashMap<Object, Object> propertiesInfo_3 = new LinkedHashMap<Object, Object>(5);
        componentMap.put("properties", propertiesInfo_3);
        searchComponent.push(componentMap.get("properties"));
        Map propertiesMap = (Map) searchComponent.peek();
        propertiesMap.put("e101-mark", "false");
        propertiesMap.put("barrierV2", "true");
        propertiesMap.put("elearning-exam-player", "true");
        propertiesMap.put("lazy_init_android", "true");
        propertiesMap.put("lazy_init_ios", "true");
        searchComponent.pop();

    }

}
