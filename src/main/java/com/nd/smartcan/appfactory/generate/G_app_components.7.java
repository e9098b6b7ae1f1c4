package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * app-factory-components内容<br>
 * 每个方法把一个组件的节点信息写入传入的 map
 */
public class G_app_components implements IJsonListCreator {
    /**
     * <pre>
     *         "component" : {
     *          "namespace" : "com.nd.sdp.component",
     *          "name" : "nduc-selector"
     *        },
     *        "native-android" : {
     *          "class" : "com.nd.sdp.nduc.selector.SelectorComponent"
     *        },
     *        "native-ios" : {
     *          "class" : "UCSelectorComponent"
     *        },
     *        "type" : [ "native-android", "native-ios" ]
     * </pre>
     *
     * @param root 要写入组件信息的 map
     */
    private void func_90(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        // Root stays at the bottom of the stack for the whole method. If root is null, the push
        // and peek still succeed and the first put throws NullPointerException before anything is
        // written.
        stack.push(root);
        {
            // peek returns Object, so this cast is unchecked. It holds because the only item on
            // the stack at this point is root.
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            // The argument is an initial capacity, not a limit. More entries than this would still
            // be accepted.
            stack.push(new LinkedHashMap<String, Object>(2));
            // The child map is attached to root before it is filled. Root stores the same
            // reference, so the entries put inside the block still appear under "component". Any
            // "component" entry already in root is replaced.
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                // LinkedHashMap keeps insertion order, so namespace is iterated before name.
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "nduc-selector");
            }
            // This pop puts root back on top of the stack. Without it the next peek would return
            // the component map, and "native-android" would be nested inside "component" instead
            // of sitting beside it.
            stack.pop();
            // This is the same root map as rootMap. Each section reads the top of the stack again
            // instead of reusing the earlier variable, which keeps every section in the same push,
            // put, fill, pop shape.
            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.nduc.selector.SelectorComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                // Despite its name, componentAndroidMap here holds the native-ios child, because
                // that is what was pushed last.
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "UCSelectorComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            // type is a list rather than a map. The cast below must match this concrete ArrayList,
            // or it throws ClassCastException.
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                // ArrayList keeps insertion order, so native-android comes first and native-ios
                // second.
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            // This is the last pop. Every push in the method is paired with exactly one pop, so
            // only root is left on the stack afterward.
            stack.pop();


            // Peeking here returns root only while the pushes and pops above stay balanced.
            // Otherwise it would return a child node, or throw EmptyStackException if root had
            // also been popped.
            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_90

    /**
     * Writes the grouphistoryfiles node with namespace com.nd.sdp, a class for native-android and
     * native-ios, and both platforms listed in type. It follows the same stack sequence as
     * func_90, so existing keys in root are overwritten.
     */
    private void func_91(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp");
                map.put("name", "grouphistoryfiles");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.netdisk.group_his_file.GroupHisFileComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "IMGroupHistoryFileComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the groupinvitation node: component, class entries for both platforms, and a
     * two-entry type list. It uses the same push, put, fill, pop order as func_90.
     */
    private void func_92(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "groupinvitation");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "nd.sdp.android.im.group_invitation.appfactory.GroupInvitationComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "IMGroupInvitationComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the exception-uploader node under com.nd.sdp.component.im. Only a native-android node
     * is written, with an empty class string. type holds the single entry native-android, so the
     * list is sized 1.
     */
    private void func_93(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component.im");
                map.put("name", "exception-uploader");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            // No native-ios section comes before this step, so root ends up with component,
            // native-android and type only.
            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(1));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the groupshareplug-in node with a class for both platforms and a two-entry type list.
     * The stack order matches func_90.
     */
    private void func_94(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "groupshareplug-in");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.anroid.im.groupshare.component.GroupShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "GroupShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the timepicker node. native-android is written with an empty class string and no
     * native-ios node is added. type lists native-android and library, so a type entry does not
     * always have a matching platform node in root.
     */
    private void func_95(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "timepicker");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                // library has no node of its own in this method; only native-android was added
                // above.
                typeList.add("native-android");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the qcapplanuchsdkbiz node. Both platform nodes are present: native-android with an
     * empty class string and native-ios with a class name. type lists both platforms.
     */
    private void func_96(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "qcapplanuchsdkbiz");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "QCAppLanuchSDKComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the catalogservice node, shaped like func_96: the android class is an empty string,
     * the ios class is set, and type lists both platforms.
     */
    private void func_97(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "catalogservice");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "CACCatalogComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the demo-rn node with a class for both platforms and a two-entry type list.
     */
    private void func_98(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "demo-rn");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "RNCommonComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the ele-qa node with a class for both platforms and a two-entry type list.
     */
    private void func_99(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "ele-qa");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.qa.discuss.BizComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "Elearn_QAComponment");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }


    /**
     * Writes the socialShare node under com.nd.social with a class for both platforms and a
     * two-entry type list.
     */
    private void func_100(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.social");
                map.put("name", "socialShare");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.android.socialshare.config.ShareComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "SocialShareComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the ui-emotion-panel node, shaped like func_95: only native-android with an empty
     * class string, and type lists native-android and library.
     */
    private void func_101(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "ui-emotion-panel");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the e101-exam node with only the component entry and a type list. No platform node is
     * added to root.
     */
    private void func_102(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "e101-exam");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            // Capacity 0 is legal for ArrayList. type is still put into root, so a reader finds
            // the key holding an empty list rather than no key at all.
            stack.push(new ArrayList<String>(0));
            rootMap4.put("type", stack.peek());
            {
                // Nothing is added, so the type list stays empty.
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the e-product-customization node with only a native-android class. type holds one
     * entry, matching the list size of 1.
     */
    private void func_103(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "e-product-customization");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.e.product.customization.ProductCustomComponent");

            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(1));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the aggregationsearchcomponent node with a class for both platforms. type has three
     * entries, ending in library, so the list is sized 3.
     */
    private void func_104(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "aggregationsearchcomponent");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "AggregateSearchComponent");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                // library is added last, after both platform names, because ArrayList keeps
                // insertion order.
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the rewardcenter node under com.nd.social with a class for both platforms and three
     * type entries, the last being library.
     */
    private void func_105(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.social");
                map.put("name", "rewardcenter");
            }
            stack.pop();

            Map<String, Object> rootMap2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap2.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");

            }
            stack.pop();

            Map<String, Object> rootMap3 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap3.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "PrivilegeSDK");
            }
            stack.pop();

            Map<String, Object> rootMap4 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            rootMap4.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap4_2 = (Map<String, Object>) stack.peek();
        }
    }

    /**
     * Writes the pblcomponent node under com.nd.pbl with a class for both platforms and two type
     * entries.
     */
    private void func_106(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            // The variable names shift here (rootMap0, rootMap, rootMap_2, rootMap_3), but each
            // one is read from the top of the stack after a pop, so all of them refer to root.
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.pbl");
                map.put("name", "pblcomponent");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "com.nd.pbl.pblcomponent.base.LifeComponent");

            }
            stack.pop();

            Map<String, Object> rootMap_2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap_2.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "pbl_component");
            }
            stack.pop();

            Map<String, Object> rootMap_3 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap_3.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_106


    /**
     * Writes the tag-sdk node. native-android has an empty class string, native-ios has a class
     * name, and type lists both platforms.
     */
    private void func_107(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component");
                map.put("name", "tag-sdk");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            Map<String, Object> rootMap_2 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap_2.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "TagsManager");
            }
            stack.pop();

            Map<String, Object> rootMap_3 = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(2));
            rootMap_3.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }
    }//end func_107


    /**
     * Writes the nd-avatarloader node under com.nd.sdp.component.common. native-android has an
     * empty class string, native-ios has a class name, and type lists native-android, native-ios
     * and library.
     */
    private void func_108(Map<String, Object> root) {
        Stack<Object> stack = new Stack<>();

        stack.push(root);
        {
            Map<String, Object> rootMap0 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            rootMap0.put("component", stack.peek());
            {    //component
                Map<String, Object> map = (Map<String, Object>) stack.peek();
                map.put("namespace", "com.nd.sdp.component.common");
                map.put("name", "nd-avatarloader");
            }
            stack.pop();

            Map<String, Object> rootMap = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            rootMap.put("native-android", stack.peek());
            {//native-android
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "");

            }
            stack.pop();

            // Despite its name, nativeIos is root, read from the stack after the pop. The
            // native-ios child is the map pushed on the next line.
            Map<String, Object> nativeIos = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1));
            nativeIos.put("native-ios", stack.peek());
            {//native-ios
                Map<String, Object> componentAndroidMap = (Map<String, Object>) stack.peek();
                componentAndroidMap.put("class", "MUIAvatar");
            }
            stack.pop();


            // componentType is also root. The type list is the ArrayList pushed next, and it is
            // sized 3 for the three entries added below.
            Map<String, Object> componentType = (Map<String, Object>) stack.peek();
            stack.push(new ArrayList<String>(3));
            componentType.put("type", stack.peek());
            {
                ArrayList<String> typeList = (ArrayList<String>) stack.peek();
                typeList.add("native-android");
                typeList.add("native-ios");
                typeList.add("library");
            }
            stack.pop();


            Map<String, Object> rootMap_2_2 = (Map<String, Object>) stack.peek();
        }//end::根信息
    }//end func_108
}
