package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builder methods fill a nested map structure describing individual components,
 * using an explicit stack to track the current level of nesting.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Writes one component description into componentsJson in place, in key order component,
     * create, event, version, properties. LinkedHashMap keeps that insertion order for anyone
     * iterating the result. A null argument throws NullPointerException at the first put. Keys
     * already present with these names are replaced, not merged.
     */
    private void func_123(Map<String, Object> componentsJson) {

        // The stack index of each container equals its nesting depth: index 0 is componentsJson,
        // index 1 a child of it, and so on. Every push must be matched by a pop before the next
        // sibling or parent key is written. Otherwise stack.get(n) returns the wrong container,
        // and the following cast either fails or writes the values one level too deep.
        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        // The child is attached to its parent before it is filled. The parent holds the same
        // reference, so puts made afterwards through map1 still show up under "component".
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "checkpermission");
        map1.put("namespace", "com.nd.sdp.social.checkpermission");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "19700101");
        // With no event handlers the "event" key is still written, holding an empty map instead of
        // being left out.
        stack.push(new LinkedHashMap<String, Object>(0));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        // The constructor argument is only an initial capacity matching the number of keys put
        // next (1 here). The map still grows if more keys are added, and 0 is valid for an empty
        // map.
        stack.push(new LinkedHashMap<String, Object>(1));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        // Flag values are the string "true", not Boolean, so a reader comparing against
        // Boolean.TRUE will not match.
        map1.put("lazy_init_android", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Same layout as the method above, with three properties instead of one and still an empty
     * event map.
     */
    private void func_124(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "atnd");
        map1.put("namespace", "com.nd.erp");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "20161010");
        stack.push(new LinkedHashMap<String, Object>(0));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(3));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("show_days_off", "true");
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Fills componentsJson with five event names. Each lists two handler entries pointing back at
     * this same component.
     */
    private void func_125(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "el-rescard");
        map1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        // The create value is kept as an eight-digit string exactly as written. Nothing here
        // parses or checks it.
        map0.put("create", "20190704");
        stack.push(new LinkedHashMap<String, Object>(5));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        // The event section goes four levels below componentsJson. Event map (1) holds a list per
        // event name (2), which holds handler entries (3), each with its own component map (4). So
        // stack.get(4) is the deepest index used here.
        stack.push(new ArrayList<Object>(2));
        map1.put("uc_on_login_success", stack.get(2));
        ArrayList<Object> list2 = (ArrayList<Object>) stack.get(2);
        // Every handler entry gets a new component map of its own. Name and namespace are repeated
        // in each entry instead of being shared, so changing one entry never affects another.
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        Map<String, Object> map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        Map<String, Object> map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        // "sync" is stored as the string "1", not as a number.
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("uc_on_logout", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_app_language_changed", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_start_ele_appkey", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("event_ele_reinit_card_data", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "el-rescard");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://doLogInOutStuff");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        // This pop must come before "version" is written so that the remaining keys land in
        // componentsJson (index 0) and not in the event map.
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

    /**
     * Like the methods above, but it also adds a "providers" list after "properties". The event
     * lists do not all hold the same handlers.
     */
    private void func_126(Map<String, Object> componentsJson) {

        Stack<Object> stack = new Stack<Object>();
        stack.push(componentsJson);
        Map<String, Object> map0 = (Map<String, Object>) stack.get(0);
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("component", stack.get(1));
        Map<String, Object> map1 = (Map<String, Object>) stack.get(1);
        map1.put("name", "pointpay");
        map1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("create", "20190806");
        stack.push(new LinkedHashMap<String, Object>(4));
        map0.put("event", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(1));
        map1.put("payment_event_pay_checkout_counter", stack.get(2));
        ArrayList<Object> list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        Map<String, Object> map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        Map<String, Object> map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payCheckoutCounter");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_consume_pay_order", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payConsumeOrderWithouUiPage");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_consume_pay_order");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_consume_pay_certificate", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_consume_pay_certificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payConsumeCertificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.push(new ArrayList<Object>(2));
        map1.put("payment_event_pay_certificate", stack.get(2));
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "not-ios://payCertificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.push(new LinkedHashMap<String, Object>(3));
        list2.add(stack.get(3));
        map3 = (Map<String, Object>) stack.get(3);
        stack.push(new LinkedHashMap<String, Object>(2));
        map3.put("component", stack.get(4));
        map4 = (Map<String, Object>) stack.get(4);
        map4.put("name", "pointpay");
        map4.put("namespace", "com.nd.sdp.component");
        stack.pop();
        map3 = (Map<String, Object>) stack.get(3);
        map3.put("handler", "ios://payment_event_pay_certificate");
        map3.put("sync", "1");
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(2);
        stack.pop();
        map1 = (Map<String, Object>) stack.get(1);
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        map0.put("version", "release");
        stack.push(new LinkedHashMap<String, Object>(2));
        map0.put("properties", stack.get(1));
        map1 = (Map<String, Object>) stack.get(1);
        map1.put("lazy_init_android", "true");
        map1.put("lazy_init_ios", "true");
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
        // "providers" is written last, after "properties", so it comes last in iteration order. It
        // holds three maps, each with a name and a filter list.
        stack.push(new ArrayList<Object>(3));
        map0.put("providers", stack.get(1));
        list2 = (ArrayList<Object>) stack.get(1);
        // Each provider map is sized for its two keys, name and filter.
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        // The provider name is stored as one string. Nothing here splits it at the ':'.
        map3.put("name", "com.nd.sdp.component.payment:CurrencyBalance");
        stack.push(new ArrayList<Object>(0));
        // The filter key is always present even though its list stays empty, so readers get an
        // empty list rather than a missing key.
        map3.put("filter", stack.get(3));
        ArrayList<Object> list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        map3.put("name", "com.nd.sdp.component.payment:coin");
        stack.push(new ArrayList<Object>(0));
        map3.put("filter", stack.get(3));
        list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        stack.push(new LinkedHashMap<String, Object>(2));
        list2.add(stack.get(2));
        map3 = (Map<String, Object>) stack.get(2);
        map3.put("name", "com.nd.sdp.component.payment:point");
        stack.push(new ArrayList<Object>(0));
        map3.put("filter", stack.get(3));
        list3 = (ArrayList<Object>) stack.get(3);
        stack.pop();
        map3 = (Map<String, Object>) stack.get(2);
        stack.pop();
        list2 = (ArrayList<Object>) stack.get(1);
        // Popping the providers list leaves only componentsJson on the stack, so the method ends
        // at depth 0, as every method in this class does.
        stack.pop();
        map0 = (Map<String, Object>) stack.get(0);
    }

}
