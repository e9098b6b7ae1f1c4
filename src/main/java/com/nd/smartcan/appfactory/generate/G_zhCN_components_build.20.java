package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Fills caller-supplied maps with per-component configuration, one private method per component.
 * Every method uses the same stack pattern: push a new container, attach it to the map or list
 * beneath it, fill it, then pop so the enclosing container is on top again. All maps are
 * LinkedHashMap, so keys come out in the order they are put, and lists keep entries in add order.
 */
public class G_zhCN_components_build implements IJsonListCreator
{

    /**
     * Writes component, create, event, version and properties into ret, in that order. Keys of the
     * same name already in ret are overwritten, and other keys are left alone. A null ret fails
     * with NullPointerException at the first put.
     */
    private void func_77(Map<String,Object> ret)
    {
        // The stack holds the path from ret down to the container being filled. ret stays at the
        // bottom for the whole method.
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        // The capacity argument equals the number of keys put into this map (2 here). It is only a
        // sizing hint, so adding keys does not break anything.
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e-exercise-course");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // Five event keys follow. Each maps to a list of handler entries, not to a single entry.
        stack.push(new LinkedHashMap<>(5));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // One-element list: this event has a single handler entry.
            stack.push(new ArrayList<>(1));
            child.put("Event_Exercise_playComplete", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                // A handler entry holds component, handler and sync, in that order. Its component
                // block repeats the outer component's name and namespace.
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://event_handler_exercise_playComplete");

                    // sync is the string "1", not a number or boolean. Every value put in this
                    // class is a string.
                    child.put("sync", "1");
                    // Popping the entry leaves the list on top. The pop after the end-of comment
                    // then removes the list, so the event map is on top for the next event key.
                    stack.pop();

                }
                //end of "Event_Exercise_playComplete"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("com.nd.ele.exercise.GetKnowledgeFragmentClass", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://com.nd.ele.exercise.GetKnowledgeFragmentClass");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "com.nd.ele.exercise.GetKnowledgeFragmentClass"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("updateHeaderImageView", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://updateHeaderImageView");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "updateHeaderImageView"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("getTotalAnswerInfo", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://getTotalAnswerInfo");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "getTotalAnswerInfo"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("com.nd.ele.exercise.GetCatalogFragmentClass", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e-exercise-course");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://com.nd.ele.exercise.GetCatalogFragmentClass");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "com.nd.ele.exercise.GetCatalogFragmentClass"
                stack.pop();

            }
            //end of "event"
            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        // version goes into ret rather than the event map only because the event map was popped
        // just before.
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // "true" and "false" are stored as strings, not Boolean values.
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    private void func_78(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-collection");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // Six event keys follow, two of them with two-entry lists.
        stack.push(new LinkedHashMap<>(6));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(2));
            child.put("ele_collection_batch_get_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_collection_batch_get_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }

            }
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_batch_get_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_batch_get_event_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(2));
            child.put("ele_collection_has_collected_by_source_ids_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_collection_has_collected_by_source_ids_sync");

                    child.put("sync", "1");
                    stack.pop();

                }

            }
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_has_collected_by_source_ids_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_has_collected_by_source_ids_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_add_colloction", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_add_colloction");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_add_colloction"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_del_colloction", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "ios://ele_del_colloction");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_del_colloction"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_collection_delete_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_delete_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_delete_event_sync"
                stack.pop();

            }
            child=(Map<String,Object>)stack.peek();
            stack.push(new ArrayList<>(1));
            child.put("ele_collection_save_event_sync", stack.peek());
            {
                List<Object> list = (ArrayList<Object>)stack.peek() ;
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                {
                    child=(Map<String,Object>)stack.peek();
                    stack.push(new LinkedHashMap<>(2));
                    child.put("component", stack.peek());
                    {
                        child=(Map<String,Object>)stack.peek();
                        child.put("name", "e101-collection");

                        child.put("namespace", "com.nd.sdp.component");

                        stack.pop();

                    }
                    child=(Map<String,Object>)stack.peek();
                    child.put("handler", "not-ios://ele_collection_save_event_sync");

                    child.put("sync", "1");
                    stack.pop();

                }
                //end of "ele_collection_save_event_sync"
                stack.pop();

            }
            //end of "event"
            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events: event is present but empty.
     */
    private void func_79(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "ele-resources-activity");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        // The empty map is still attached, so readers find an "event" key with no entries rather
        // than a missing key.
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            // Nothing is put. The pop right after brings ret back to the top for version.
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and a larger properties map of feature flags.
     */
    private void func_80(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-extend");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        // 18 = 16 feature flags + the two lazy_init keys.
        stack.push(new LinkedHashMap<>(18));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("app-market-biz", "true");

            child.put("ele-assist", "false");

            child.put("elearning-h5", "false");

            child.put("custom-form", "true");

            child.put("ele-pay-component", "false");

            child.put("lecture-management2", "true");

            child.put("e101-promotion", "false");

            child.put("e101-new-resdist", "false");

            child.put("e101-invitation", "false");

            child.put("e101-reward", "false");

            child.put("elearn-enroll", "true");

            child.put("local-data-managemen", "true");

            child.put("el-resmall", "false");

            child.put("ele-res-distribute", "false");

            child.put("e101-new-resmall", "false");

            child.put("ele-classmember", "false");

            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and its own lazy-init settings.
     */
    private void func_81(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "custom-form");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        stack.push(new LinkedHashMap<>(2));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            // This is the only component here with lazy_init_android set to "false"; lazy_init_ios
            // stays "true".
            child.put("lazy_init_android", "false");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

    /**
     * Component with no events and a properties map of feature flags.
     */
    private void func_82(Map<String,Object> ret)
    {
        Stack<Object> stack =  new Stack<>();
        Map<String,Object> child;
        stack.push(ret);
        child = (Map<String,Object>)stack.peek();
        stack.push(new LinkedHashMap<>(2));
        child.put("component", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("name", "e101-player");

            child.put("namespace", "com.nd.sdp.component");

            stack.pop();

        }
        child=(Map<String,Object>)stack.peek();
        child.put("create", "20180816");
        stack.push(new LinkedHashMap<>(0));
        child.put("event", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            stack.pop();

        }
        //end of "event"
        child=(Map<String,Object>)stack.peek();
        child.put("version", "release");
        // 8 = 6 feature keys + the two lazy_init keys.
        stack.push(new LinkedHashMap<>(8));
        child.put("properties", stack.peek());
        {
            child=(Map<String,Object>)stack.peek();
            child.put("vr360", "false");

            child.put("reader", "true");

            child.put("cect-video-active", "true");

            child.put("ele-fullscreen-video", "true");

            child.put("video", "true");

            child.put("cect-document-active", "true");

            child.put("lazy_init_android", "true");

            child.put("lazy_init_ios", "true");

            stack.pop();

        }
        //end of "properties"
        child=(Map<String,Object>)stack.peek();
    }

}
