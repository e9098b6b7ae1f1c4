package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Helper methods that each fill a root map with one component descriptor: its namespace,
 * name, per-platform class entries and the list of platform types.
 */
public class G_app_components implements IJsonListCreator {

    /**
     * Writes "component", "native-android" and "type" into data in that order, replacing any
     * earlier values under those keys. Keys this method does not write, such as "native-ios", keep
     * whatever data already held. A null data fails with NullPointerException at the first put.
     */
    private void func_0(
            Map<String,Object> data
    ) {
        // The top of the stack is always the container that receives the next put or add. Casting
        // the top to Map or ArrayList throws ClassCastException if pushes and pops fall out of
        // step.
        Stack<Object> tmpStack = new Stack<>();

        // The receiver peek() runs before the argument push(), so the new map is stored under
        // "component" in data and is then left on top as the target for the next puts. Calling
        // push() before peek() would make the map store itself.
        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.app.factory.build");
        ((Map)tmpStack.peek()).put("name",
                "js-build-tool");
        // Every push needs exactly one matching pop. A missing pop would put "native-android" and
        // "type" inside the component map instead of data.
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        // class holds an empty string rather than being left out, so native-android is present but
        // names no class.
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        // After this pop only data is left on the stack. It is never popped, which is harmless
        // because the stack is local and dropped on return.
        tmpStack.pop();                                         //type

    }

    /**
     * Fills data with the backpack component, giving it both a native-android and a native-ios
     * class map.
     */
    private void func_1(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        // LinkedHashMap keeps insertion order, so namespace comes before name when the map is
        // iterated. The platform keys in data also follow the order of the puts below, so
        // reordering the steps changes the output order.
        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "backpack");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.backpacksystem.activity.BackpackComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "BackpackComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        // The type entries name the platform maps written above, in the same order. Keep the two
        // in step when adding or removing a platform.
        tmpStack.pop();                                         //type

    }

    /**
     * Same layout as func_1, except native-android holds an empty class while native-ios names a
     * class.
     */
    private void func_2(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "qc-block-component");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "QCBlockComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * The Android and iOS class names differ. Each platform map carries its own value, and nothing
     * here links the two.
     */
    private void func_3(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "cect-document-active");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.android.coursev5.doc.CourseV5DocComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "CectDocumentActivityComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Writes no native-ios map. type lists "library" after "native-android", and no map under
     * "library" is written.
     */
    private void func_4(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.android.org.server.adapter");
        ((Map)tmpStack.peek()).put("name",
                "orgserveradapter");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.cq.commonres.UserAdapterComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        // After this pop only data remains, holding component, native-android and type.
        tmpStack.pop();                                         //type

    }

    /**
     * Two platform maps plus a two-entry type list, with the same step order as func_1.
     */
    private void func_5(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "ERP");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "nd.erp.ERPComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ERPComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Writes a "local-h5" map instead of native platform maps, and type lists only "local-h5".
     */
    private void func_6(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "voting");
        // This map gets five entries, matching the capacity passed. That size, like every other
        // size passed in this class, is only an initial-capacity hint, and adding more entries
        // still works.
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("local-h5",
                tmpStack.push(new LinkedHashMap<>(5)));

        ((Map)tmpStack.peek()).put("host",
                "https://cs.example/v0.1/static/release_package_repository/cnwf/android/product/com.nd.social/voting/local-h5/1692847222711/test");
        ((Map)tmpStack.peek()).put("npm",
                "\"@sdp.nd/voting-h5\":\"3.7.3\"");
        ((Map)tmpStack.peek()).put("build_time",
                1692847222711L);
        ((Map)tmpStack.peek()).put("version",
                "3.7.3");
        ((Map)tmpStack.peek()).put("preassign",
                "false");
        // build_time is stored as a Long because of the L suffix, while every other value here is
        // a String, including preassign, which is the text "false" rather than a Boolean. The host
        // path contains the same number as build_time, and the npm fragment repeats the version
        // 3.7.3, so update the three together.
        tmpStack.pop();                                         //local-h5

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "local-h5");
        // Any native-android or native-ios value already in data stays, because this method does
        // not write those keys.
        tmpStack.pop();                                         //type

    }

    /**
     * Two platform maps with differing class names, followed by a type list naming both.
     */
    private void func_7(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "lecture-management2");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "nd.sdp.elearning.lecture.LectureComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "LectureComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * The namespace here is longer than the shared com.nd.sdp.component one, and name is a
     * separate value, so neither can be derived from the other.
     */
    private void func_8(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component.elsearch");
        ((Map)tmpStack.peek()).put("name",
                "ele-search");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.hy.ele.android.search.EleSearchComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearningSearchComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Like func_2, native-android carries an empty class and native-ios names a class.
     */
    private void func_9(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "networkmonitorservercomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "NetworkMonitorServiceComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Android only, with "library" added to type, matching the layout of func_4.
     */
    private void func_10(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "backpack-sdk");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        tmpStack.pop();                                         //type

    }

    /**
     * Both platform maps, and type lists them in the order they were written.
     */
    private void func_11(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.hy.android.video");
        ((Map)tmpStack.peek()).put("name",
                "video");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.hy.android.video.player.VideoPlayerComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearnVideoComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Writes only native-ios, and type has a single entry whose capacity of 1 matches it. A
     * native-android value already in data is left untouched.
     */
    private void func_12(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "neworganizationcomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "OrgTreeForORGSDK");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(1)));

        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Both platform maps, then a type list with the two platform names.
     */
    private void func_13(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.social");
        ((Map)tmpStack.peek()).put("name",
                "im");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.module_im.appFactoryComponent.IMComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "IMSComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * type gets three entries, including "library" alongside both platforms. The capacity of 3
     * matches the three adds.
     */
    private void func_14(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.sensitivewordfilter");
        ((Map)tmpStack.peek()).put("name",
                "sensitivewordfilter");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.android.censorsdk.CensorComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "SensitiveWordComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(3)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        ((ArrayList)tmpStack.peek()).add(
                "library");
        // Only data remains on the stack after this pop.
        tmpStack.pop();                                         //type

    }

    /**
     * Both platform maps with differing class names, then a two-entry type list.
     */
    private void func_15(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "ele-fullscreen-video");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.android.efv.EFullscreenVideoComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "ElearningFullscreenVideoComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * The iOS class is the last segment of the Android class name, but each value is written
     * separately here.
     */
    private void func_16(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "im-orgtree-plugin");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.uc.OrgTreeComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "OrgTreeComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

    /**
     * Both platform maps and a two-entry type list, following the same push and pop order as
     * func_1.
     */
    private void func_17(
            Map<String,Object> data
    ) {
        Stack<Object> tmpStack = new Stack<>();

        tmpStack.push(data);                                    //data
        ((Map)tmpStack.peek()).put("component",
                tmpStack.push(new LinkedHashMap<>(2)));

        ((Map)tmpStack.peek()).put("namespace",
                "com.nd.sdp.component");
        ((Map)tmpStack.peek()).put("name",
                "nduccomponent");
        tmpStack.pop();                                         //component

        ((Map)tmpStack.peek()).put("native-android",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "com.nd.sdp.uc.nduc.NdUcComponent");
        tmpStack.pop();                                         //native-android

        ((Map)tmpStack.peek()).put("native-ios",
                tmpStack.push(new LinkedHashMap<>(1)));

        ((Map)tmpStack.peek()).put("class",
                "NDUCCComponent");
        tmpStack.pop();                                         //native-ios

        ((Map)tmpStack.peek()).put("type",
                tmpStack.push(new ArrayList<>(2)));

        ((ArrayList)tmpStack.peek()).add(
                "native-android");
        ((ArrayList)tmpStack.peek()).add(
                "native-ios");
        tmpStack.pop();                                         //type

    }

}
