package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds configuration data as a tree of LinkedHashMap and ArrayList that mirrors a JSON document.
 * Maps stand for objects and lists for arrays, and every leaf value is a String. LinkedHashMap
 * keeps insertion order, so keys appear in the order the code puts them.
 */
public class G_zhCN_components_build implements IJsonListCreator {



    // Fills the elearning-course entry: its event handler lists and its properties.
    private void func_31(Map<String, Object> root) {
        // The top of this stack is always the container that the next put or add writes into.
        // Stack.push returns the object it pushed, so put(key, level.push(child)) stores the child
        // in the parent and makes the child current, both in one expression. This works only
        // because Java evaluates the receiver, level.peek(), before the argument. That receiver is
        // still the parent when the push runs. If the push were moved into its own statement ahead
        // of the peek, each child would be written into itself instead of its parent.
        Stack<Object> level = new Stack<>();
        // The root sits at the bottom of the stack and is never popped. It must be non-null and
        // support put, or the first write fails. The root keys component, create, event, version
        // and properties are replaced if the map already holds them.
        level.push(root);
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This closes the root's own component map, leaving the root on top again, so create and
        // event are written into the root. The event map is created with capacity 42, which equals
        // the number of distinct event keys put into it below. The capacity is only a sizing hint:
        // adding more keys grows the map rather than failing.
        level.pop();
        ((Map<String, Object>) level.peek()).put("create", "20180816");
        ((Map<String, Object>) level.peek()).put("event", level.push(new LinkedHashMap<String, Object>(42)));
        ((Map<String, Object>) level.peek()).put("smartlink_generate_link_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // When this pop runs, the stack holds five containers: root, event map, handler list,
        // handler entry and component map. Popping the component map leaves the entry on top, so
        // handler and sync become siblings of component. That gives three keys, matching the
        // entry's capacity of 3. Every entry gets a fresh component map with the same name and
        // namespace, so no two entries share a map instance.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://smartlinkGenerateLinkResult");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This pop closes the event's handler list, so the event map is on top again for the next
        // key. Every single-handler event follows the same pattern: three pushes (list, entry,
        // component) and three pops, at the component, entry and list. If one pop is missing here,
        // the list stays on top and the next cast to Map throws ClassCastException. If there is
        // one pop too many, the next event key lands in the root instead of the event map. The
        // next list is declared with element type Object while the others use LinkedHashMap.
        // Generics are erased at runtime, so both are plain ArrayLists, and the cast to
        // ArrayList<Object> only needs an ArrayList.
        level.pop();
        ((Map<String, Object>) level.peek()).put("ELENROLL_PriceInfo_Refreshed", level.push(new ArrayList<Object>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://enrollPriceInfoRefreshed");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the ELENROLL_PriceInfo_Refreshed list. From here each event again uses a
        // list declared with element type LinkedHashMap, but the runtime behavior is the same.
        level.pop();
        ((Map<String, Object>) level.peek()).put("hycl_course_pushExamViewWithEntity", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://hycl_course_pushExamViewWithEntity");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_biz_view_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler suffix does not match this event key. The key and the handler string are
        // independent literals, so a rename must touch both.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_getCellCourseNoteView");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_go_cer_tab", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://goCerTabEvent");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("business_course_user_add_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_businessCourseUserAddResult");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("uc_on_logout", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://uc_on_logout");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("add_note_top_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://add_note_top_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("user_course_progress_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_userCourseProgressChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The closing pop for this second entry is at 131, and 132 then closes the list.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://user_course_progress_change");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // Both entries are in place, so this pop closes the list and returns to the event map.
        level.pop();
        ((Map<String, Object>) level.peek()).put("ELENROLL_STATE_CHANGE", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://enrollStateChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This second ELENROLL_STATE_CHANGE entry closes its component here, then its entry at
        // 149, and its list at 150.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ELENROLL_STATE_CHANGE");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the two-entry ELENROLL_STATE_CHANGE list, and the next event key goes into
        // the event map.
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_add_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_add_course");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_SWITCH_TAB_TO_CATALOG", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_SWITCH_TAB_TO_CATALOG");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_NOTIFY_ENROLL_BECOME_CADET", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_NOTIFY_ENROLL_BECOME_CADET");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("uc_on_login_success", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://uc_on_login_success");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("elearn_document_progress_changed", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_documentProgressChanged");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("CECT_DOWNLOAD_CENTER_CUSTOM_PLAY_RESOURCE", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://cectDownloadCenterCustomPlayResource");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("change_before_action_event", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://change_before_action_event");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_add_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler differs in form from the event key my_note_add_course. Both are plain
        // strings stored as they appear.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_getAddCourseNoteView");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("user_course_activity_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(2)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://user_course_activity_change");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This second entry closes its component map here. Its own entry closes at 247, and the
        // shared list closes at 248.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_userCourseActivityChange");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the two-entry user_course_activity_change list. Every list after this one
        // holds a single handler.
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_BOOT_COMPLETE", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_BOOT_COMPLETE");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("elearn_video_progress_changed", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_videoProgressChanged");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("all_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://all_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_SWITCH_TAB_TO_CTF", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_SWITCH_TAB_TO_CTF");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_delete_course", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_delete_course");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_exam_bottom_button_change", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // Both this handler string and its event key are stored verbatim. Nothing in this method
        // derives one from the other, so each has to be edited on its own.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_button");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("business_course_isUserCanRepley", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://business_course_isUserCanRepley");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_time_table_change_course_time", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_time_table_change_course_time");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("EVENT_PRE_DOWNLOAD_ALL", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://EVENT_PRE_DOWNLOAD_ALL");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("all_course_my_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://all_course_my_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_elecertificate_go_chapter_tab", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // The handler names differ between the two elearning certificate tab events. Each entry is
        // keyed by its event name, and the handler is stored as a literal string.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_cerChooseSelf");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("edit_note_top_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://edit_note_top_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_get_enroll_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://event_handler_enroll_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("smartlink_generate_qrcode_image_result", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        // This key's handler string does not repeat the event name. The handler value is taken
        // exactly as written, so changing one side does not rename the other.
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://smartlinkGenerateLinkFailed");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_e_vr_learning_project", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://event_e_vr_learning_project");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_EXERCISE_SUBMIT", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_EXERCISE_SUBMIT");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("event_e101_appraisal_save_success", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_updateEvalution");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("Event_ElearnExam_SaveUserAnswer", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "ios://receiveEventHandler_SaveUserAnswer");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        level.pop();
        ((Map<String, Object>) level.peek()).put("ele.measure.ON_EXERCISE_START", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://ele.measure.ON_EXERCISE_START");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This key differs from my_note_biz_view_course, set near the top, only by its suffix, so
        // both entries exist side by side. Map.put with a key that already exists replaces the
        // whole handler list. Any extra handler for an existing event has to be added inside that
        // event's list block, not as a second put.
        level.pop();
        ((Map<String, Object>) level.peek()).put("my_note_biz_view_course_biz_view", level.push(new ArrayList<LinkedHashMap<String, Object>>(1)));
        ((ArrayList<Object>) level.peek()).add(level.push(new LinkedHashMap<String, Object>(3)));
        ((Map<String, Object>) level.peek()).put("component", level.push(new LinkedHashMap<String, Object>(2)));
        ((Map<String, Object>) level.peek()).put("name", "elearning-course");
        ((Map<String, Object>) level.peek()).put("namespace", "com.nd.sdp.component");
        level.pop();
        ((Map<String, Object>) level.peek()).put("handler", "not-ios://my_note_biz_view_course_biz_view");
        ((Map<String, Object>) level.peek()).put("sync", "1");
        level.pop();
        // This closes the last handler list, leaving the event map on top. The next pop is what
        // lets version reach the root.
        level.pop();
        // This pop closes the event map, so version and properties go into the root. All property
        // values are strings, such as "false", "true" and "0", not Boolean or Integer. Readers
        // have to parse them. The properties map has capacity 12, matching its twelve keys.
        level.pop();
        ((Map<String, Object>) level.peek()).put("version", "release");
        ((Map<String, Object>) level.peek()).put("properties", level.push(new LinkedHashMap<String, Object>(12)));
        ((Map<String, Object>) level.peek()).put("open_auto_download", "false");
        ((Map<String, Object>) level.peek()).put("course_id", "");
        ((Map<String, Object>) level.peek()).put("UIStyle", "0");
        ((Map<String, Object>) level.peek()).put("enable_coverImage_blurred", "false");
        ((Map<String, Object>) level.peek()).put("device_mode", "0");
        ((Map<String, Object>) level.peek()).put("video_check_position", "true");
        ((Map<String, Object>) level.peek()).put("courseId", "");
        ((Map<String, Object>) level.peek()).put("enable_screen_capture", "true");
        ((Map<String, Object>) level.peek()).put("default_tab", "0");
        ((Map<String, Object>) level.peek()).put("showSectionIndex", "false");
        ((Map<String, Object>) level.peek()).put("lazy_init_android", "true");
        ((Map<String, Object>) level.peek()).put("lazy_init_ios", "true");
        // This closes the properties map and returns to the root.
        level.pop();
        // After the balanced pushes and pops above, the stack holds only the root, and peek
        // returns it. If the method ever popped more times than it pushed, peek would throw
        // EmptyStackException here, and the same would happen at any earlier peek.
        level.peek();
    }
}
