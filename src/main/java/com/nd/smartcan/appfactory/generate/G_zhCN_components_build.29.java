package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds component build entries as nested LinkedHashMaps and ArrayLists. LinkedHashMap keeps keys
 * in put order, so the order of the statements is the key order of the result. Every leaf value is
 * a String, including flags such as "false" and "1".
 */
public class G_zhCN_components_build implements IJsonListCreator {
    /**
     * Fills the given map with the build entry of the ext-lightapp-hotupdate component.
     * The stack tracks the map or list that is currently being filled.
     */
    private void func_159(Map<String, Object> a_map) {
        // Each put(key, s.push(child)) reads s.peek() before the push runs, so the child is stored
        // in the current parent and only then becomes the new top. If the push ran first and the
        // peek came after it, the child would be put into itself.
        Stack<Object> s=new Stack();
        // a_map stays at the bottom for the whole method. Every push is matched by a pop, so
        // top-level keys such as "create", "version" and "properties" land in a_map. One pop too
        // few sends them into a nested map. One pop too many leaves the stack empty, and the next
        // peek throws EmptyStackException.
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        // Closing the component map here makes "create" go into a_map.
        s.pop();
        ((Map)s.peek()).put("create", "20201211");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("handler_jssdk_access_control_list_update_event",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        s.pop();
        ((Map)s.peek()).put("handler", "recvJssdkAccessControlList");
        ((Map)s.peek()).put("sync", "1");
        // This closes the handler entry map. The next pop closes its list, so the following
        // handler key goes into the event map.
        s.pop();
        s.pop();
        ((Map)s.peek()).put("handler_url_white_list_update_event",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ext-lightapp-hotupdate");
        ((Map)s.peek()).put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        s.pop();
        ((Map)s.peek()).put("handler", "recvJsBridgeAccessAllowedList");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // These three pops close the handler entry, its list and then the event map, leaving a_map
        // on top for "version".
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "false");
        // a_map stays on the local stack, which is dropped when the method returns. The filled map
        // itself is the result.
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the flow-control component.
     */
    private void func_160(Map<String, Object> a_map) {
        // Uses the same stack pattern as func_159. The stack is at most five deep: a_map, event
        // map, handler list, handler entry and component map. The constructor sizes are initial
        // capacities matching the entry counts, not limits. The event map is sized 3 for three
        // handler lists.
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("create", "20200716");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/componentEntrance",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveComponentEntrance");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/limitProduct",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveLimitProduct");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("com.nd.sdp.common.flow-control/limitComponent",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "flow-control");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.common");
        s.pop();
        ((Map)s.peek()).put("handler", "onPushReceiveLimitComponent");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // After the entry and its list are popped, this pop closes the event map that holds the
        // three handler lists.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(5)));
        ((Map)s.peek()).put("close_flow_limit", "false");
        ((Map)s.peek()).put("page_routing_agent_provider_i_class", "FCIDynamicRoutePageAgent");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        ((Map)s.peek()).put("page_routing_agent_provider_a_class", "com.nd.sdp.common.flowcontrol.FlowControlDynamicRoutePage");
        s.pop();
    }

    /**
     * Fills the given map with the build entry of the reportability component.
     */
    private void func_161(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "reportability");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20181116");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        // The empty event map is still stored, so the "event" key is present even with no
        // handlers.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the ele-certificate component.
     */
    private void func_162(Map<String, Object> a_map) {
        // Each handler entry holds the component map, "handler" and "sync", matching its
        // LinkedHashMap(3).
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20161213");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("event_elecertificate_get_exam",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_get_exam_event");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_elecertificate_check_cer_can_apply",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_has_cer_can_apply");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_elecertificate_get_train",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "ele-certificate");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://receive_get_train_event");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // This closes the event map after three handler lists, so "version" goes into a_map.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("mutual_support", "false");
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the permission component.
     */
    private void func_163(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "permission");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210330");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("is_open_pre_authorization", "false");
        ((Map)s.peek()).put("lazy_init_android", "false");
        ((Map)s.peek()).put("lazy_init_ios", "false");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the cect-document-active component.
     */
    private void func_164(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-document-active");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210429");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the cect-course-v5 component,
     * including its providers.
     */
    private void func_165(Map<String, Object> a_map) {
        // Same pattern, but "providers" follows "properties" at the top level. The event map is
        // sized 6 for six handler lists.
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210104");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(6)));
        ((Map)s.peek()).put("smartlink_generate_link_result",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_smartlinkGenerateLinkResult");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("ELENROLL_STATE_CHANGE",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enrollStateChange");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("CectActivityFramePlayNextActivity",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://playNextActivity");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_get_enroll_view",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enroll_view");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("CECT_COURSE_PAGE_REMOVE",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_coursePageRemove");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        ((Map)s.peek()).put("event_enroll",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "cect-course-v5");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("handler", "ios://event_handler_enroll");
        ((Map)s.peek()).put("sync", "1");
        s.pop();
        s.pop();
        // The sixth handler is closed, then the event map itself.
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("h5_activity_orientation", "");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        // Closing properties here puts "providers" into a_map, after "properties" in key order.
        s.pop();
        ((Map)s.peek()).put("providers",s.push(new ArrayList(2)));
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("name", "com.nd.sdp.component.cect-course-v5.provider");
        ((Map)s.peek()).put("filter",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add("com.nd.sdp.component.cect-course-v5.provider.filter");
        // This closes the one-element filter list, so "iosClass" goes into the first provider map.
        s.pop();
        ((Map)s.peek()).put("iosClass", "CectCourseV5Provider");
        // Closing the first provider returns the stack to the providers list, so the next add
        // appends the second provider to that list rather than nesting it.
        s.pop();
        ((ArrayList)s.peek()).add(s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("name", "com.nd.sdp.android.coursev5.mvp.detail.CourseV5MvpActivity.coursev5.Provider");
        ((Map)s.peek()).put("filter",s.push(new ArrayList(1)));
        ((ArrayList)s.peek()).add("com.nd.sdp.android.coursev5.mvp.detail.CourseV5MvpActivity.coursev5.Provider.filter");
        // This closes the second provider's filter list, so "anClass" goes into that provider map.
        s.pop();
        ((Map)s.peek()).put("anClass", "DownloadCourseDataProvider");
        // This closes the second provider map. The pop after it closes the providers list, leaving
        // only a_map on the stack.
        s.pop();
        s.pop();
    }


    /**
     * Fills the given map with the build entry of the apf-permission component.
     */
    private void func_166(Map<String, Object> a_map) {
        Stack<Object> s=new Stack();
        s.push(a_map);
        ((Map)s.peek()).put("component", s.push(new LinkedHashMap(2)));
        ((Map)s.peek()).put("name", "apf-permission");
        ((Map)s.peek()).put("namespace", "com.nd.sdp.component");
        s.pop();
        ((Map)s.peek()).put("create", "20210607");

        ((Map)s.peek()).put("event", s.push(new LinkedHashMap(0)));
        s.pop();


        ((Map)s.peek()).put("version", "release");
        ((Map)s.peek()).put("properties", s.push(new LinkedHashMap(3)));
        ((Map)s.peek()).put("is_open_receive_boot_completed_permission", "true");
        ((Map)s.peek()).put("lazy_init_android", "true");
        ((Map)s.peek()).put("lazy_init_ios", "true");
        s.pop();
    }



}
