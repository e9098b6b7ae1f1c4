package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills caller-supplied maps with nested component descriptors built from LinkedHashMap and
 * ArrayList, so map keys and list entries keep the order written here. Flags are stored as the
 * strings "true" and "false", not as Boolean. The number passed to each constructor is only an
 * initial size and matches the entries written, e.g. 3 for a handler map with component, handler
 * and sync. Adding keys later still works because the collections grow.
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Writes one descriptor into this_parent: "component", "create", "event", "version" and
     * "properties". "event" maps each event name to a list of handler maps. Keys already present
     * under these names are replaced, since Map.put overwrites. this_parent must be non-null and
     * mutable, or the first put throws.
     */
    private void func_127(Map<String, Object> this_parent) {
        // The top of the stack is always the container being filled. Each push opens a nested map
        // or list and its matching pop closes it. The brace blocks only indent; they do not decide
        // which container is current.
        Stack<Object> stack = new Stack<Object>();
        // In put(key, stack.push(child)) the receiver peek() is evaluated before the argument, so
        // the child is stored in the current container and then becomes the top; Stack.push
        // returns what it pushed. this_parent stays at the bottom and is never popped.
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "imchatroom");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                // Closes "component" so that "create" and "event" go into this_parent again.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190618");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(4))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("qrcode_processcontent", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            // Closes the nested "component" map. The "handler" and "sync" keys
                            // that follow go into the list entry map that is now on top.
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "disposeQrcodeContent");
                            ((Map) stack.peek()).put("sync", "1");
                            // This pop closes the list entry opened by add(...), not the brace
                            // block around it. Without it the next ((ArrayList) stack.peek())
                            // would find a Map and throw ClassCastException.
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "receive_event_qrcontent");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    // Closes the "qrcode_processcontent" list, whose two handler entries stay in
                    // the order added. The next key goes into the "event" map.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/dismiss_chatroom", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleDismissChat");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/chat_room_hall", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleChatHall");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("com.nd.social.im/chat_room", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "imchatroom");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "handleGoChatRoom");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event" and returns to this_parent for "version" and "properties". With
                // one pop fewer, both keys would land inside "event".
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    // Closes "properties". Only this_parent is left on the local stack, which is
                    // dropped on return.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout as func_127, but with an empty event map and five properties. "provinceCode" is
     * stored as an empty string, so the key is present rather than absent.
     */
    private void func_128(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "activitypro");
                ((Map) stack.peek()).put("namespace", "com.nd.social");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20181108");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                // Pushing and at once popping a map sized 0 stores "event" as an empty map instead
                // of leaving the key out.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(5))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("areaCode", "100000");
                    ((Map) stack.peek()).put("provinceCode", "");
                    ((Map) stack.peek()).put("calendar_type_lunar", "true");
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_129(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "signin");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190506");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_130(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "livecommonsdk");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190927");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * One event, whose single handler names a component in a different namespace from the one
     * declared above. That handler map carries four keys ("handler", "component", "type", "sync"),
     * and its "component" map adds a "desc" key.
     */
    private void func_131(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "voting");
                ((Map) stack.peek()).put("namespace", "com.nd.social");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20170113");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("on_voting_goPointReceive_event", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(4))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "pblcomponent");
                            ((Map) stack.peek()).put("namespace", "com.nd.pbl");
                            ((Map) stack.peek()).put("desc", "打开奖励列表");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("type", "handler");
                            ((Map) stack.peek()).put("sync", 1);
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event". The properties below set lazy_init_android to "false" and write
                // no lazy_init_ios key.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("app_factory_preassign", "false");
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * No events. The properties map is sized 10 for exactly ten entries, and "bgColor" is kept as
     * a present key holding an empty string.
     */
    private void func_132(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "rnnews");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "19700101");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(10))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("searchAccess", "true");
                    ((Map) stack.peek()).put("bgColor", "");
                    ((Map) stack.peek()).put("hideInteraction", "false");
                    ((Map) stack.peek()).put("bgUseColor", "false");
                    ((Map) stack.peek()).put("newsDetailUrl", "http://news.example/?biz_type=NEWS");
                    ((Map) stack.peek()).put("title", "新闻中心");
                    ((Map) stack.peek()).put("checkAccess", "false");
                    ((Map) stack.peek()).put("commentable", "true");
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    ((Map) stack.peek()).put("lazy_init_ios", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * The "changeAvatar" event is handled by the same component that declares it, so name and
     * namespace repeat inside the handler map.
     */
    private void func_133(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "uc-avatar-edit");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20191120");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(1))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("changeAvatar", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "uc-avatar-edit");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "changeAvatar");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * No events, and both lazy-init flags are "false" here, unlike most descriptors in this file.
     */
    private void func_134(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "configure");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20171211");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "false");
                    ((Map) stack.peek()).put("lazy_init_ios", "false");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Three properties are written and no lazy_init_ios key.
     */
    private void func_135(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "neworganizationcomponent");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20171129");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("orgtree_tag_filter", "false");
                    ((Map) stack.peek()).put("orgtree_tag_filter_result_show_by_tree", "false");
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_136(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "tag-sdk");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20180917");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    private void func_137(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20190927");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("ELEARN_FULLVIDEO_ClOSE", stack.push(new ArrayList<Object>(1))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://elearnFullVideoClosePlayerEvent");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://breakpointExcerciseRefresh");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "not-ios://ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    // Closes the "ELFULLVIDEO_BREAKPOINT_EXERCISE_REFRESH" list so that
                    // "activityPlayerClose" is put into the "event" map.
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                ((Map) stack.peek()).put("activityPlayerClose", stack.push(new ArrayList<Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "not-ios://activityPlayerClose");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    ((ArrayList) stack.peek()).add(stack.push(new LinkedHashMap<String, Object>(3))); // ResMap 非叶子节点 开始！
                    {
                        ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                        {
                            ((Map) stack.peek()).put("name", "ele-fullscreen-video");
                            ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                        {
                            ((Map) stack.peek()).put("handler", "ios://activityPlayerClose");
                            ((Map) stack.peek()).put("sync", "1");
                            stack.pop(); // ResMap 非叶子节点 结束！
                        }
                    }
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
                // Closes "event" after its three keys and returns to this_parent.
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

    /**
     * Same layout, with no events and both lazy-init flags set to "true".
     */
    private void func_138(Map<String, Object> this_parent) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(this_parent);
        {
            ((Map) stack.peek()).put("component", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
            {
                ((Map) stack.peek()).put("name", "muicapturelib");
                ((Map) stack.peek()).put("namespace", "com.nd.sdp.component");
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            ((Map) stack.peek()).put("create", "20180831");
            ((Map) stack.peek()).put("event", stack.push(new LinkedHashMap<String, Object>(0))); // ResMap 非叶子节点 开始！
            {
                stack.pop(); // ResMap 非叶子节点 结束！
            }
            {
                ((Map) stack.peek()).put("version", "release");
                ((Map) stack.peek()).put("properties", stack.push(new LinkedHashMap<String, Object>(2))); // ResMap 非叶子节点 开始！
                {
                    ((Map) stack.peek()).put("lazy_init_android", "true");
                    ((Map) stack.peek()).put("lazy_init_ios", "true");
                    stack.pop(); // ResMap 非叶子节点 结束！
                }
            }
        }
    }

}
