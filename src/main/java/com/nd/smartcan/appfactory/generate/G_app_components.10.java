package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

// Private helpers, each of which fills a target map with one component's descriptor:
// its namespace, name, native class names and supported types.
public class G_app_components implements IJsonListCreator {

    /**
     * Writes four keys into the caller's map, in this order: component, native-android,
     * native-ios, type. Values already stored under those keys are replaced and other keys are
     * left alone, so calling it twice gives the same result. A null map is pushed without error,
     * but the first put then throws NullPointerException. The stack never holds more than the
     * caller's map plus one child.
     */
    private void func_146(Map<String, Object> map) {
        Stack stack = new Stack<>();
        // The caller's map is the bottom of the stack and stays there. Each block below pushes one
        // container, attaches it to the caller's map, fills it and pops it, so the stack is back
        // to one entry between blocks.
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            // The capacity of 2 is a sizing hint for the two entries put below, not a limit.
            // Insertion order is kept, so namespace comes before name.
            stack.push(new LinkedHashMap<>(2));
            // The child is put into the parent before it is filled. The parent holds the same
            // object, not a copy, so the entries added through child below appear in the parent.
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp");
            child.put("name", "friend");
            stack.pop();
            // After the pop, the caller's map is on top again, and parent is set back to it before
            // the next block attaches its container. If a block left its child on the stack, the
            // following blocks would attach to the child instead.
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            // Each platform entry is a one-key map whose only key is class, holding the class name
            // for that platform.
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.im.friend.ui.FriendComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "IMFriendComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // The type list names the platform entries written above, in the same order. Keep it
            // in step when adding or removing a platform block.
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            // The list is filled after it has been put into the parent. As with the maps, the
            // parent holds the same list object, so these adds appear there.
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_147(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "appbox");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "AppBoxComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Writes the usual four keys, but the type list has three entries, with "library" last. It is
     * sized to match.
     */
    private void func_148(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "mui-videocontroller");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.social.mediaRecorder.VideoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "MUIVideoSupportComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // Capacity 3 matches the three types added below. Adding more only grows the list; it
            // is not a bound.
            stack.push(new ArrayList<>(3));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            // As in func_152, this "library" type has no matching entry key in the map.
            list.add("library");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_149(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "lottery");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "LotteryComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_150(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "ele-compulsory-learning-business");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ElearningMyTask_Componment");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_151(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp");
            child.put("name", "uc_component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.uc.UcComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "UCComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Writes only component, native-android and type. No native-ios key is ever written here, so
     * readers of this descriptor must handle that key being absent.
     */
    private void func_152(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            // This namespace has more segments than the others in the file, and its last segment
            // repeats the component name. Both fields are stored as plain strings.
            child.put("namespace", "com.nd.sdp.social.checkpermission");
            child.put("name", "checkpermission");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // This is the only platform entry this method writes. Its class map is built the same
            // way as in the other methods.
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            // "library" has no entry key of its own in this map. Unlike the platform types, it has
            // no class map to look up.
            list.add("library");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_153(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.erp");
            child.put("name", "todo");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.erp.todo.ERPTodoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ToDoComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_154(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "el-smartlink");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.ele.smartlink.SmartLinkComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ELSmartLComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_155(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "el-rescard");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.hy.android.refactor.elearning.carlibrary.ElCardComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "el_rescard_ios_Component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_156(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "elearning-barrier");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ELBR_Component");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    /**
     * Writes six keys in this order: component, native-android, native-ios, react-android,
     * react-ios, type. The react entries hold npm and build_time instead of class.
     */
    private void func_157(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "rnnews");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.rnnews.common.RNNewsComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "RNNewsComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // Each react entry is a two-key map with npm first, then build_time. LinkedHashMap
            // keeps that order when it is iterated or serialised.
            stack.push(new LinkedHashMap<>(2));
            parent.put("react-android", stack.peek());
            Map child = (Map) stack.peek();
            // The npm value is one string that holds a quoted name and version with its own
            // escaped quotes. It is not a nested map, and readers get the text exactly as written.
            child.put("npm", "\"@sdp.nd/rn-news\":\"1.1.1\"");
            // The L suffix stores a boxed Long, not an Integer, so a reader that casts this
            // build_time entry to Integer gets a ClassCastException.
            child.put("build_time", 1657763525104L);
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("react-ios", stack.peek());
            Map child = (Map) stack.peek();
            child.put("npm", "\"@sdp.nd/rn-news\":\"1.1.1\"");
            // The iOS entry has its own build_time, different from the Android one, so code must
            // not assume the two react entries match.
            child.put("build_time", 1692847222711L);
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            // Capacity 4 matches the four types added below. It is only a sizing hint.
            stack.push(new ArrayList<>(4));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            // Here react-ios comes before react-android, the reverse of the order in which the
            // react keys were put into the map. ArrayList keeps the order as written, so readers
            // see this order.
            list.add("react-ios");
            list.add("react-android");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_158(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "qr-code");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.qrcode.module.QRCodeComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "QRCodeComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_159(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social.component");
            child.put("name", "ndvote");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.sdp.android.ndvote.VoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "NDVoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_160(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "flower");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.android.flower.FlowerComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "SendFlowerComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_161(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.sdp.component");
            child.put("name", "ele-note");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.ele.android.note.NoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "ENTNoteComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

    private void func_162(Map<String, Object> map) {
        Stack stack = new Stack<>();
        stack.push(map);
        Map parent = (Map) stack.peek();
        {
            stack.push(new LinkedHashMap<>(2));
            parent.put("component", stack.peek());
            Map child = (Map) stack.peek();
            child.put("namespace", "com.nd.social");
            child.put("name", "lbs");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-android", stack.peek());
            ((Map) stack.peek()).put("class", "com.nd.social.lbs.component.LbsCompontent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new LinkedHashMap<>(1));
            parent.put("native-ios", stack.peek());
            ((Map) stack.peek()).put("class", "LBSComponent");
            stack.pop();
            parent = (Map) stack.peek();
        }
        {
            stack.push(new ArrayList<>(2));
            parent.put("type", stack.peek());
            ArrayList list = (ArrayList) stack.peek();
            list.add("native-android");
            list.add("native-ios");
            stack.pop();
            parent = (Map) stack.peek();
        }
    }

}
