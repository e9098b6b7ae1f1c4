package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Fills a caller-supplied map with one component's descriptor: its name and namespace, a map from
 * event names to handler lists, a version tag and two lazy-init flags. Every leaf value is a
 * String, including flags and counts such as "1" and "true", so readers must compare text rather
 * than booleans or numbers.
 */
public class G_zhCN_components_build implements IJsonListCreator{

    /**
     * Writes into root in place and returns nothing. Root must be non-null and accept puts. Keys
     * already in root under "component", "create", "event", "version" or "properties" are
     * replaced, not merged. Every node is a LinkedHashMap or ArrayList, so the key order of each
     * map and the element order of each list follow the order of the statements below.
     */
    private void func_83(Map<String, Object> root){
        // 栈顶始终是当前正在填充的节点, push 返回新节点并把它放到栈顶
        Stack<Object> stack = new Stack<>();
        // Root is the bottom of the stack and is never popped, so every pop below returns to a
        // node that is still inside the tree rooted here.
        stack.push(root);
        //组件描述
            ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                //组件名称
                ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                //组件命名空间
                ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
            // Closes the top-level "component" map so the top is root again. The following
            // "create" and "event" keys therefore land beside "component" instead of inside it. In
            // each put that pushes, Java evaluates the receiver stack.peek() before the push
            // argument, so the parent is captured first. Splitting it into a separate push and
            // then a peek would put the child map into itself.
            stack.pop();
            ((Map<String, Object>) stack.peek()).put("create", "20180816");
            //事件映射
            ((Map<String, Object>) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(26)));
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_rank", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        // Closes the nested "component" map and makes the handler entry map the
                        // top again. The "handler" and "sync" puts below go into that entry,
                        // beside "component", even though they are indented deeper. The entry then
                        // holds exactly three keys, which matches its capacity of 3.
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_rank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    // Closes the handler entry, leaving the event's list on top. Another add here
                    // would append a second handler to the same event, as the two-entry events
                    // below do.
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("linkToLevelRank", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://linkToLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://linkToLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("requestUsers", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://requestUsers");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://requestUsers");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // The "requestUsers" list is closed with two entries, ios first and not-ios
                // second. Each event name is a distinct key, so putting the same name twice would
                // silently replace the earlier list.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("defaultWayToSolveMultiEvent", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://handleMultiEvent");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_next", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_next");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("setResultTitle", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://setResultTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_request_class", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_request_class");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("linkToRank", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://linkToRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://linkToRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelGameLearn", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelGameLearn");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // Single-entry lists such as "toLevelGameLearn" carry only one scheme, so a lookup
                // for the other scheme finds nothing under this key.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("refreshDataFlow", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://refreshDataFlow");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://refreshDataFlow");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelRank", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelRank");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("nextLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://nextLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("resumeLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://resumeLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("toLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://toLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("retryLevelGameExam", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://retryLevelGameExam");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("generateELBRLevelWebView", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://generateELBRLevelWebView");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("gameLevelTitle", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://gameLevelTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://gameLevelTitle");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("handleUserAvatorClick", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://handleUserAvatorClick");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://handleUserAvatorClick");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // "handleUserAvatorClick" is closed with two entries, ios first. The key's
                // spelling is used as it stands, both as the map key and in both handler paths, so
                // renaming it means changing all three strings together.
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("playBgM", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://playBgM");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_request_map_view", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_request_map_view");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("checkAnalysis", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://checkAnalysis");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_retry", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_retry");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_check_analysis", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_check_analysis");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("injectUsersByClient", stack.push(new ArrayList<Object>(2)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://injectUsersByClient");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://injectUsersByClient");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                // The "injectUsersByClient" list is closed with its not-ios entry first, the same
                // order as "refreshDataFlow" and "gameLevelTitle".
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("ele_bar_barrier_result_title", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "not-ios://ele_bar_barrier_result_title");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
                ((Map<String, Object>) stack.peek()).put("updatePosition", stack.push(new ArrayList<Object>(1)));
                    ((List<Object>) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3)));
                        ((Map<String, Object>) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2)));
                            //组件名称
                            ((Map<String, Object>) stack.peek()).put("name", "elearning-barrier");
                            //组件命名空间
                            ((Map<String, Object>) stack.peek()).put("namespace", "com.nd.sdp.component");
                        stack.pop();
                                //处理方法
                                ((Map<String, Object>) stack.peek()).put("handler", "ios://updatePosition");
                                //处理方式
                                ((Map<String, Object>) stack.peek()).put("sync", "1");
                    stack.pop();
                stack.pop();
            // Closes the "event" map after its 26 keys, which matches the capacity hint it was
            // created with. Capacity is only a sizing hint, so adding or removing events needs no
            // change to it for correctness. After this pop root is on top again, so "version" and
            // "properties" become root keys placed after "event".
            stack.pop();
            //组件映射版本
            ((Map<String, Object>) stack.peek()).put("version", "release");
            //参数描述
            ((Map<String, Object>) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2)));
                    ((Map<String, Object>) stack.peek()).put("lazy_init_android", "true");
                    ((Map<String, Object>) stack.peek()).put("lazy_init_ios", "true");
            // Closes "properties", leaving only root on the stack, so every push in the method has
            // a matching pop. The stack is local and discarded on return. An extra or missing pop
            // anywhere above would not fail here but would shift later puts into the wrong node,
            // or throw ClassCastException on a cast.
            stack.pop();
    }
}
