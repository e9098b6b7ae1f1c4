package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds nested component descriptor maps by pushing and popping them
 * on a stack.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Fills build with the descriptor for component "train" in namespace com.nd.elearning, adding
     * the keys component, create, event, version and properties in that order. Map.put replaces
     * any value already stored under these keys, so build must be a mutable map.
     */
    private void func_28(Map<String, Object> build) {
        // Rule for the whole method: build stays at the bottom, and the top is the container being
        // filled. Every push needs a matching pop before the parent is read again. A missing or
        // extra pop makes a later (Map) or (ArrayList) cast throw ClassCastException.
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        // The capacity of 2 fits the name and namespace entries. It is only a sizing hint; more
        // keys can still be added.
        stack.push(new LinkedHashMap(2));
        // The child is attached before it is filled. The parent holds the same reference, so the
        // puts that follow show up through build.
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "train");
        mp1.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 6 matches the six event keys below. LinkedHashMap keeps insertion order,
        // so reordering these blocks changes the order of the event keys in the output.
        stack.push(new LinkedHashMap(6));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        // Each event maps to a list holding exactly one handler map.
        stack.push(new ArrayList(1));
        mp0.put("event_get_enroll_view", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        // A handler map has three keys: component, handler and sync. Its component repeats the
        // owning component's name and namespace.
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "train");
        mp2.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_enroll_view");
        // Flags are stored as the strings "1", "true" and "false", not as booleans or numbers, so
        // readers must compare them as strings.
        mp0.put("sync", "1");
        // Popping the handler map puts the list back on top.
        stack.pop();
        as0 = (ArrayList) stack.peek();
        // Popping the list puts the event map back on top, ready for the next event key.
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_exam_bottom_button_change", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "train");
        mp3.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_button");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_chapter_tab", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "train");
        mp4.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_CerChooseSelf");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elearning_course_studied", stack.peek());
        ArrayList as3 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as3.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("name", "train");
        mp5.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_course_studied");
        mp0.put("sync", "1");
        stack.pop();
        as3 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_cer_tab", stack.peek());
        ArrayList as4 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as4.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp6 = (Map) stack.peek();
        mp6.put("name", "train");
        mp6.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://goCerTabEvent");
        mp0.put("sync", "1");
        stack.pop();
        as4 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_e101_appraisal_save_success", stack.peek());
        ArrayList as5 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as5.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp7 = (Map) stack.peek();
        mp7.put("name", "train");
        mp7.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_evaluate");
        mp0.put("sync", "1");
        stack.pop();
        as5 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and leaves only build on the stack, so version and
        // properties become top-level keys.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp8 = (Map) stack.peek();
        // The lazy_init values for both platforms are "true" here. In func_29 and func_30, Android
        // is "false".
        mp8.put("lazy_init_android", "true");
        mp8.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
    }

    /**
     * Fills build with the descriptor for component "exam-center" in namespace com.nd.elearning.
     * It has the same layout as func_28, but with three events, and lazy_init_android is "false".
     */
    private void func_29(Map<String, Object> build) {
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "exam-center");
        mp1.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 3 matches the three event keys below.
        stack.push(new LinkedHashMap(3));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        // The same event key also appears in func_28 with a different component in its handler
        // entry. Each descriptor is built into its own build map, so neither overwrites the other.
        mp0.put("event_elecertificate_exam_bottom_button_change", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "exam-center");
        mp2.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_button");
        mp0.put("sync", "1");
        stack.pop();
        as0 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_go_chapter_tab", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "exam-center");
        mp3.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_certificate_scroll_up");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_elecertificate_check_cer_can_apply_without_alert", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "exam-center");
        mp4.put("namespace", "com.nd.elearning");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://receiveEventHandler_can_apply_certificate");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and returns to build for version and properties.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("lazy_init_android", "false");
        mp5.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
    }

    /**
     * Fills build with the descriptor for component "elearn-enroll" in namespace
     * com.nd.sdp.component: ten events, version, properties and a providers list.
     */
    private void func_30(Map<String, Object> build) {
        Stack stack = new Stack();
        stack.push(build);
        Map mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp1 = (Map) stack.peek();
        mp1.put("name", "elearn-enroll");
        mp1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("create", "20180816");
        // The capacity of 10 matches the ten event keys below.
        stack.push(new LinkedHashMap(10));
        mp0.put("event", stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        // Event keys are plain map keys and match case-sensitively. Upper-case and lower-case
        // names are kept exactly as written.
        mp0.put("EVENT_NOTIFY_ENROLL_PAY_INFO_VIEW_UPDATE_STATE", stack.peek());
        ArrayList as0 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as0.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp2 = (Map) stack.peek();
        mp2.put("name", "elearn-enroll");
        mp2.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollPayViewUpdateState");
        mp0.put("sync", "1");
        stack.pop();
        as0 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_update_data", stack.peek());
        ArrayList as1 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as1.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp3 = (Map) stack.peek();
        mp3.put("name", "elearn-enroll");
        mp3.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://refreshEnrollStatusView");
        mp0.put("sync", "1");
        stack.pop();
        as1 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_get_promotionAndVIPView", stack.peek());
        ArrayList as2 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as2.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp4 = (Map) stack.peek();
        mp4.put("name", "elearn-enroll");
        mp4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollGetPromotionAndVIPView");
        mp0.put("sync", "1");
        stack.pop();
        as2 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_NOTIFY_ENROLL_PAY_RESULT", stack.peek());
        ArrayList as3 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as3.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp5 = (Map) stack.peek();
        mp5.put("name", "elearn-enroll");
        mp5.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://providerPayResult");
        mp0.put("sync", "1");
        stack.pop();
        as3 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("payct_event_pay_result", stack.peek());
        ArrayList as4 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as4.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp6 = (Map) stack.peek();
        mp6.put("name", "elearn-enroll");
        mp6.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://payct_event_pay_result");
        mp0.put("sync", "1");
        stack.pop();
        as4 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_NOTIFY_ENROLL_BECOME_CADET", stack.peek());
        ArrayList as5 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as5.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp7 = (Map) stack.peek();
        mp7.put("name", "elearn-enroll");
        mp7.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollNotifyBecomeCadet");
        mp0.put("sync", "1");
        stack.pop();
        as5 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_get_view", stack.peek());
        ArrayList as6 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as6.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp8 = (Map) stack.peek();
        mp8.put("name", "elearn-enroll");
        mp8.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://generateEnrollStatusView");
        mp0.put("sync", "1");
        stack.pop();
        as6 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("elenroll_event_prepare_addCarOrBuy", stack.peek());
        ArrayList as7 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as7.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp9 = (Map) stack.peek();
        mp9.put("name", "elearn-enroll");
        mp9.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollPrepareAddCarOrBuy");
        mp0.put("sync", "1");
        stack.pop();
        as7 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("EVENT_CHECK_ENROLL_STATUS_BEFORE_PAY", stack.peek());
        ArrayList as8 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as8.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp10 = (Map) stack.peek();
        mp10.put("name", "elearn-enroll");
        mp10.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://enrollCheckAndEnrollBeforePay");
        mp0.put("sync", "1");
        stack.pop();
        as8 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        stack.push(new ArrayList(1));
        mp0.put("event_load_sessionListEnrollInfo", stack.peek());
        ArrayList as9 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(3));
        as9.add(stack.peek());
        mp0 = (Map) stack.peek();
        stack.push(new LinkedHashMap(2));
        mp0.put("component", stack.peek());
        Map mp11 = (Map) stack.peek();
        mp11.put("name", "elearn-enroll");
        mp11.put("namespace", "com.nd.sdp.component");
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("handler", "ios://event_load_sessionListEnrollInfo");
        mp0.put("sync", "1");
        stack.pop();
        as9 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
        // This pop closes the event map and returns to build.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("version", "release");
        stack.push(new LinkedHashMap(2));
        mp0.put("properties", stack.peek());
        Map mp12 = (Map) stack.peek();
        mp12.put("lazy_init_android", "false");
        mp12.put("lazy_init_ios", "true");
        stack.pop();
        mp0 = (Map) stack.peek();
        // The providers list holds one map with four keys: name, filter, anClass and iosClass.
        // That is why the map below gets a capacity of 4.
        stack.push(new ArrayList(1));
        mp0.put("providers", stack.peek());
        ArrayList as10 = (ArrayList) stack.peek();
        stack.push(new LinkedHashMap(4));
        as10.add(stack.peek());
        mp0 = (Map) stack.peek();
        mp0.put("name", "com.nd.sdp.component.elearn-enroll.provider");
        // The filter is a one-element list of strings. Its single entry is added straight through
        // peek on the next line, so no local is kept for it.
        stack.push(new ArrayList(1));
        mp0.put("filter", stack.peek());
        ((ArrayList) stack.peek()).add("com.nd.sdp.component.elearn-enroll.provider.filter");
        // Popping the filter list puts the provider map back on top for anClass and iosClass.
        stack.pop();
        mp0 = (Map) stack.peek();
        mp0.put("anClass", "com.nd.hy.android.enroll.provider.EnrollProvider");
        mp0.put("iosClass", "ELEnrollProvider");
        // Popping the provider map and then the providers list leaves build alone on the stack
        // when the method returns.
        stack.pop();
        as10 = (ArrayList) stack.peek();
        stack.pop();
        mp0 = (Map) stack.peek();
    }
}
