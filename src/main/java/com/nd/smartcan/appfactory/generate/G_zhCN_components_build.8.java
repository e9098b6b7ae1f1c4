package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each func_N writes one component entry into the caller's map under the keys component, create,
 * event, version and properties; some also write providers. LinkedHashMap keeps insertion order,
 * so the key order of the result follows the order of the put calls.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_15(Map<String, Object> component) {
        // The stack holds the current nesting path with the caller's map at the bottom. Every push
        // of a child is matched by one pop, so after each finished block the parent is back on top
        // and the method ends with only component left.
        Stack<Object> mapStack = new Stack<>();
        // A null component fails at the first put. Running two of these methods on the same map
        // makes the second overwrite component, create, event, version and properties, because put
        // replaces existing keys.
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        // The child map is attached to its parent before it is filled. Later puts through map
        // still reach the result because the parent and the stack refer to the same object.
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        // Popping the header map returns the root to the top, so create goes on the root and not
        // inside component.
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        // The list is bound under its event key before its element exists. The element built next
        // is added through list, not through map.
        map.put("event_request_thanks_messages", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建event_request_thanks_messages数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        // After the nested component map is popped, the list element is on top, so handler and
        // sync sit beside component in the same element.
        map.put("handler", "not-ios://backPackHandler");
        // sync is the string "1", not a number.
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将event_request_thanks_messages权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        //权重给event
        map = (Map<String, Object>) mapStack.peek();
        //第二个数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("event_backpack_my_itemlist_refresh", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();

        // Capacity 3 fits component, handler and sync. It is only a sizing hint, so a fourth key
        // would just grow the map, and capacity 0 still accepts entries.
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        //此时权重为数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建component属性
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "backpack");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "not-ios://backPackHandler");
        map.put("sync", "1");
        mapStack.pop();

        // Re-reading the list and then popping it leaves the event map on top. The following pop
        // at the event level then returns to the root.
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();

        // This pop closes the event map. Without it, version and properties would be nested under
        // event instead of the root.
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(3));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // Every property value is stored as a string, including flags and counts, so consumers see
        // "false" and not a boolean.
        map.put("showInvalidItemList", "false");
        map.put("lazy_init_android", "true");
        map.put("lazy_init_ios", "true");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_16(Map<String, Object> component) {
        // Same layout as func_15, with an empty event map and 7 string properties.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "elearning-configs");
        map.put("namespace", "com.nd.sdp.component");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        // An empty event map is still attached, so the output has event as an empty object rather
        // than leaving the key out. The pop goes straight back to the root.
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(7));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // These values are stored exactly as given; nothing here decodes or checks them.
        map.put("pre_app_key", "vNwfByOiY1HsTVhijDQe7RSwvlYXlV3xZVgNU9RPC2BlmMJzg2fr8qVt05MnTlvHB1mQu3h18/QrVBmBkbPcr0pBah6+VdHlp8dqhp+UrDWD3/eJT1+5963u2fIFxO3VkB636lTSuhdrPzuVS/HhCytHjvpgzF8Qds8dOAlK2Yw=");
        map.put("directory_count", "0");
        map.put("app_key", "YaKUyfJivg6U4ygLJbCyUg6GldhtOkkRbmcYC/ViJm1VxWLT3AIZc1guoYs8jpqgh++STJocC/i355DHlVL4VgT0qt45K/mU/avooMIrTDMSprgLAW9v3q+bv9BKTDmtvY+GO6u9+gPkeoUpT59cm74Y9TUHttjFF/YOoNMtfSB=");
        // Empty-string values still create their keys; they are not skipped.
        map.put("is_mutil_project", "");
        map.put("host_fail_over", "");
        map.put("isMultiRole", "false");
        map.put("lazy_init_android", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_17(Map<String, Object> component) {
        // Same layout, with one event list and an extra providers list built after properties.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "h5-notice");
        map.put("namespace", "com.nd.sdp.component");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(1));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("handler_badget_start_event", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建handler_badget_start_event数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "h5-notice");
        map.put("namespace", "com.nd.sdp.component");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "ios://noticeHandler");
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将handler_badget_start_event权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(4));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("app_factory_preassign", "false");
        map.put("lazy_init_android", "true");
        // The ${...} placeholders are stored literally; no substitution happens here.
        map.put("notice_share_weburl", "${share_url}/#/detail/${noticeid}?sdp-app-id=${sdpAppId}&tab=visitor&visible_to_visitor=1&disabled_menu=true&guest=true&hide_download=true");
        map.put("lazy_init_ios", "true");
        //弹出属性对象
        mapStack.pop();


        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建providers
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("providers", mapStack.peek());
        // 当前栈头等于providers数组
        list = (ArrayList<Object>) mapStack.peek();
        //创建providers的数组中要放入的第一个map
        mapStack.push(new LinkedHashMap<String, Object>(2));
        list.add(mapStack.peek());
        //当前栈头为map，添加数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "com.nd.social.notice.GetAgentChatFunction");
        // filter holds plain strings rather than maps. For the same reason it is an
        // ArrayList<Object>, and list is reused to point at it.
        mapStack.push(new ArrayList<Object>(1));
        map.put("filter", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();
        list.add("com.nd.social.im.GetChatInputMenuItem2");
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
        // The pops unwind in reverse order of the pushes: the provider map, then the providers
        // list. After that the root is on top again.
        mapStack.pop();
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_18(Map<String, Object> component) {
        // Same layout as func_17, with a different event key, handler and provider.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "jssdk");
        map.put("namespace", "com.nd.sdp.appfactory");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(1));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //为eventnode添加数组
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("handler_unified_url_update_event", mapStack.peek());
        // 当前栈头等于event下的第一个数组
        ArrayList<Object> list = (ArrayList<Object>) mapStack.peek();

        //创建handler_unified_url_update_event数组第一个元素map
        mapStack.push(new LinkedHashMap<String, Object>(3));
        list.add(mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //创建component先
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //向第一个map后添加component
        map.put("component", mapStack.peek());
        map = (Map<String, Object>) mapStack.peek();
        //添加component里面的属性数值
        map.put("name", "jssdk");
        map.put("namespace", "com.nd.sdp.appfactory");
        //弹出第一个属性对象
        mapStack.pop();
        //权重到数组中第一个元素
        map = (Map<String, Object>) mapStack.peek();
        map.put("handler", "ios://receive_event_handler_unified_url_updated");
        map.put("sync", "1");
        //弹出第一个map
        mapStack.pop();
        //将handler_unified_url_update_event权重到mapStack上
        list = (ArrayList<Object>) mapStack.peek();
        //弹出第一个数组
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("muitiplephoto_enable", "true");
        map.put("lazy_init_android", "false");
        //弹出属性对象
        mapStack.pop();


        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建providers
        mapStack.push(new ArrayList<Map<String, Object>>(1));
        map.put("providers", mapStack.peek());
        // 当前栈头等于providers数组
        list = (ArrayList<Object>) mapStack.peek();
        //创建providers的数组中要放入的第一个map
        mapStack.push(new LinkedHashMap<String, Object>(2));
        list.add(mapStack.peek());
        //当前栈头为map，添加数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("name", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkKvProvider");
        mapStack.push(new ArrayList<Object>(1));
        map.put("filter", mapStack.peek());
        list = (ArrayList<Object>) mapStack.peek();
        list.add("com.apf.element.longpress.provider.filter");
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();
        list = (ArrayList<Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();
    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_19(Map<String, Object> component) {
        // Same layout with an empty event map and four properties, all stored as strings.
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-videocontroller");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(4));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        // "4_3" and "0" are stored as strings exactly as given.
        map.put("iOSRecordMode", "4_3");
        map.put("AndroidRecordMode", "0");
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_20(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-pullrefreshview");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_21(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-segmentedviewcontroller");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(2));
        //创建
        map.put("properties", mapStack.peek());
        //导入数值
        map = (Map<String, Object>) mapStack.peek();
        map.put("lazy_init_android", "false");
        map.put("lazy_init_ios", "false");
        //弹出属性对象
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

    /**
     * 构建组件配置信息
     * @param component 生成json的map
     */
    private void func_22(Map<String, Object> component) {
        Stack<Object> mapStack = new Stack<>();
        mapStack.push(component);
        Map<String, Object> map = (Map<String, Object>) mapStack.peek();
        //头部
        mapStack.push(new LinkedHashMap<String, Object>(2));
        map.put("component", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        //头部节点
        map.put("name", "mui-imagecropper");
        map.put("namespace", "com.nd.social");
        mapStack.pop();

        map = (Map<String, Object>) mapStack.peek();
        map.put("create", "20180816");

        //event节点
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //绑定event节点
        map.put("event", mapStack.peek());

        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();

        //权重到头部
        map = (Map<String, Object>) mapStack.peek();
        //创建version
        map.put("version", "release");
        //创建properties
        mapStack.push(new LinkedHashMap<String, Object>(0));
        //创建
        map.put("properties", mapStack.peek());
        // properties is attached as an empty map with no entries, and the pop returns to the root.
        map = (Map<String, Object>) mapStack.peek();
        mapStack.pop();
        map = (Map<String, Object>) mapStack.peek();


    }

}
