package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 自动生成的Json创建对象
 */
public class G_zhCN_components_build implements IJsonListCreator {

    /**
     * Fills the "collection" component entry (component, create, event, version, properties) into the given map.
     */
    private void func_10(Map<String, Object> map) {
        // Builds the tree with a stack of containers that are still open, with the caller's map at
        // the bottom. `tick` tracks the map on top and `list` the list on top. Every push is later
        // matched by a pop, and every pop is followed by a re-peek, so the next put or add reaches
        // the right container. If the pushes and pops get out of balance, entries land in the
        // wrong container, or a cast below fails with ClassCastException because a list sits where
        // a map is expected. The root is never popped. The caller's map is filled in place, not
        // copied. Any existing "component", "create", "event", "version" or "properties" keys in
        // it are replaced by put. A null map is pushed without complaint and then fails with
        // NullPointerException at the first put.
        Stack<Object> stack = new Stack<>();
        Map tick;
        ArrayList list;
        // 根节点
        stack.push(map);
        tick = (Map) stack.peek();

        // [component]
        stack.push(new LinkedHashMap<>(2));
        // The child is linked into its parent before it is filled. The parent holds the same
        // reference, so entries put afterwards still appear in the result. LinkedHashMap keeps
        // insertion order, so keys come out in the order they are put here. The constructor
        // argument is only an initial sizing hint, not a limit.
        tick.put("component", stack.peek());
        // [component] : key-value
        tick = (Map) stack.peek();
        {
            tick.put("name", "collection");
            tick.put("namespace", "com.nd.social");
        }
        stack.pop();
        // Without this re-peek, `tick` would stay on the finished component map, and "create" and
        // everything after it would be written into "component" instead of the root.
        tick = (Map) stack.peek();

        // [create]
        tick.put("create", "20180816");

        // [event]
        stack.push(new LinkedHashMap<>(23));
        // 23 is the number of event keys put below. Adding an event only makes the map grow past
        // its initial size. Every event value is a list, even when it holds one element, so all
        // events have the same shape.
        tick.put("event", stack.peek());
        // [event] : key-value
        tick = (Map) stack.peek();
        {

            // [collection_batch_get_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_batch_get_event", stack.peek());
            // From here on, elements go to `list`. `tick` still refers to the event map until an
            // element map is pushed.
            list = (ArrayList) stack.peek();
            {

                // [collection_batch_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                // Each element is a new map with exactly three keys: component, handler and sync.
                // Elements share no instances, so changing one after the build leaves the others
                // as they are.
                list.add(stack.peek());
                // [collection_batch_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        // The component map is rebuilt for every element rather than shared. Each
                        // element repeats the same name and namespace as the top-level component.
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    // Moves `tick` back to the element map, so "handler" and "sync" sit beside
                    // "component" rather than inside it.
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event-element-handler]
                    tick.put("handler", "ios://batchCollectionIdAndCountWithContext");

                    // [collection_batch_get_event-element-sync]
                    tick.put("sync", "1");

                }
                // After this pop the event's list is on top again, so the next element is appended
                // to the same event.
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_batch_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_batch_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event-element-handler]
                    tick.put("handler", "not-ios://batchGetCollection");

                    // [collection_batch_get_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            // This re-peek matters. After the inner block `tick` still points at the last element
            // map, so without it "collection_delete_event" would be put inside that element
            // instead of beside the other events. The same pop-then-peek pair follows every event
            // below.
            tick = (Map) stack.peek();

            // [collection_delete_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_delete_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event-element-handler]
                    tick.put("handler", "not-ios://deleteCollectionEvent");

                    // [collection_delete_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_delete_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event-element-handler]
                    tick.put("handler", "ios://deleteCollectionWithContext");

                    // [collection_delete_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_reloadcishu_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_reloadcishu_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_reloadcishu_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_reloadcishu_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_reloadcishu_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_reloadcishu_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_reloadcishu_event-element-handler]
                    tick.put("handler", "ios://reloadCishuListViewWithContext");

                    // [collection_reloadcishu_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_cishu_save_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_cishu_save_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_cishu_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_cishu_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_cishu_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_cishu_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_cishu_save_event-element-handler]
                    tick.put("handler", "ios://addCishuCollectionWithContext");

                    // [collection_cishu_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_cishu_page]
            stack.push(new ArrayList<>(1));
            tick.put("collection_cishu_page", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_cishu_page-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_cishu_page-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_cishu_page-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_cishu_page-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_cishu_page-element-handler]
                    tick.put("handler", "ios://getCishuListViewWithContext");

                    // [collection_cishu_page-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_batch_get_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_batch_get_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_batch_get_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_batch_get_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_batch_get_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_batch_get_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_batch_get_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://batchGetCollectionSync");

                    // [collection_batch_get_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_add_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://saveCollectionSync");

                    // [collection_add_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_catalog_badge_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_catalog_badge_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_catalog_badge_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_badge_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_badge_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_badge_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_badge_event-element-handler]
                    tick.put("handler", "not-ios://hasCatalogBadge");

                    // [collection_catalog_badge_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_catalog_badge_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_badge_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_badge_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_badge_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_badge_event-element-handler]
                    tick.put("handler", "ios://getCishuCollectionCatalogBadgeWithContext");

                    // [collection_catalog_badge_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_staff_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_get_staff_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_staff_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_staff_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_staff_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_staff_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_staff_event-element-handler]
                    tick.put("handler", "ios://getUserListWithContext");

                    // [collection_get_staff_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_get_staff_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_staff_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_staff_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_staff_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_staff_event-element-handler]
                    tick.put("handler", "not-ios://getStaffCollection");

                    // [collection_get_staff_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_catalog_favorite_list_refresh_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_catalog_favorite_list_refresh_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_catalog_favorite_list_refresh_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_favorite_list_refresh_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_favorite_list_refresh_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_favorite_list_refresh_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_favorite_list_refresh_event-element-handler]
                    tick.put("handler", "not-ios://refreshCatalogFavoriteList");

                    // [collection_catalog_favorite_list_refresh_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_catalog_favorite_list_refresh_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_catalog_favorite_list_refresh_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_catalog_favorite_list_refresh_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_catalog_favorite_list_refresh_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_catalog_favorite_list_refresh_event-element-handler]
                    tick.put("handler", "ios://refreshCishuCollectionCatalogDetailWithContext");

                    // [collection_catalog_favorite_list_refresh_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event_sync]
            stack.push(new ArrayList<>(2));
            tick.put("collection_add_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync-element-handler]
                    tick.put("handler", "not-ios://addToCollectionSync");

                    // [collection_add_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_add_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event_sync-element-handler]
                    tick.put("handler", "ios://addCollectionSync");

                    // [collection_add_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_save_event]
            stack.push(new ArrayList<>(2));
            tick.put("collection_save_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event-element-handler]
                    tick.put("handler", "ios://addCollectionWithContext");

                    // [collection_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_save_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event-element-handler]
                    tick.put("handler", "not-ios://saveToCollection");

                    // [collection_save_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_event-element-handler]
                    tick.put("handler", "ios://searchCollectionWithContext");

                    // [collection_get_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_favorites_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_favorites_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_favorites_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event-element-handler]
                    tick.put("handler", "ios://searchCollectionListWithContext");

                    // [collection_get_favorites_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_favorites_event_sync]
            stack.push(new ArrayList<>(2));
            tick.put("collection_get_favorites_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_favorites_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event_sync-element-handler]
                    tick.put("handler", "ios://getCollectionArraySync");

                    // [collection_get_favorites_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();

                // [collection_get_favorites_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_favorites_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_favorites_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_favorites_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_favorites_event_sync-element-handler]
                    tick.put("handler", "not-ios://getCollectionFavorites");

                    // [collection_get_favorites_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [remove_favorite_tag_event]
            stack.push(new ArrayList<>(1));
            tick.put("remove_favorite_tag_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [remove_favorite_tag_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [remove_favorite_tag_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [remove_favorite_tag_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [remove_favorite_tag_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [remove_favorite_tag_event-element-handler]
                    tick.put("handler", "not-ios://removeFavoriteTag");

                    // [remove_favorite_tag_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_add_event]
            stack.push(new ArrayList<>(1));
            tick.put("collection_add_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_add_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_add_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_add_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_add_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_add_event-element-handler]
                    tick.put("handler", "not-ios://addToCollection");

                    // [collection_add_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_delete_event_sync_new]
            stack.push(new ArrayList<>(1));
            tick.put("collection_delete_event_sync_new", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event_sync_new-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event_sync_new-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event_sync_new-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event_sync_new-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event_sync_new-element-handler]
                    tick.put("handler", "not-ios://deleteCollectionSync");

                    // [collection_delete_event_sync_new-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_get_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_get_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_get_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_get_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_get_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_get_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_get_event_sync-element-handler]
                    tick.put("handler", "ios://getCollectionSync");

                    // [collection_get_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_save_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_save_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_save_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_save_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_save_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_save_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_save_event_sync-element-handler]
                    tick.put("handler", "not-ios://saveToCollectionSync");

                    // [collection_save_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [get_tag_list_event]
            stack.push(new ArrayList<>(1));
            tick.put("get_tag_list_event", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [get_tag_list_event-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [get_tag_list_event-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [get_tag_list_event-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [get_tag_list_event-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [get_tag_list_event-element-handler]
                    tick.put("handler", "not-ios://getTagList");

                    // [get_tag_list_event-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_delete_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_delete_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_delete_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_delete_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_delete_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_delete_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_delete_event_sync-element-handler]
                    tick.put("handler", "ios://deleteCollectionSync");

                    // [collection_delete_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();

            // [collection_create_dictionary_fragment_event_sync]
            stack.push(new ArrayList<>(1));
            tick.put("collection_create_dictionary_fragment_event_sync", stack.peek());
            list = (ArrayList) stack.peek();
            {

                // [collection_create_dictionary_fragment_event_sync-element]
                stack.push(new LinkedHashMap<>(3));
                list.add(stack.peek());
                // [collection_create_dictionary_fragment_event_sync-element] : key-value
                tick = (Map) stack.peek();
                {

                    // [collection_create_dictionary_fragment_event_sync-element-component]
                    stack.push(new LinkedHashMap<>(2));
                    tick.put("component", stack.peek());
                    // [collection_create_dictionary_fragment_event_sync-element-component] : key-value
                    tick = (Map) stack.peek();
                    {
                        tick.put("name", "collection");
                        tick.put("namespace", "com.nd.social");
                    }
                    stack.pop();
                    tick = (Map) stack.peek();

                    // [collection_create_dictionary_fragment_event_sync-element-handler]
                    tick.put("handler", "not-ios://createDictionaryFragment");

                    // [collection_create_dictionary_fragment_event_sync-element-sync]
                    tick.put("sync", "1");

                }
                stack.pop();
                list = (ArrayList) stack.peek();
            }
            stack.pop();
            tick = (Map) stack.peek();
        }
        stack.pop();
        // Returns `tick` to the root map. At this point it still refers to the event map, so
        // without this line "version" and "properties" would be stored as if they were events.
        tick = (Map) stack.peek();

        // [version]
        tick.put("version", "release");

        // [properties]
        stack.push(new LinkedHashMap<>(5));
        // Five flags, matching the initial size of 5. Every value here is the String "true", not a
        // Boolean. Likewise "sync" is the String "1", and "create" and "version" are plain
        // strings.
        tick.put("properties", stack.peek());
        // [properties] : key-value
        tick = (Map) stack.peek();
        {
            tick.put("webp_enable", "true");
            tick.put("tag_enable", "true");
            tick.put("type_enable", "true");
            // The lazy-init flag is set per platform key. The Android and iOS entries are
            // independent, and both are set here.
            tick.put("lazy_init_android", "true");
            tick.put("lazy_init_ios", "true");
        }
        // This pop closes the properties map. Only the root remains on the stack, so every push in
        // this method has been matched by a pop.
        stack.pop();
        tick = (Map) stack.peek();
    }
}
