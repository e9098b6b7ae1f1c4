package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helpers that each fill a map with the configuration of one component: its identity,
// creation date, events with their handlers, version, properties and providers. A stack tracks
// the nesting of the maps and lists being built.
public class G_zhCN_components_build implements IJsonListCreator{

    /**
     * Writes one component's configuration into the given map. The map must be non-null and
     * writable. Keys already present are replaced by put, and each call builds fresh nested maps
     * rather than reusing earlier ones.
     */
    private void func_84(Map<String, Object> map) {

			// Each helper keeps its own stack whose top is always the container being filled.
			// Every push is matched by a pop, so after the last pop only the argument map remains.
			// The casts on peek assume the kind of the top: a Map after a map is pushed, an
			// ArrayList after a list is pushed. A misplaced push or pop throws ClassCastException,
			// or EmptyStackException if the stack runs out.
			Stack stack = new Stack();
			stack.push(map);

			// LinkedHashMap keeps insertion order, so the top-level keys come out as component,
			// create, event, version, properties, in the order of the puts below.
			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","e101-teach");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			// Closes the component block. The argument map is on top again, so "create" lands
			// beside "component" rather than inside it.
			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// The event map is written even with no events, so readers find an empty map under
			// "event" instead of a missing key.
			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Capacity 12 equals the number of properties put below; it only sizes the map and
			// does not cap it. All values are the strings "true" or "false", not booleans.
			Map map2 = new LinkedHashMap<>(12);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("elearning_courseV5","true");

			(((Map)(stack.peek()))).put("ele-fine","false");

			(((Map)(stack.peek()))).put("elearning-businesscourse","true");

			(((Map)(stack.peek()))).put("e-exercise-course","true");

			(((Map)(stack.peek()))).put("elearning_courseV2","true");

			(((Map)(stack.peek()))).put("e101-job-standard-exam","false");

			(((Map)(stack.peek()))).put("ele-specialty-course","false");

			(((Map)(stack.peek()))).put("recommend-course","false");

			(((Map)(stack.peek()))).put("resources-activity","true");

			(((Map)(stack.peek()))).put("train","true");

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			// Closing properties leaves the argument map on top. The stack is dropped when the
			// method returns.
			stack.pop();

    }

    /**
     * Same layout as the other helpers, but here "event" is filled. Each event name maps to a list
     * of handler entries, and each entry holds the target component, a handler string and a sync
     * flag.
     */
    private void func_85(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// Capacity 3 matches the three event names added below.
			Map map1 = new LinkedHashMap<>(3);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			// One list per event name, holding a single handler entry. A second handler for the
			// same event would be another map added to this list.
			ArrayList list0 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_location_event",list0);
			stack.push(list0);

			// Three keys go in this entry (component, handler and sync), hence capacity 3. The
			// sync value is the string "1", not a number.
			Map map2 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map2);
			stack.push(map2);

			Map map3 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map3);
			stack.push(map3);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_searchLocation");

			(((Map)(stack.peek()))).put("sync","1");

			// The first pop closes the handler entry and the next closes the list. That leaves the
			// event map on top for the next event name.
			stack.pop();

			stack.pop();

			ArrayList list1 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_get_location_event",list1);
			stack.push(list1);

			Map map4 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map4);
			stack.push(map4);

			Map map5 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map5);
			stack.push(map5);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_getLocation");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list2 = new ArrayList(1);
			(((Map)(stack.peek()))).put("lbs_update_location_event",list2);
			stack.push(list2);

			Map map6 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map6);
			stack.push(map6);

			Map map7 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map7);
			stack.push(map7);

			(((Map)(stack.peek()))).put("name","lbs");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://receiveEventHandler_updateLocation");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			// This third pop leaves the event map, so "version" goes into the top-level map.
			// Dropping one pop here would put every later key inside the events.
			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Six properties. Here lazy_init_android is "false" while lazy_init_ios is "true", so
			// the two platform flags differ for this component.
			Map map8 = new LinkedHashMap<>(6);
			(((Map)(stack.peek()))).put("properties",map8);
			stack.push(map8);

			(((Map)(stack.peek()))).put("com.google.android.geo.API_KEY","");

			(((Map)(stack.peek()))).put("com.amap.api.v2.apikey","YOUR_AMAP_API_KEY");

			(((Map)(stack.peek()))).put("showLocationShare","true");

			(((Map)(stack.peek()))).put("showForceLocation","false");

			(((Map)(stack.peek()))).put("lazy_init_android","false");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_86(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","mypagesdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_87(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","cmtirt-sdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_88(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","rewardcenter");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_89(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","backpack-sdk");

			(((Map)(stack.peek()))).put("namespace","com.nd.social");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_90(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180816");

			// Four event names follow, all handled by this same component.
			Map map1 = new LinkedHashMap<>(4);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			ArrayList list0 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWiFi",list0);
			stack.push(list0);

			Map map2 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map2);
			stack.push(map2);

			Map map3 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map3);
			stack.push(map3);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWiFi");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list1 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWWANAndPause",list1);
			stack.push(list1);

			Map map4 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map4);
			stack.push(map4);

			Map map5 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map5);
			stack.push(map5);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWWANAndPause");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list2 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifySwitchToWWAN",list2);
			stack.push(list2);

			Map map6 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map6);
			stack.push(map6);

			Map map7 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map7);
			stack.push(map7);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifySwitchToWWAN");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			ArrayList list3 = new ArrayList(1);
			(((Map)(stack.peek()))).put("ELDownloadSDKNotifyNotReachable",list3);
			stack.push(list3);

			Map map8 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map8);
			stack.push(map8);

			Map map9 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map9);
			stack.push(map9);

			(((Map)(stack.peek()))).put("name","local-data-management");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("handler","ios://downloadSDKNotifyNotReachable");

			(((Map)(stack.peek()))).put("sync","1");

			stack.pop();

			stack.pop();

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map10 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map10);
			stack.push(map10);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

			// Two provider entries follow, each with a name, a one-element filter list and one
			// class key. The first sets only anClass and the second only iosClass, so neither
			// class key appears in both entries.
			ArrayList list4 = new ArrayList(2);
			(((Map)(stack.peek()))).put("providers",list4);
			stack.push(list4);

			Map map11 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map11);
			stack.push(map11);

			(((Map)(stack.peek()))).put("name","com.nd.sdp.component.local-data-management.provider");

			// The filter is a list even with a single value, so it is read as a list of strings.
			ArrayList list5 = new ArrayList(1);
			(((Map)(stack.peek()))).put("filter",list5);
			stack.push(list5);

			(((ArrayList)(stack.peek()))).add("com.nd.sdp.component.local-data-management.provider.filter");

			stack.pop();

			(((Map)(stack.peek()))).put("anClass","DownloadDataProvider");

			// Closes the first provider. The providers list is on top again, so the next map is
			// appended to it.
			stack.pop();

			Map map12 = new LinkedHashMap<>(3);
			(((ArrayList)(stack.peek()))).add(map12);
			stack.push(map12);

			(((Map)(stack.peek()))).put("name","com.nd.sdp.component.local-data-management.Provider");

			ArrayList list6 = new ArrayList(1);
			(((Map)(stack.peek()))).put("filter",list6);
			stack.push(list6);

			(((ArrayList)(stack.peek()))).add("com.nd.sdp.component.local-data-management.Provider.Filter");

			stack.pop();

			(((Map)(stack.peek()))).put("iosClass","CectLDMDownloadCenterProvider");

			stack.pop();

			// The final pop closes the providers list, leaving only the argument map on the stack.
			stack.pop();

    }

    private void func_91(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","el-load-lib");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180730");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_92(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","ndpush");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component.im");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20170920");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Nine properties. Both lazy-init flags are "false" here, unlike most other helpers.
			Map map2 = new LinkedHashMap<>(9);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("push_start_after_agreement","true");

			(((Map)(stack.peek()))).put("vivo_push_switch","false");

			(((Map)(stack.peek()))).put("xiaomi_push_switch","false");

			(((Map)(stack.peek()))).put("push_app_id","");

			(((Map)(stack.peek()))).put("push_app_key","");

			(((Map)(stack.peek()))).put("huawei_push_switch","false");

			(((Map)(stack.peek()))).put("oppo_push_switch","false");

			(((Map)(stack.peek()))).put("lazy_init_android","false");

			(((Map)(stack.peek()))).put("lazy_init_ios","false");

			stack.pop();

    }

    private void func_93(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","demo-rn");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.component");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20170904");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			// Only lazy_init_android is written here. No lazy_init_ios key appears in this
			// component's properties.
			Map map2 = new LinkedHashMap<>(1);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			stack.pop();

    }

    private void func_94(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","courseware-exercise-master");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.courseware");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180425");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(5);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("exercise-dictation-cn","false");

			(((Map)(stack.peek()))).put("exercise-dictation-en","false");

			(((Map)(stack.peek()))).put("exercise-oral","false");

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }

    private void func_95(Map<String, Object> map) {

			Stack stack = new Stack();
			stack.push(map);

			Map map0 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("component",map0);
			stack.push(map0);

			(((Map)(stack.peek()))).put("name","courseware-exercise-weaver");

			(((Map)(stack.peek()))).put("namespace","com.nd.sdp.courseware");

			stack.pop();

			(((Map)(stack.peek()))).put("create","20180413");

			Map map1 = new LinkedHashMap<>(0);
			(((Map)(stack.peek()))).put("event",map1);
			stack.push(map1);

			stack.pop();

			(((Map)(stack.peek()))).put("version","release");

			Map map2 = new LinkedHashMap<>(2);
			(((Map)(stack.peek()))).put("properties",map2);
			stack.push(map2);

			(((Map)(stack.peek()))).put("lazy_init_android","true");

			(((Map)(stack.peek()))).put("lazy_init_ios","true");

			stack.pop();

    }
}
