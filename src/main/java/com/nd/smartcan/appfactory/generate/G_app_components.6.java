package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 组件列表
 */
public class G_app_components implements IJsonListCreator {

    //通用皮肤组件
    private void func_82(Map<String, Object> jsa_component) {
        // Writes component, native-android, native-ios and type into jsa_component. Map.put
        // replaces any values already under those keys. A null argument fails with
        // NullPointerException at the first put. jsa_component always sits at the bottom of the
        // stack. Each child container is pushed, attached, filled and popped, so after every pop,
        // peek returns jsa_component again.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        // The cast is unchecked because peek returns Object. It holds only because the element on
        // top is the Map just pushed.
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        // Capacity 2 matches the namespace and name entries. It is only an initial size, and
        // adding more keys just grows the map.
        stack.push(new LinkedHashMap<String, Object>(2));
        // The child is attached before it is filled. The parent keeps a reference, so the puts
        // that follow show up inside jsa_component.
        tmpJsonObj2.put("component", stack.peek());
        // From here tmpJsonObj2 points at the new component map, not at jsa_component, so the next
        // puts land in the child.
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp");
        tmpJsonObj2.put("name", "common_skin_component");
        // This pop is what makes the next peek return jsa_component. Without it, native-android
        // would be nested inside the component map.
        stack.pop();
        // LinkedHashMap keeps insertion order, so iterating jsa_component yields component,
        // native-android, native-ios, type, provided the map starts empty. Reordering these blocks
        // changes that order.
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.common.res.CommonResComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "CommonSkinComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // The type list names the platform keys attached above, in the same order. Update it
        // whenever a platform entry is added or removed.
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        // After the last pop, jsa_component is the only element left on the stack.
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //轻应用热更新组件
    private void func_84(Map<String, Object> jsa_component) {
        // Follows the same push, attach, fill, pop pattern as func_82. Only the namespace, name
        // and class values differ.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.smartcan.appfactory.maincomponent");
        tmpJsonObj2.put("name", "ext-lightapp-hotupdate");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.smartcan.light.app.component.LightAppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "APFLightAppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //jssdk组件
    private void func_85(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82, with both native entries and a two-element type
        // list.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.appfactory");
        tmpJsonObj2.put("name", "jssdk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "APFJavascriptSDKComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //webviewwrapper x5组件
    private void func_86(Map<String, Object> jsa_component) {
        // Android only: no native-ios map is attached, and type holds just native-android.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "webviewwrapper-x5");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // Capacity 1 matches the single tag added below.
        stack.push(new ArrayList<Object>(1));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //用户信息视图组件
    private void func_79(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82, with a third type tag.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "userinfo-view-single-app");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "UserViewGroupComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // Capacity 3 covers three tags. library has no matching key in jsa_component, unlike the
        // two platform tags.
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //消息检测插件
    private void func_74(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82, attaching both native maps.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "messageadetectionplugin");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "messageAnimationComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //cmtirt sdk组件
    private void func_75(Map<String, Object> jsa_component) {
        // Only a native-android map is attached here, and there is no native-ios entry.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "cmtirt-sdk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.android.cmtirt.CmtirtSdkComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // Capacity 2 covers native-android and library. library again has no map of its own.
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //资源播放
    private void func_73(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "ele-resources-activity");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "ELEResourcesAcivityComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //分享的组件
    private void func_76(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "elearning-share");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.hy.android.share.ShareComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "elearn_interactComponment");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //音频播放显示组件
    private void func_77(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_79: both native maps, plus a library tag in type.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "mui-audio");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "MUIAudioView");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //网盘
    private void func_78(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "netdisk");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.android.sdp.netdisk.NetdiskComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "YunPanComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //培训认证组件
    private void func_87(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.elearning");
        tmpJsonObj2.put("name", "train");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "elearn_traincertComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //分组任务
    private void func_81(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "grouptask");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.im.assignment.component.AssignmentComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "GroupTaskComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //H5通知组件
    private void func_80(Map<String, Object> jsa_component) {
        // This is the only method that attaches a local-h5 map, placed between native-ios and
        // type. That is why type holds three entries here.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "h5-notice");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.notice.NoticeH5Component");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "NoticeH5Component");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // Capacity 5 matches the five entries put below: host, npm, build_time, version and
        // preassign.
        stack.push(new LinkedHashMap<String, Object>(5));
        tmpJsonObj1.put("local-h5", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // The host path repeats this component's namespace, its name, the local-h5 key and the
        // build_time value set below. Edit them together so they stay in step.
        tmpJsonObj1.put("host", "https://static-cdn.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.sdp.component/h5-notice/local-h5/1692847222711/test");
        // npm holds a quoted key/value fragment with escaped quotes, not a bare version. Its
        // version part repeats the version entry two lines down.
        tmpJsonObj1.put("npm", "\"@sdp.nd/h5-social-notice\":\"17.3.26\"");
        // The L suffix boxes this as a Long. The value is larger than Integer.MAX_VALUE, so it
        // cannot be stored as an int.
        tmpJsonObj1.put("build_time", 1692847222711L);
        tmpJsonObj1.put("version", "17.3.26");
        // preassign is the text "false", not a Boolean, so it is not equal to Boolean.FALSE.
        tmpJsonObj1.put("preassign", "false");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        // local-h5 here names the map attached above. Keep the type list and the attached keys
        // matching when either changes.
        tmpArrayList0.add("local-h5");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //地址管理组件
    private void func_89(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_79: both native maps, with type ending in library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social.component");
        tmpJsonObj2.put("name", "address-manage");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.sdp.android.addressmanager.AddressManageComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "AddressManageComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(3));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        tmpArrayList0.add("library");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //云相册
    private void func_88(Map<String, Object> jsa_component) {
        // Follows the same pattern as func_82.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());
        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.social");
        tmpJsonObj2.put("name", "cloudalbum");
        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "com.nd.module_cloudalbum.CloudalbumComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-ios", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "CloudPhotoAlbumComponent");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("native-ios");
        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

    //el-load-lib 依赖库
    private void func_83(Map<String, Object> jsa_component) {
        // Like func_75, only a native-android map is attached, and type pairs it with library.
        Stack<Object> stack = new Stack<Object>();
        stack.push(jsa_component);
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj2 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        tmpJsonObj2.put("component", stack.peek());

        tmpJsonObj2 = (Map<String, Object>) stack.peek();
        tmpJsonObj2.put("namespace", "com.nd.sdp.component");
        tmpJsonObj2.put("name", "el-load-lib");

        stack.pop();
        @SuppressWarnings("unchecked") Map<String, Object> tmpJsonObj1 = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        tmpJsonObj1.put("native-android", stack.peek());
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        tmpJsonObj1.put("class", "");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
        // Capacity 2 matches native-android and library below.
        stack.push(new ArrayList<Object>(2));
        tmpJsonObj1.put("type", stack.peek());
        @SuppressWarnings("unchecked") ArrayList<Object> tmpArrayList0 = (ArrayList<Object>) stack.peek();
        tmpArrayList0.add("native-android");
        tmpArrayList0.add("library");

        stack.pop();
        tmpJsonObj1 = (Map<String, Object>) stack.peek();
    }

}
