package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Each builder method fills one component's configuration into the map it is given. The map or
// list being filled is on top of the stack; stack.get(stack.size() - 2) is the container it goes into.
public class G_zhCN_components_build implements IJsonListCreator {


    /**
     * Writes one component entry for "videolivepush" into obj, adding component, create, event,
     * version, properties and providers in that order. Nested maps are LinkedHashMaps, so their
     * keys iterate in the order they are put. A second put of the same key in one map would
     * replace the earlier value.
     */
    private void func_96(Map<String, Object> obj) {
        // The stack is local, so each call starts empty and nothing is shared between builder
        // methods or between calls.
        Stack<Object> stack = new Stack<>();
        // obj stays at the bottom for the whole method, and every top-level key lands in it
        // whenever the stack is back to size 1.
        stack.push(obj);
        {
            // Each nested container is attached to its parent at stack.get(stack.size() - 2)
            // before it is filled through peek(). This order is fine because the parent holds the
            // same reference, so later puts show up in it.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "videolivepush");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            // Popping here returns obj to the top. Without this pop, "create" and every key after
            // it would go into the component map.
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171101");
            // An empty map is still attached, so "event" is always present even when no handlers
            // exist. The argument 0 is only an initial capacity, not a limit.
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 10 matches the ten keys put below, but it is only a sizing hint, so
            // adding or removing a key needs no change here. All values are strings, including
            // numbers and flags such as "800" and "true". The "event" key inside properties holds
            // a string and is separate from the component-level "event" map.
            stack.push(new LinkedHashMap<String, Object>(10));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_message_count_limit", "800");
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_enable", "true");
                ((Map<Object,Object>)stack.peek()).put("vlpc_support_org_quarantine", "false");
                ((Map<Object,Object>)stack.peek()).put("vlpc_visitor_nickname_prefix", "游客");
                ((Map<Object,Object>)stack.peek()).put("vlpc_chatroom_member_account_interval", "120000");
                ((Map<Object,Object>)stack.peek()).put("event", "broadcast_apply_success");
                ((Map<Object,Object>)stack.peek()).put("vlpc_share_enable", "false");
                ((Map<Object,Object>)stack.peek()).put("vlpc_debug", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            // properties must be popped before providers is pushed, or providers would end up
            // nested inside properties.
            stack.pop();
            // providers is a list, so its children are appended with add rather than put. Each
            // cast on stack.get(stack.size() - 2) must match the parent's real type, or a
            // ClassCastException is thrown.
            stack.push(new ArrayList<Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("providers", stack.peek());
            {
                // Each provider is a map holding a name and a filter list, and the providers list
                // keeps them in insertion order.
                stack.push(new LinkedHashMap<String, Object>(2));
                ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<Object,Object>)stack.peek()).put("name", "com.nd.social.videolivepush.provider_inject_menu");
                    // filter is a list of class-name strings; here it holds one entry.
                    stack.push(new ArrayList<Object>(1));
                    ((Map<Object,Object>)stack.get(stack.size() - 2)).put("filter", stack.peek());
                    {
                        ((ArrayList<Object>)stack.peek()).add("com.nd.sdp.component.videolive.GetLivePublishActionMenuItem");
                    }
                    // The pops unwind in reverse order of the pushes: filter, then the provider
                    // map, then the providers list.
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
        }
        // This final pop empties the stack. Pushes and pops must balance, and one extra pop would
        // throw EmptyStackException from java.util.Stack.
        stack.pop();
    }

    /**
     * Same layout as func_96, but without providers, so the properties pop is the last step before
     * obj is popped.
     */
    private void func_97(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "timepicker");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20170831");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 2 matches the two lazy_init flags below.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_98(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "ui-universal-popup");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171206");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Only lazy_init_android is set here; no lazy_init_ios key is written for this
            // component.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_99(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "monet-glide");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171023");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_100(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "appfontcomponent");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180919");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // properties is popped before providers is pushed, as in func_96.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
            stack.push(new ArrayList<Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("providers", stack.peek());
            {
                // For this component the provider name and its single filter entry are the same
                // class name.
                stack.push(new LinkedHashMap<String, Object>(2));
                ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                {
                    ((Map<Object,Object>)stack.peek()).put("name", "com.nd.sdp.component.appfontcomponent.ComponentLaunched");
                    stack.push(new ArrayList<Object>(1));
                    ((Map<Object,Object>)stack.get(stack.size() - 2)).put("filter", stack.peek());
                    {
                        ((ArrayList<Object>)stack.peek()).add("com.nd.sdp.component.appfontcomponent.ComponentLaunched");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
        }
        stack.pop();
    }

    /**
     * Unlike the builders with an empty event map, this one fills "event". Each key names an event
     * and maps to a list of handler maps.
     */
    private void func_101(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "iappay");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180904");
            // The capacity 1 matches the single event name put below.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            {
                // The list's entries are maps, each holding the receiving component, a handler
                // string and a sync string.
                stack.push(new ArrayList<String>(1));
                ((Map<Object,Object>)stack.get(stack.size() - 2)).put("handler_badget_start_event", stack.peek());
                {
                    // The capacity 3 matches component, handler and sync.
                    stack.push(new LinkedHashMap<String, Object>(3));
                    ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                    {
                        // The nested "component" repeats the same name and namespace as the
                        // top-level component of this entry.
                        stack.push(new LinkedHashMap<String, Object>(2));
                        ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
                        {
                            ((Map<Object,Object>)stack.peek()).put("name", "iappay");
                            ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                        }
                        // Popping back to the handler map makes handler and sync siblings of
                        // component instead of keys inside it.
                        stack.pop();
                        ((Map<Object,Object>)stack.peek()).put("handler", "ios://receive_event_tab_badget_start");
                        ((Map<Object,Object>)stack.peek()).put("sync", "1");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            // This closes the event map, which puts obj back on top for "version".
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_102(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "lecture-management2");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "19700101");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Here both lazy_init flags are "false", and a separate "lazy" key is also written.
            stack.push(new LinkedHashMap<String, Object>(3));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_103(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "e101-accesscfg");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180424");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 4 matches the two rbac keys and the two lazy_init flags.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("rbac_res_codes", "elearning.mob.access_elearning");
                ((Map<Object,Object>)stack.peek()).put("rbac_cmp_name", "elearning");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_104(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "reportsdk");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171124");
            // Same event structure as func_101: one event name mapped to a one-element list of
            // handler maps.
            stack.push(new LinkedHashMap<String, Object>(1));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            {
                stack.push(new ArrayList<String>(1));
                ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event_send_open_tab_activity", stack.peek());
                {
                    // The capacity 4 matches component, handler, sync and anClass. This handler
                    // map carries anClass in addition to the three keys used in func_101.
                    stack.push(new LinkedHashMap<String, Object>(4));
                    ((ArrayList<Object>)stack.get(stack.size() - 2)).add(stack.peek());
                    {
                        stack.push(new LinkedHashMap<String, Object>(2));
                        ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
                        {
                            ((Map<Object,Object>)stack.peek()).put("name", "reportsdk");
                            ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                        }
                        // Popping back here makes handler, sync and anClass land beside component
                        // rather than inside it.
                        stack.pop();
                        ((Map<Object,Object>)stack.peek()).put("handler", "QC_UploadData");
                        ((Map<Object,Object>)stack.peek()).put("sync", "1");
                        ((Map<Object,Object>)stack.peek()).put("anClass", "com.scandiaca.maf.sdp.OnPostDataEventHandler");
                    }
                    stack.pop();
                }
                stack.pop();
            }
            // This closes the event map, leaving obj on top for "version".
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 5 matches the five keys below. This component sets lazy_init_android to
            // "false" and writes no lazy_init_ios key.
            stack.push(new LinkedHashMap<String, Object>(5));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("QualityReportDebug", "false");
                ((Map<Object,Object>)stack.peek()).put("qc_android_debug", "false");
                ((Map<Object,Object>)stack.peek()).put("qc_default_server_url", "https://qc-report-collection.example/v1");
                ((Map<Object,Object>)stack.peek()).put("qc_report_immediately", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_105(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "apm-suite");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180927");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 5 matches the three apm_support flags plus the two lazy_init flags.
            stack.push(new LinkedHashMap<String, Object>(5));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("apm_support_loadcost_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("apm_support_block_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("apm_support_network_monitor", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_106(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "qcapplanuchsdkbiz");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180516");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The two lazy_init flags differ here: "true" for Android and "false" for iOS.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_107(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "qc-block-component");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20180905");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 4 matches the two block_threshold keys and the two lazy_init flags. The
            // thresholds are separate string values per platform.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("block_threshold_android", "5000");
                ((Map<Object,Object>)stack.peek()).put("block_threshold_ios", "300");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "false");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_108(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "networkmonitorservercomponent");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20171113");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // Only Android keys are written here: three client switches and lazy_init_android.
            stack.push(new LinkedHashMap<String, Object>(4));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("android_urlConnectionEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("android_httpClientEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("android_okHttpEnable", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_109(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            // This entry uses a different namespace from the builders above, so a lookup by name
            // alone would not tell it apart from one keyed by name and namespace.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "apf-ci");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20190104");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // The capacity 8 matches the eight keys put below.
            stack.push(new LinkedHashMap<String, Object>(8));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("variables_local_h5_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_android_plugin_build_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_react_widget_builder_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("variables_is_apf_ci_debug", "");
                ((Map<Object,Object>)stack.peek()).put("config_tip", "");
                ((Map<Object,Object>)stack.peek()).put("variables_react_builder_close_cache", "");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_110(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "js-build-tool");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.app.factory.build");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20190104");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            // lazy_init_android is "false" and lazy_init_ios is "true" here, the reverse of
            // func_106 and func_107.
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "false");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }

    private void func_111(Map<String, Object> obj) {
        Stack<Object> stack = new Stack<>();
        stack.push(obj);
        {
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("component", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("name", "countryselect");
                ((Map<Object,Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
            }
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("create", "20181205");
            stack.push(new LinkedHashMap<String, Object>(0));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("event", stack.peek());
            stack.pop();
            ((Map<Object,Object>)stack.peek()).put("version", "release");
            stack.push(new LinkedHashMap<String, Object>(2));
            ((Map<Object,Object>)stack.get(stack.size() - 2)).put("properties", stack.peek());
            {
                ((Map<Object,Object>)stack.peek()).put("lazy_init_android", "true");
                ((Map<Object,Object>)stack.peek()).put("lazy_init_ios", "true");
            }
            stack.pop();
        }
        stack.pop();
    }
}
