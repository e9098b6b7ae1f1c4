package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private method writes one component's configuration into the map it is handed. The keys are
 * "component", "create", "event", "version", "properties" and, for some components, "providers".
 * Every leaf value is a String, so flags such as "true" or "1" must be parsed by whoever reads
 * them. put replaces any of these keys the caller's map already holds.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    // 构建 userlibrary 模块
    private void func_112(Map<String, Object> map) {

        // The stack mirrors the nesting depth: its top is always the container being filled. Every
        // push of a new map or list is matched by a pop once that container is complete, so the
        // parent is back on top before the next sibling key is written. The stack is local, so
        // calls share no state. A null map fails with NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();

        // The caller's map is at the bottom of the stack and is the only element left after the
        // last pop.
        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            // The child is attached to its parent right after the push and filled afterwards. This
            // works because put stores the reference, so later writes show up inside the parent.
            // The capacity 2 matches the two keys written below and is only a sizing hint, not a
            // limit.
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "userlibrary");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            // Popping here puts the root map back on top. Without it, the next peek would return
            // the component map and the following keys would land inside "component".
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                // create is stored as a String of digits; nothing here parses it.
                p.put("create", "20170926");
            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            // LinkedHashMap keeps insertion order, so the events come out in the order they are
            // put below: relogin_falg_event, uc_on_login_success, event_send_open_tab_activity.
            stack.push(new LinkedHashMap<>(3));
            p.put("event", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                // Each event key maps to a list of handler entries; this list holds one entry.
                stack.push(new ArrayList<>(1));
                _p.put("relogin_falg_event", stack.peek());

                {
                    // The cast relies on the push just above. If a pop were dropped or added, the
                    // top would be a map and this cast would throw ClassCastException.
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    __p.add(stack.peek());

                    {
                        // A handler entry names its own component; here it repeats the outer name
                        // and namespace.
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        // After the pop above, the handler entry is on top again, so handler, sync
                        // and anClass sit beside "component" in the same map.
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "relogin_falg_event");
                        }
                        {
                            // sync is the String "1", not a number or a boolean.
                            ___p.put("sync", "1");
                        }
                        {
                            ___p.put("anClass", "com.erp.service.CloudPersonHandlerImpl");
                        }
                    }
                    // Pops the handler entry, leaving the event's list on top.
                    stack.pop();

                }
                // Pops the list, leaving the "event" map on top for the next event key.
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("uc_on_login_success", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "uc_on_login_success");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                        {
                            ___p.put("anClass", "com.erp.service.CloudPersonHandlerImpl");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("event_send_open_tab_activity", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    // Capacity 3 because this entry has no anClass, unlike the two entries above.
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "userlibrary");
                            }
                            {
                                ____p.put("namespace", "com.nd.erp");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "openTab");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
        }
        stack.pop();
        {
            // p is read before the push below, so it still refers to the root map while
            // stack.peek() returns the new properties map.
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(6));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("cloudServer", "false");
                    }
                    {
                        // An empty String is stored, so the key is present even though the value
                        // is empty.
                        _p.put("DebugEnvType", "");
                    }
                    {
                        _p.put("isSyncCloudOrg", "true");
                    }
                    {
                        _p.put("isWorkId", "true");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                // Pops properties; only the root map remains on the stack.
                stack.pop();

            }
        }
    }

    // 构建 erp 模块
    private void func_113(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ERP");
                }
                {
                    _p.put("namespace", "com.nd.social");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170104");
            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            // Two event keys follow, matching the capacity hint.
            p.put("event", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                // A key containing "/" is an ordinary map key here.
                _p.put("com.nd.social.ERP/fastHandleOrder", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "ERP");
                            }
                            {
                                ____p.put("namespace", "com.nd.social");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "ios://method_FastHandleOrder");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                stack.push(new ArrayList<>(1));
                _p.put("im_send_get_user_phone_number_event", stack.peek());

                {
                    final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(3));
                    __p.add(stack.peek());

                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(2));
                        ___p.put("component", stack.peek());

                        {
                            final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                            {
                                ____p.put("name", "ERP");
                            }
                            {
                                ____p.put("namespace", "com.nd.social");
                            }
                        }
                        stack.pop();

                    }
                    {
                        final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                        {
                            ___p.put("handler", "ios://handle_get_user_phone_number_method");
                        }
                        {
                            ___p.put("sync", "1");
                        }
                    }
                    stack.pop();

                }
                stack.pop();

            }
        }
        stack.pop();
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Ten entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(10));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("app_key", "YOUR_APP_KEY");
                    }
                    {
                        _p.put("isOpenMoreTool", "true");
                    }
                    {
                        _p.put("isBrameTra", "false");
                    }
                    {
                        _p.put("isSetting", "true");
                    }
                    {
                        _p.put("showCreateAffairEnter", "true");
                    }
                    {
                        // Stored as a String, not an int.
                        _p.put("uid_of_ai_msg_subscription", "777799");
                    }
                    {
                        _p.put("menu_title_bar", "task");
                    }
                    {
                        _p.put("isDisplaySmallRedDot", "true");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
            {
                // "providers" is a list of provider maps. Each provider has a name and a "filter"
                // list of strings.
                stack.push(new ArrayList<>(2));
                p.put("providers", stack.peek());

                {
                    final ArrayList<Object> _p = (ArrayList<Object>) stack.peek();
                    stack.push(new LinkedHashMap<>(4));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.social.ERP.AIManagerSubscribePageProvider");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    ___p.add("com.nd.sdp.android.im.filter.p2p.setting");
                                }
                            }
                            stack.pop();

                        }
                        {
                            __p.put("anClass", "AIManagerSubscriberProvider");
                        }
                        {
                            __p.put("iosClass", "ERPAIManagerSubscribePageProvider");
                        }
                    }
                    // Pops the first provider. The list is on top again, and _p still refers to
                    // it, so the next provider is appended to the same list.
                    stack.pop();

                    // Capacity 3 because this provider has no iosClass key, unlike the first.
                    stack.push(new LinkedHashMap<>(3));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.erp.phone.provider");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    ___p.add("com.nd.erp.phone.filter");
                                }
                            }
                            stack.pop();

                        }
                        {
                            __p.put("anClass", "com.erp.android.provider.PersonPhoneProvider");
                        }
                    }
                    stack.pop();

                }
            }
            // Pops the providers list; only the root map remains.
            stack.pop();

        }
    }

    // 构建 receiver 模块
    private void func_114(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "receiver");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170912");
            }
            {
                // An empty event map is still put, so the "event" key is present with no entries.
                // It is popped straight away because nothing is added.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
            {
                // One provider follows.
                stack.push(new ArrayList<>(1));
                p.put("providers", stack.peek());

                {
                    final ArrayList<Object> _p = (ArrayList<Object>) stack.peek();
                    // This provider holds only name and filter, so capacity 2.
                    stack.push(new LinkedHashMap<>(2));
                    _p.add(stack.peek());

                    {
                        final Map<String, Object> __p = (Map<String, Object>) stack.peek();

                        {
                            __p.put("name", "com.nd.erp.groupselect");
                        }
                        {
                            stack.push(new ArrayList<>(1));
                            __p.put("filter", stack.peek());

                            {
                                final ArrayList<Object> ___p = (ArrayList<Object>) stack.peek();

                                {
                                    // The single filter value is the same string as the provider
                                    // name above.
                                    ___p.add("com.nd.erp.groupselect");
                                }
                            }
                            stack.pop();

                        }
                    }
                    stack.pop();

                }
            }
            // Pops providers; only the root map remains.
            stack.pop();

        }
    }

    // 构建 todo 模块
    private void func_115(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "todo");
                }
                {
                    _p.put("namespace", "com.nd.erp");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20170116");
            }
            {
                // One event key follows.
                stack.push(new LinkedHashMap<>(1));
                p.put("event", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    // The event key contains "/" and is stored as a plain key.
                    _p.put("com.nd.erp.todo/fastHandleOrder", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "todo");
                                }
                                {
                                    ____p.put("namespace", "com.nd.erp");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "ios://method_FastHandleOrder");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
            }
            // Pops the "event" map, so version and properties go to the root map.
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Eleven entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(11));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("cloudServer", "false");
                    }
                    {
                        _p.put("openProjectBelong", "false");
                    }
                    {
                        _p.put("imFastOrderCmpToERPTodo", "false");
                    }
                    {
                        // An empty String is stored; the key is still present.
                        _p.put("serverUrl", "");
                    }
                    {
                        _p.put("isUseIMSelectUser", "true");
                    }
                    {
                        _p.put("openDivideTask", "false");
                    }
                    {
                        _p.put("openOfftenSource", "false");
                    }
                    {
                        _p.put("isDisplaySmallRedDot", "true");
                    }
                    {
                        _p.put("openAffairs", "false");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 download-manager 模块
    private void func_116(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "download-manager");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20181116");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 el-router 模块
    private void func_117(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "el-router");
                }
                {
                    _p.put("namespace", "com.nd.edu.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190117");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Four entries follow, matching the capacity hint.
                stack.push(new LinkedHashMap<>(4));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("router_switch", "false");
                    }
                    {
                        _p.put("is_open_limit_flow", "false");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 app-market-biz 模块
    private void func_118(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "app-market-biz");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20171229");
            }
            {
                // Three event keys follow. Each maps to a one-entry handler list that points back
                // to app-market-biz.
                stack.push(new LinkedHashMap<>(3));
                p.put("event", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_DOWNLOAD_APP", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_DOWNLOAD_APP");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_CHECK_APP_INSTALLED", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_CHECK_APP_INSTALLED");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();
                    stack.push(new ArrayList<>(1));
                    _p.put("APP_MARKET_EVENT_OPEN_APP", stack.peek());

                    {
                        final ArrayList<Object> __p = (ArrayList<Object>) stack.peek();
                        stack.push(new LinkedHashMap<>(3));
                        __p.add(stack.peek());

                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();
                            stack.push(new LinkedHashMap<>(2));
                            ___p.put("component", stack.peek());

                            {
                                final Map<String, Object> ____p = (Map<String, Object>) stack.peek();

                                {
                                    ____p.put("name", "app-market-biz");
                                }
                                {
                                    ____p.put("namespace", "com.nd.sdp.component");
                                }
                            }
                            stack.pop();

                        }
                        {
                            final Map<String, Object> ___p = (Map<String, Object>) stack.peek();

                            {
                                ___p.put("handler", "not-ios://APP_MARKET_EVENT_OPEN_APP");
                            }
                            {
                                ___p.put("sync", "1");
                            }
                        }
                        stack.pop();

                    }
                    stack.pop();

                }
            }
            // Pops the "event" map, so version and properties go to the root map.
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(3));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        // An empty String is stored; the key is still present.
                        _p.put("biz_id", "");
                    }
                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 ui-waterfall-flow 模块
    private void func_119(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ui-waterfall-flow");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "19700101");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Only lazy_init_android is written. This component's properties have no
                // lazy_init_ios key, so a lookup of that key returns null.
                stack.push(new LinkedHashMap<>(1));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 muicontentfilterpanellibrary 模块
    private void func_120(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "muicontentfilterpanellibrary");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20180228");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                // Only lazy_init_android is written. This component's properties have no
                // lazy_init_ios key, so a lookup of that key returns null.
                stack.push(new LinkedHashMap<>(1));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 ui-text-editor 模块
    private void func_121(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "ui-text-editor");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190128");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

    // 构建 text-editor-censor-plugin 模块
    private void func_122(Map<String, Object> map) {

        Stack<Object> stack = new Stack<>();

        stack.push(map);

        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<>(2));
            p.put("component", stack.peek());

            {
                final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                {
                    _p.put("name", "text-editor-censor-plugin");
                }
                {
                    _p.put("namespace", "com.nd.sdp.component");
                }
            }
            stack.pop();

        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("create", "20190215");
            }
            {
                // The empty "event" map is added so the key exists, then popped at once.
                stack.push(new LinkedHashMap<>(0));
                p.put("event", stack.peek());
                stack.pop();

            }
        }
        {
            final Map<String, Object> p = (Map<String, Object>) stack.peek();

            {
                p.put("version", "release");
            }
            {
                stack.push(new LinkedHashMap<>(2));
                p.put("properties", stack.peek());

                {
                    final Map<String, Object> _p = (Map<String, Object>) stack.peek();

                    {
                        _p.put("lazy_init_android", "true");
                    }
                    {
                        _p.put("lazy_init_ios", "true");
                    }
                }
                stack.pop();

            }
        }
    }

}
