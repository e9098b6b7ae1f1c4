package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each method writes into the map it receives instead of returning a new one, so the caller owns
 * the result. Calling a method twice on the same map replaces the earlier values under
 * "component", "type" and the platform keys.
 */
public class G_app_components implements IJsonListCreator {

    // Each method below fills the given map with one component entry; the stack tracks the
    // current nesting level while the nested maps and lists are built.

    // com.nd.social / lbs-share-location
    private void func_127(Map<String, Object> map) {
        // The raw Stack makes peek return Object, so every cast below depends on the push/pop
        // order; casting a pushed ArrayList to Map would throw ClassCastException. The map
        // argument must not be null: a null pushed here comes back from peek and the first put
        // throws NullPointerException.
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        // The child map is put into its parent before it is filled. put stores the reference, so
        // entries added afterwards still appear inside the parent. LinkedHashMap keeps keys in
        // insertion order (namespace before name), and the 2 is only an initial capacity, not a
        // limit.
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "lbs-share-location");
        // Popping makes the method argument the top of the stack again, so the next peek returns
        // the outer map. Without this pop, the following platform and type keys would be attached
        // to the inner "component" map instead.
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "LBSShareLocationComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        // The single name added here matches the single platform map written above.
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-ios");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.sdp.component / muitiplephoto
    private void func_128(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "muitiplephoto");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotosBridge");
        stack.pop();
        Map map5 = (Map) stack.peek();
        // The capacity of 3 matches the three names added below. "library" appears only in this
        // list and has no map of its own in the entry.
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ui-text-editor
    private void func_129(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-text-editor");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor.TextEditorComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ele-certificate
    private void func_130(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-certificate");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_Certificate_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / e-exercise-course
    private void func_131(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e-exercise-course");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.ele.exercise.sdp.EleExerciseComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "Elearn_ExerciseCourse_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / rbaccmp
    private void func_132(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "rbaccmp");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.social.rbac.RBACComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "RbacComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / apf-permission
    private void func_133(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "apf-permission");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-android");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.social.component / poll-app (local-h5)
    private void func_134(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social.component");
        map2.put("name", "poll-app");
        stack.pop();
        Map map3 = (Map) stack.peek();
        // The capacity of 5 matches the five fields written below.
        stack.push(new LinkedHashMap<>(5));
        map3.put("local-h5", stack.peek());
        Map map4 = (Map) stack.peek();
        // The host path ends in the same number as build_time (1692847222711), so the two have to
        // be changed together.
        map4.put("host",
                "https://cs.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.social.component/poll-app/local-h5/1692847222711/test");
        // The npm value is literal text with its quotes kept, "@sdp.nd/poll-h5":"0.2.0", and the
        // version inside it matches the separate version field.
        map4.put("npm", "\"@sdp.nd/poll-h5\":\"0.2.0\"");
        // The L suffix is required because 1692847222711 exceeds Integer.MAX_VALUE (2147483647),
        // so the literal would not compile as an int; the value is stored boxed as a Long.
        map4.put("build_time", 1692847222711L);
        map4.put("version", "0.2.0");
        // preassign is stored as the String "false", not a Boolean, so a reader comparing it with
        // Boolean.FALSE finds no match.
        map4.put("preassign", "false");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map5.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("local-h5");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / pointpay
    private void func_135(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "pointpay");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.ndpayment.NdPointPayComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "PointPay_Component");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / imagepicker
    private void func_136(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "imagepicker");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.photosbridge.PhotosbridgeComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "MUIPhotoSelector");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(3));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("library");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ui-waterfall-flow
    private void func_137(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ui-waterfall-flow");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.hy.android / reader
    private void func_138(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.hy.android");
        map2.put("name", "reader");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.reader.biz.ReaderComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ElearnDocumentComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.sdp.component / e101-assist (no platform types)
    private void func_139(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "e101-assist");
        stack.pop();
        Map map3 = (Map) stack.peek();
        // With capacity 0 and no adds, this entry keeps an empty "type" list and has no platform
        // maps, only "component" and "type". The list is still put, so the "type" key is present
        // even when empty.
        stack.push(new ArrayList<>(0));
        map3.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        stack.pop();
        Map map4 = (Map) stack.peek();
    }

    // com.nd.sdp.component / ele-subscription (native and react packages)
    private void func_140(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "ele-subscription");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "EleSubscriptionComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        // The react entries carry npm and build_time only, with no class key, unlike the native
        // entries above.
        stack.push(new LinkedHashMap<>(2));
        map5.put("react-android", stack.peek());
        Map map6 = (Map) stack.peek();
        map6.put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.42\"");
        // Both react platforms name the same npm package but keep separate build_time values
        // (1657763525104 and 1692847222711); both are beyond int range and need the L suffix.
        map6.put("build_time", 1657763525104L);
        stack.pop();
        Map map7 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map7.put("react-ios", stack.peek());
        Map map8 = (Map) stack.peek();
        map8.put("npm", "\"@sdp.nd/el-subscription-rn\":\"0.0.42\"");
        map8.put("build_time", 1692847222711L);
        stack.pop();
        Map map9 = (Map) stack.peek();
        // The list order (react-ios before react-android) differs from the order in which the maps
        // were added above. The list is not derived from the keys, so a platform added or removed
        // in one place must be mirrored by hand in the other.
        stack.push(new ArrayList<>(4));
        map9.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        list.add("react-ios");
        list.add("react-android");
        stack.pop();
        Map map10 = (Map) stack.peek();
    }

    // com.nd.sdp.component / elearning-businesscourse
    private void func_141(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "elearning-businesscourse");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.hy.android.lesson.ELessonComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "ELearningNewCourseComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.social / mypagesdk
    private void func_142(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mypagesdk");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.android.pagesdk.MypageSdkComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map4.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("library");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }

    // com.nd.erp / userlibrary
    private void func_143(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.erp");
        map2.put("name", "userlibrary");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.erp.service.CloudPersonComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map4.put("native-ios", stack.peek());
        ((Map) stack.peek()).put("class", "CLOfficeComponent");
        stack.pop();
        Map map5 = (Map) stack.peek();
        stack.push(new ArrayList<>(2));
        map5.put("type", stack.peek());
        ArrayList list = (ArrayList) stack.peek();
        list.add("native-android");
        list.add("native-ios");
        stack.pop();
        Map map6 = (Map) stack.peek();
    }

    // com.nd.social / mui-imagecropper
    private void func_144(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.social");
        map2.put("name", "mui-imagecropper");
        stack.pop();
        Map map3 = (Map) stack.peek();
        // This entry declares only "library", so no platform map is written for it.
        stack.push(new ArrayList<>(1));
        map3.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("library");
        stack.pop();
        Map map4 = (Map) stack.peek();
    }

    // com.nd.sdp.component / text-editor-censor-plugin
    private void func_145(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map map1 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(2));
        map1.put("component", stack.peek());
        Map map2 = (Map) stack.peek();
        map2.put("namespace", "com.nd.sdp.component");
        map2.put("name", "text-editor-censor-plugin");
        stack.pop();
        Map map3 = (Map) stack.peek();
        stack.push(new LinkedHashMap<>(1));
        map3.put("native-android", stack.peek());
        ((Map) stack.peek()).put("class", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");
        stack.pop();
        Map map4 = (Map) stack.peek();
        stack.push(new ArrayList<>(1));
        map4.put("type", stack.peek());
        ((ArrayList) stack.peek()).add("native-android");
        stack.pop();
        Map map5 = (Map) stack.peek();
    }
}
