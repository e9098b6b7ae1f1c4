package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Fills a caller-supplied root map with one component's configuration, built from nested
 * LinkedHashMaps, ArrayLists and String values. Every leaf value is a String, including flags such
 * as "true" and counts such as "1", so readers of the map must parse them. LinkedHashMap keeps
 * insertion order, so the keys come out as component, create, event, version, properties, then
 * providers where present.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Writes the score component: an empty event map and four properties. app_id is present but
     * holds an empty string.
     */
    private void func_150(Map<String, Object> structureList) {
        // The top of the stack is always the container being filled. Each push of a new container
        // is matched by a pop once its entries are written. A push left without its pop, or an
        // extra pop, leaves the wrong object on top, and the next cast of peek() then throws
        // ClassCastException or writes into the wrong level.
        Stack<Object> curStack = new Stack<>();
        // The root sits at the bottom of the stack and is never popped, so when every push is
        // matched the final peek returns structureList itself. A null structureList fails with
        // NullPointerException at the first put. Keys already in the map under the same names are
        // replaced, not merged.
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "score");
        /*4*/        curObj1.put("namespace", "com.nd.social.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20171225");
        // An empty map, rather than a missing key, records that this component declares no events,
        // so the "event" key is present in every method here. A capacity of 0 is valid and only
        // sets the starting table size.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        // The constructor argument is only an initial capacity, matching the four properties
        // below. It does not cap the map, and adding more entries causes no error.
        curStack.push(new LinkedHashMap<String, Object>(4));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("app_id", "");
        /*10*/        curObj3.put("jump_type", "comment");
        /*11*/        curObj3.put("lazy_init_android", "true");
        /*12*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes plugin-setting with two event handlers in the same component. Its properties map
     * carries only the Android lazy-init flag.
     */
    private void func_151(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "plugin-setting");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20171212");
        // Two event names follow, each mapped to a one-element list of handler maps. A second
        // handler for an event would become another list element, kept in insertion order.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        // The list is attached under its event name before the handler map is built into it. The
        // capacity of 1 matches the single handler added.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("event_app_language_changed", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        // Capacity 3 matches the three keys of a handler entry: component, handler and sync. sync
        // holds the string "1", not a number.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        // The new map is added to the list before it is filled. This works because the list holds
        // a reference to the same object, so entries written later through curObj4 show up in the
        // list. Every nested container in this class uses the same attach-then-fill order.
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        // Each handler entry repeats its component's name and namespace in a map of its own,
        // alongside handler and sync. Here they equal the top-level component values. The two
        // copies are kept equal by hand, so a rename must change both.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "plugin-setting");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "languageChange");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("event_send_open_tab_activity", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "plugin-setting");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.android.plugin.setting");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "disposeOpenMainActivity");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*19*/        curObj0.put("version", "release");
        // Only lazy_init_android is written here. Unlike the other components in this class, this
        // one gets no lazy_init_ios key.
        curStack.push(new LinkedHashMap<String, Object>(1));//step 2;
        /*20*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj9 = (Map<String, Object>) curStack.peek();

        /*21*/        curObj9.put("lazy_init_android", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes the grouphistoryfiles component: one event handler, two lazy-init flags, and a
     * "providers" list built after properties.
     */
    private void func_152(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "grouphistoryfiles");
        /*4*/        curObj1.put("namespace", "com.nd.sdp");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20200831");
        // The handler string is stored exactly as written, prefix included; nothing in this class
        // parses it.
        curStack.push(new LinkedHashMap<String, Object>(1));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("event_appsettting_get_cache_info", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "grouphistoryfiles");
        /*10*/        curObj5.put("namespace", "com.nd.sdp");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "ios://receive_event_appsettting_get_cache_info");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*13*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*14*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj6 = (Map<String, Object>) curStack.peek();

        /*15*/        curObj6.put("lazy_init_android", "true");
        /*16*/        curObj6.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        // The providers list holds two maps in order. The first has name, filter and anClass; the
        // second has only name and filter.
        curStack.push(new ArrayList<Object>(2));//step 2;
        /*17*/        curObj0.put("providers", curStack.peek());
        /*start*/        List<Object> curObj7 = (List<Object>) curStack.peek();

        // Capacity 3 covers this provider's three keys: name, filter and anClass.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj7.add(curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*18*/        curObj8.put("name", "com.nd.sdp.net_disk.group_hist.provider");
        // The filter is a one-element list of strings. After it is popped, anClass is put through
        // the local curObj8 rather than peek(), so it lands in the first provider map. That map is
        // also back on top at this point.
        curStack.push(new ArrayList<Object>(1));//step 2;
        /*19*/        curObj8.put("filter", curStack.peek());
        /*start*/        List<Object> curObj9 = (List<Object>) curStack.peek();
        // Both providers carry the same single filter value. Each provider has its own list, so
        // editing one filter does not change the other.
        curObj9.add("com.nd.social.im.GetRecentContactTitleMenuItem");
        /*end:*/         curStack.pop();//step 7 1;

        /*20*/        curObj8.put("anClass", "com.nd.sdp.netdisk.group_his_file.NetDiskGroupHisProvider");
        /*end:*/         curStack.pop();//step 7 1;

        // The second provider has a capacity of 2 because it gets only name and filter, with no
        // anClass.
        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        curObj7.add(curStack.peek());
        /*start*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        /*21*/        curObj10.put("name", "com.nd.sdp.grouphistoryfiles.GetRecentContactTitleMenuItemName");
        // Same shape as the first provider's filter: one string in its own list, popped before the
        // provider map is closed.
        curStack.push(new ArrayList<Object>(1));//step 2;
        /*22*/        curObj10.put("filter", curStack.peek());
        /*start*/        List<Object> curObj11 = (List<Object>) curStack.peek();
        curObj11.add("com.nd.social.im.GetRecentContactTitleMenuItem");
        /*end:*/         curStack.pop();//step 7 1;

        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 2 3;

        /*jobs*/        Map<String, Object> curObj12 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes social3-common: no events, and both lazy-init flags in properties.
     */
    private void func_153(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "social3-common");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20191030");
        // An empty event map, kept so the key is present as in the other methods.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes nduc-selector: no events, and eight selector properties ending with both lazy-init
     * flags.
     */
    private void func_154(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "nduc-selector");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20200422");
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        // Holds eight properties. Numeric settings such as show_org_mode and data_range are
        // strings like the flags, so "0" is a non-empty value, not a missing one.
        curStack.push(new LinkedHashMap<String, Object>(8));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("show_orgs_under_org", "false");
        /*10*/        curObj3.put("show_my_org", "false");
        /*11*/        curObj3.put("show_org_mode", "1");
        /*12*/        curObj3.put("show_area_filter", "false");
        /*13*/        curObj3.put("data_range", "0");
        /*14*/        curObj3.put("show_users_under_org", "true");
        /*15*/        curObj3.put("lazy_init_android", "true");
        /*16*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes elearning-appraise-pro: two event handlers and a fifteen-entry properties map.
     */
    private void func_155(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "elearning-appraise-pro");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20170828");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("APPRAISE_EVENT_NESTED_WJT", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "elearning-appraise-pro");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "not-ios://APPRAISE_EVENT_NESTED_WJT");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "elearning-appraise-pro");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "not-ios://APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 2;

        /*19*/        curObj0.put("version", "release");
        // Holds fifteen properties. Several keys map to a value equal to the key itself. Numeric
        // and boolean settings such as cachedao_expires and censor_enable are stored as strings.
        curStack.push(new LinkedHashMap<String, Object>(15));//step 2;
        /*20*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj9 = (Map<String, Object>) curStack.peek();

        /*21*/        curObj9.put("tenant_id", "");
        /*22*/        curObj9.put("edu_mobileevaluate_evaluate_submit_submit", "edu_mobileevaluate_evaluate_submit_submit");
        /*23*/        curObj9.put("edu_mobileevaluate_vieweval_replay_click", "edu_mobileevaluate_vieweval_replay_click");
        /*24*/        curObj9.put("censor_enable", "false");
        /*25*/        curObj9.put("feedback_code", "");
        /*26*/        curObj9.put("edu_mobileevaluate_vieweval_report_click", "edu_mobileevaluate_vieweval_report_click");
        /*27*/        curObj9.put("edu_mobileevaluate_vieweval_delete_click", "edu_mobileevaluate_vieweval_delete_click");
        /*28*/        curObj9.put("edu_mobileevaluate_vieweval_screen_click", "edu_mobileevaluate_vieweval_screen_click");
        /*29*/        curObj9.put("cachedao_enable", "true");
        /*30*/        curObj9.put("edu_mobileevaluate_vieweval_agree_click", "edu_mobileevaluate_vieweval_agree_click");
        /*31*/        curObj9.put("cachedao_expires", "2592000");
        /*32*/        curObj9.put("censor_highlight_color", "#FF0000");
        /*33*/        curObj9.put("v5ToDetail", "true");
        /*34*/        curObj9.put("lazy_init_android", "true");
        /*35*/        curObj9.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes biz-stepper: no events, and both lazy-init flags in properties.
     */
    private void func_156(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "biz-stepper");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20201009");
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes el-smartlink: seven events, each with one handler in this same component, followed by
     * three properties.
     */
    private void func_157(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "el-smartlink");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20191122");
        // There are seven event names, each with one handler in el-smartlink. The block from
        // pushing the list through its third pop is repeated once per event and must stay balanced
        // as a whole.
        curStack.push(new LinkedHashMap<String, Object>(7));//step 2;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();

        // First event block. Every block in this method has the same list, handler map and
        // component map nesting, and differs only in the event key and the handler string.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*7*/        curObj2.put("smartlink_qrcode_share_item", curStack.peek());
        /*start*/        List<Object> curObj3 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj3.add(curStack.peek());
        /*start*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*8*/        curObj4.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj5 = (Map<String, Object>) curStack.peek();
        /*9*/        curObj5.put("name", "el-smartlink");
        /*10*/        curObj5.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*11*/        curObj4.put("handler", "qrcodeShareItem");
        /*12*/        curObj4.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*13*/        curObj2.put("smartlink_generate_link", curStack.peek());
        /*start*/        List<Object> curObj6 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj6.add(curStack.peek());
        /*start*/        Map<String, Object> curObj7 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*14*/        curObj7.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj8 = (Map<String, Object>) curStack.peek();
        /*15*/        curObj8.put("name", "el-smartlink");
        /*16*/        curObj8.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*17*/        curObj7.put("handler", "generateLink");
        /*18*/        curObj7.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*19*/        curObj2.put("smartlink_generate_qrcode_image", curStack.peek());
        /*start*/        List<Object> curObj9 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj9.add(curStack.peek());
        /*start*/        Map<String, Object> curObj10 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*20*/        curObj10.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj11 = (Map<String, Object>) curStack.peek();
        /*21*/        curObj11.put("name", "el-smartlink");
        /*22*/        curObj11.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*23*/        curObj10.put("handler", "generateQrcodeBitmap");
        /*24*/        curObj10.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*25*/        curObj2.put("smartlink_qrcode_share", curStack.peek());
        /*start*/        List<Object> curObj12 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj12.add(curStack.peek());
        /*start*/        Map<String, Object> curObj13 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*26*/        curObj13.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj14 = (Map<String, Object>) curStack.peek();
        /*27*/        curObj14.put("name", "el-smartlink");
        /*28*/        curObj14.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*29*/        curObj13.put("handler", "qrcodeShare");
        /*30*/        curObj13.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*31*/        curObj2.put("smartlink", curStack.peek());
        /*start*/        List<Object> curObj15 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj15.add(curStack.peek());
        /*start*/        Map<String, Object> curObj16 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*32*/        curObj16.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj17 = (Map<String, Object>) curStack.peek();
        /*33*/        curObj17.put("name", "el-smartlink");
        /*34*/        curObj17.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*35*/        curObj16.put("handler", "smartLink");
        /*36*/        curObj16.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        curStack.push(new ArrayList<Object>(1));//step 3;
        /*37*/        curObj2.put("smartlink_qrcode_scan", curStack.peek());
        /*start*/        List<Object> curObj18 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj18.add(curStack.peek());
        /*start*/        Map<String, Object> curObj19 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*38*/        curObj19.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj20 = (Map<String, Object>) curStack.peek();
        /*39*/        curObj20.put("name", "el-smartlink");
        /*40*/        curObj20.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*41*/        curObj19.put("handler", "qrcodeScan");
        /*42*/        curObj19.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        // This is the last of the seven event blocks. After its three pops only the event map and
        // the root remain, and the pop that follows returns to the root before version is written.
        curStack.push(new ArrayList<Object>(1));//step 3;
        /*43*/        curObj2.put("register_flow_control", curStack.peek());
        /*start*/        List<Object> curObj21 = (List<Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(3));//step 7;
        curObj21.add(curStack.peek());
        /*start*/        Map<String, Object> curObj22 = (Map<String, Object>) curStack.peek();

        curStack.push(new LinkedHashMap<String, Object>(2));//step 12;
        /*44*/        curObj22.put("component", curStack.peek());
        /*start*/        Map<String, Object> curObj23 = (Map<String, Object>) curStack.peek();
        /*45*/        curObj23.put("name", "el-smartlink");
        /*46*/        curObj23.put("namespace", "com.nd.sdp.component");
        /*end:*/         curStack.pop();//step 12 1;

        /*47*/        curObj22.put("handler", "registerFlowControl");
        /*48*/        curObj22.put("sync", "1");
        /*end:*/         curStack.pop();//step 7 2;

        /*end:*/         curStack.pop();//step 3 3;

        /*end:*/         curStack.pop();//step 2 1;

        /*49*/        curObj0.put("version", "release");
        // Holds three properties, all string-valued flags.
        curStack.push(new LinkedHashMap<String, Object>(3));//step 2;
        /*50*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj24 = (Map<String, Object>) curStack.peek();

        /*51*/        curObj24.put("is_load_gif", "false");
        /*52*/        curObj24.put("lazy_init_android", "true");
        /*53*/        curObj24.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj25 = (Map<String, Object>) curStack.peek();
        //end
    }

    
    /**
     * Writes exception-uploader: no events, and both lazy-init flags in properties.
     */
    private void func_158(Map<String, Object> structureList) {
        Stack<Object> curStack = new Stack<>();
        curStack.push(structureList);//step 2;
        /*0*/        Map<String, Object> curObj0 = (Map<String, Object>) curStack.peek();
        /*start*/        curStack.push(new LinkedHashMap<String, Object>(2));//step 7;
        /*1*/        curObj0.put("component", curStack.peek());
        /*2*/        Map<String, Object> curObj1 = (Map<String, Object>) curStack.peek();
        /*3*/        curObj1.put("name", "exception-uploader");
        /*4*/        curObj1.put("namespace", "com.nd.sdp.component.im");
        /*end:*/         curStack.pop();//step 7 1;

        /*5*/        curObj0.put("create", "20210118");
        // An empty event map with capacity 0, so the event key is present even though no handler
        // is listed.
        curStack.push(new LinkedHashMap<String, Object>(0));//step 6;
        /*6*/        curObj0.put("event", curStack.peek());
        /*start*/        Map<String, Object> curObj2 = (Map<String, Object>) curStack.peek();


        /*end:*/         curStack.pop();//step 6 2;

        /*7*/        curObj0.put("version", "release");
        curStack.push(new LinkedHashMap<String, Object>(2));//step 2;
        /*8*/        curObj0.put("properties", curStack.peek());
        /*start*/        Map<String, Object> curObj3 = (Map<String, Object>) curStack.peek();

        /*9*/        curObj3.put("lazy_init_android", "true");
        /*10*/        curObj3.put("lazy_init_ios", "true");
        /*end:*/         curStack.pop();//step 2 1;

        /*jobs*/        Map<String, Object> curObj4 = (Map<String, Object>) curStack.peek();
        //end
    }

}
