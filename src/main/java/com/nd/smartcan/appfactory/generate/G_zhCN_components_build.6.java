package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills caller-supplied maps with nested LinkedHashMap and ArrayList values that form a
 * JSON-shaped component configuration. LinkedHashMap keeps insertion order, so the order of the
 * put calls below is the order in which keys appear when the tree is walked.
 */
public class G_zhCN_components_build implements IJsonListCreator {
    /**
     * Writes the cloudalbum component, its event handlers and its properties into configRootMap in
     * place; nothing is returned. Map.put replaces any existing values under component, create,
     * event, version and properties. A null configRootMap fails with NullPointerException at the
     * first put, not at the push.
     */
    private void func_11(Map<String, Object> configRootMap) {
        // The stack holds the path from configRootMap down to the container being filled. Every
        // push is followed at once by attaching the new container to its parent. Every block ends
        // with the pop that matches its push, so the parent is on top again afterwards. The method
        // ends with only configRootMap on the stack.
        java.util.Stack stack = new java.util.Stack();
        stack.push(configRootMap);                                                // cloudalbum
        {
            Map cloudalbumRootMap = (Map)stack.peek();
            stack.push(new LinkedHashMap(2));                                     // cloudalbum/component
            // The map is attached before it is filled. The parent holds the same object, so
            // entries written afterwards still appear under component.
            cloudalbumRootMap.put("component", stack.peek());
            Map cloudalbumComponentMap = (Map)stack.peek();
            cloudalbumComponentMap.put("name", "cloudalbum");
            cloudalbumComponentMap.put("namespace", "com.nd.social");
            // Without this pop, the create, event, version and properties keys would land inside
            // the component map instead of the root.
            stack.pop();
            Map cloudalbumRootMap0 = (Map)stack.peek();
            cloudalbumRootMap0.put("create", "20180816");
            // Capacities passed to LinkedHashMap and ArrayList equal the number of entries added
            // afterwards; here that is 9 event keys. They are sizing hints only, and a tenth key
            // just grows the map. HashMap rounds 9 up to a 16-slot table.
            stack.push(new LinkedHashMap(9));                                     // cloudalbum/event
            cloudalbumRootMap0.put("event", stack.peek());
            {
                Map eventMap = (Map)stack.peek();
                // Each event key maps to a list of handler entries even when only one entry
                // exists, so readers get a List in every case.
                stack.push(new ArrayList(1));                                     // cloudalbum/event/cloudalbum_upload_selfie_complete_event
                eventMap.put("cloudalbum_upload_selfie_complete_event", stack.peek());
                {
                    List cloudalbumUploadSelfieCompleteEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_upload_selfie_complete_event
                    cloudalbumUploadSelfieCompleteEventList.add(stack.peek());
                    Map cloudalbumUploadSelfieCompleteEventMap = (Map)stack.peek();
                    // handler is put before component here, so this entry's keys iterate as
                    // handler, component, sync. The other event entries iterate as component,
                    // handler, sync, because LinkedHashMap keeps insertion order.
                    cloudalbumUploadSelfieCompleteEventMap.put("handler", "cmp://com.nd.pbl.pblcomponent/reward");
                    // This component map carries a third key, desc, a free-text label ("open
                    // reward list"), so it is sized 3 instead of the 2 used by the other component
                    // maps.
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_upload_selfie_complete_event/component
                    cloudalbumUploadSelfieCompleteEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap0 = (Map)stack.peek();
                    cloudalbumComponentMap0.put("name", "pblcomponent");
                    cloudalbumComponentMap0.put("namespace", "com.nd.pbl");
                    cloudalbumComponentMap0.put("desc", "打开奖励列表");
                    stack.pop();
                    ((Map)stack.peek()).put("sync", 1);
                    stack.pop();
                }
                stack.pop();
                Map eventMap0 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_apps_album_photolist
                eventMap0.put("cloudalbum_event_apps_album_photolist", stack.peek());
                {
                    List cloudalbumEventAppsAlbumPhotolistList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist
                    cloudalbumEventAppsAlbumPhotolistList.add(stack.peek());
                    Map cloudalbumEventAppsAlbumPhotolistMap = (Map)stack.peek();
                    // Each entry gets its own new component map even though name and namespace
                    // repeat. Changing one entry's component therefore does not affect the others.
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist/component
                    cloudalbumEventAppsAlbumPhotolistMap.put("component", stack.peek());
                    Map cloudalbumComponentMap1 = (Map)stack.peek();
                    cloudalbumComponentMap1.put("name", "cloudalbum");
                    cloudalbumComponentMap1.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumPhotolistMap0 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumPhotolistMap0.put("handler", "not-ios://getAppsAlbumPhotoList");
                    cloudalbumEventAppsAlbumPhotolistMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventAppsAlbumPhotolistList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist
                    cloudalbumEventAppsAlbumPhotolistList0.add(stack.peek());
                    Map cloudalbumEventAppsAlbumPhotolistMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_photolist/component
                    cloudalbumEventAppsAlbumPhotolistMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap2 = (Map)stack.peek();
                    cloudalbumComponentMap2.put("name", "cloudalbum");
                    cloudalbumComponentMap2.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumPhotolistMap2 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumPhotolistMap2.put("handler", "ios://getCloudAlbumAppsAlbumPhotoList");
                    cloudalbumEventAppsAlbumPhotolistMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap1 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_get_user_portrait_event
                eventMap1.put("cloudalbum_get_user_portrait_event", stack.peek());
                {
                    List cloudalbumGetUserPortraitEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_get_user_portrait_event
                    cloudalbumGetUserPortraitEventList.add(stack.peek());
                    Map cloudalbumGetUserPortraitEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_get_user_portrait_event/component
                    cloudalbumGetUserPortraitEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap3 = (Map)stack.peek();
                    cloudalbumComponentMap3.put("name", "cloudalbum");
                    cloudalbumComponentMap3.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumGetUserPortraitEventMap0 = (Map)stack.peek();
                    cloudalbumGetUserPortraitEventMap0.put("handler", "ios://getPersonPhotoWithContext");
                    cloudalbumGetUserPortraitEventMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumGetUserPortraitEventList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_get_user_portrait_event
                    cloudalbumGetUserPortraitEventList0.add(stack.peek());
                    Map cloudalbumGetUserPortraitEventMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_get_user_portrait_event/component
                    cloudalbumGetUserPortraitEventMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap4 = (Map)stack.peek();
                    cloudalbumComponentMap4.put("name", "cloudalbum");
                    cloudalbumComponentMap4.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumGetUserPortraitEventMap2 = (Map)stack.peek();
                    cloudalbumGetUserPortraitEventMap2.put("handler", "not-ios://getUserPortrait");
                    cloudalbumGetUserPortraitEventMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap2 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_apps_album_detail
                eventMap2.put("cloudalbum_event_apps_album_detail", stack.peek());
                {
                    List cloudalbumEventAppsAlbumDetailList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_detail
                    cloudalbumEventAppsAlbumDetailList.add(stack.peek());
                    Map cloudalbumEventAppsAlbumDetailMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_detail/component
                    cloudalbumEventAppsAlbumDetailMap.put("component", stack.peek());
                    Map cloudalbumComponentMap5 = (Map)stack.peek();
                    cloudalbumComponentMap5.put("name", "cloudalbum");
                    cloudalbumComponentMap5.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumDetailMap0 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumDetailMap0.put("handler", "not-ios://getAppsAlbumDetail");
                    cloudalbumEventAppsAlbumDetailMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventAppsAlbumDetailList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_apps_album_detail
                    cloudalbumEventAppsAlbumDetailList0.add(stack.peek());
                    Map cloudalbumEventAppsAlbumDetailMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_apps_album_detail/component
                    cloudalbumEventAppsAlbumDetailMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap6 = (Map)stack.peek();
                    cloudalbumComponentMap6.put("name", "cloudalbum");
                    cloudalbumComponentMap6.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventAppsAlbumDetailMap2 = (Map)stack.peek();
                    cloudalbumEventAppsAlbumDetailMap2.put("handler", "ios://getCloudAlbumAppsAlbumDetail");
                    cloudalbumEventAppsAlbumDetailMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap3 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // cloudalbum/event/cloudalbum_event_portrait_uids
                eventMap3.put("cloudalbum_event_portrait_uids", stack.peek());
                {
                    List cloudalbumEventPortraitUidsList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portrait_uids
                    cloudalbumEventPortraitUidsList.add(stack.peek());
                    Map cloudalbumEventPortraitUidsMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portrait_uids/component
                    cloudalbumEventPortraitUidsMap.put("component", stack.peek());
                    Map cloudalbumComponentMap7 = (Map)stack.peek();
                    cloudalbumComponentMap7.put("name", "cloudalbum");
                    cloudalbumComponentMap7.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitUidsMap0 = (Map)stack.peek();
                    cloudalbumEventPortraitUidsMap0.put("handler", "not-ios://getPortraitUids");
                    cloudalbumEventPortraitUidsMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap4 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_timeline_photo_list_event
                eventMap4.put("cloudalbum_timeline_photo_list_event", stack.peek());
                {
                    List cloudalbumTimelinePhotoListEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event
                    cloudalbumTimelinePhotoListEventList.add(stack.peek());
                    Map cloudalbumTimelinePhotoListEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event/component
                    cloudalbumTimelinePhotoListEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap8 = (Map)stack.peek();
                    cloudalbumComponentMap8.put("name", "cloudalbum");
                    cloudalbumComponentMap8.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumTimelinePhotoListEventMap0 = (Map)stack.peek();
                    cloudalbumTimelinePhotoListEventMap0.put("handler", "not-ios://getTimeLinePhotos");
                    cloudalbumTimelinePhotoListEventMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumTimelinePhotoListEventList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event
                    cloudalbumTimelinePhotoListEventList0.add(stack.peek());
                    Map cloudalbumTimelinePhotoListEventMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_timeline_photo_list_event/component
                    cloudalbumTimelinePhotoListEventMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap9 = (Map)stack.peek();
                    cloudalbumComponentMap9.put("name", "cloudalbum");
                    cloudalbumComponentMap9.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumTimelinePhotoListEventMap2 = (Map)stack.peek();
                    cloudalbumTimelinePhotoListEventMap2.put("handler", "ios://getCollectionTimelinePhotoList");
                    cloudalbumTimelinePhotoListEventMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap5 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/component_on_refresh_badge
                eventMap5.put("component_on_refresh_badge", stack.peek());
                {
                    List componentOnRefreshBadgeList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/component_on_refresh_badge
                    componentOnRefreshBadgeList.add(stack.peek());
                    Map componentOnRefreshBadgeMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/component_on_refresh_badge/component
                    componentOnRefreshBadgeMap.put("component", stack.peek());
                    Map cloudalbumComponentMap10 = (Map)stack.peek();
                    cloudalbumComponentMap10.put("name", "cloudalbum");
                    cloudalbumComponentMap10.put("namespace", "com.nd.social");
                    stack.pop();
                    Map componentOnRefreshBadgeMap0 = (Map)stack.peek();
                    componentOnRefreshBadgeMap0.put("handler", "not-ios://componentOnRefreshBadgeEvent");
                    componentOnRefreshBadgeMap0.put("sync", "1");
                    stack.pop();
                    List componentOnRefreshBadgeList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/component_on_refresh_badge
                    componentOnRefreshBadgeList0.add(stack.peek());
                    Map componentOnRefreshBadgeMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/component_on_refresh_badge/component
                    componentOnRefreshBadgeMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap11 = (Map)stack.peek();
                    cloudalbumComponentMap11.put("name", "cloudalbum");
                    cloudalbumComponentMap11.put("namespace", "com.nd.social");
                    stack.pop();
                    Map componentOnRefreshBadgeMap2 = (Map)stack.peek();
                    componentOnRefreshBadgeMap2.put("handler", "ios://setPBLBadgeWithContext");
                    componentOnRefreshBadgeMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap6 = (Map)stack.peek();
                stack.push(new ArrayList(2));                                     // cloudalbum/event/cloudalbum_event_portraits_detail
                eventMap6.put("cloudalbum_event_portraits_detail", stack.peek());
                {
                    List cloudalbumEventPortraitsDetailList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portraits_detail
                    cloudalbumEventPortraitsDetailList.add(stack.peek());
                    Map cloudalbumEventPortraitsDetailMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portraits_detail/component
                    cloudalbumEventPortraitsDetailMap.put("component", stack.peek());
                    Map cloudalbumComponentMap12 = (Map)stack.peek();
                    cloudalbumComponentMap12.put("name", "cloudalbum");
                    cloudalbumComponentMap12.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitsDetailMap0 = (Map)stack.peek();
                    cloudalbumEventPortraitsDetailMap0.put("handler", "ios://getCloudPhotoPortraitInfoList");
                    cloudalbumEventPortraitsDetailMap0.put("sync", "1");
                    stack.pop();
                    List cloudalbumEventPortraitsDetailList0 = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/cloudalbum_event_portraits_detail
                    cloudalbumEventPortraitsDetailList0.add(stack.peek());
                    Map cloudalbumEventPortraitsDetailMap1 = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/cloudalbum_event_portraits_detail/component
                    cloudalbumEventPortraitsDetailMap1.put("component", stack.peek());
                    Map cloudalbumComponentMap13 = (Map)stack.peek();
                    cloudalbumComponentMap13.put("name", "cloudalbum");
                    cloudalbumComponentMap13.put("namespace", "com.nd.social");
                    stack.pop();
                    Map cloudalbumEventPortraitsDetailMap2 = (Map)stack.peek();
                    cloudalbumEventPortraitsDetailMap2.put("handler", "not-ios://getPortraitsDetail");
                    cloudalbumEventPortraitsDetailMap2.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap7 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // cloudalbum/event/handler_have_upgrade_app_event
                eventMap7.put("handler_have_upgrade_app_event", stack.peek());
                {
                    List handlerHaveUpgradeAppEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // cloudalbum/event/handler_have_upgrade_app_event
                    handlerHaveUpgradeAppEventList.add(stack.peek());
                    Map handlerHaveUpgradeAppEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // cloudalbum/event/handler_have_upgrade_app_event/component
                    handlerHaveUpgradeAppEventMap.put("component", stack.peek());
                    Map cloudalbumComponentMap14 = (Map)stack.peek();
                    cloudalbumComponentMap14.put("name", "cloudalbum");
                    cloudalbumComponentMap14.put("namespace", "com.nd.social");
                    stack.pop();
                    Map handlerHaveUpgradeAppEventMap0 = (Map)stack.peek();
                    handlerHaveUpgradeAppEventMap0.put("handler", "ios://setPBLBadgeWithContext");
                    handlerHaveUpgradeAppEventMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
            Map cloudalbumRootMap1 = (Map)stack.peek();
            cloudalbumRootMap1.put("version", "release");
            // All property values are strings, including numbers and flags such as "172800" and
            // "true". A consumer that needs a number or a boolean has to parse them. Capacity 9
            // matches the nine keys that follow.
            stack.push(new LinkedHashMap(9));                                     // cloudalbum/properties
            cloudalbumRootMap1.put("properties", stack.peek());
            Map propertiesMap0 = (Map)stack.peek();
            propertiesMap0.put("cachedao_expire", "172800");
            propertiesMap0.put("sensitive_highlight_color", "#FF0000");
            propertiesMap0.put("selfies_check_enable", "true");
            propertiesMap0.put("webp_enable", "true");
            propertiesMap0.put("cachedao_enable", "true");
            propertiesMap0.put("sensitive_enable", "false");
            propertiesMap0.put("portrait_enable", "false");
            propertiesMap0.put("lazy_init_android", "true");
            propertiesMap0.put("lazy_init_ios", "true");
            stack.pop();
            Map cloudalbumRootMap2 = (Map)stack.peek();
        }
    }
    /**
     * Writes the pblcomponent configuration into configRootMap in place, using the same push,
     * attach and pop discipline as func_11. It adds a providers list after properties. Keys
     * written to the root are component, create, event, version, properties and providers, in that
     * order.
     */
    private void func_12(Map<String, Object> configRootMap) {
        java.util.Stack stack = new java.util.Stack();
        stack.push(configRootMap);                                                // pblcomponent
        {
            Map pblcomponentRootMap = (Map)stack.peek();
            stack.push(new LinkedHashMap(2));                                     // pblcomponent/component
            pblcomponentRootMap.put("component", stack.peek());
            Map pblcomponentComponentMap = (Map)stack.peek();
            pblcomponentComponentMap.put("name", "pblcomponent");
            pblcomponentComponentMap.put("namespace", "com.nd.pbl");
            stack.pop();
            Map pblcomponentRootMap0 = (Map)stack.peek();
            pblcomponentRootMap0.put("create", "20180816");
            // Capacity 6 matches the six event keys that follow.
            stack.push(new LinkedHashMap(6));                                     // pblcomponent/event
            pblcomponentRootMap0.put("event", stack.peek());
            {
                Map eventMap = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/event_pblcomponent_qrcode_scan
                eventMap.put("event_pblcomponent_qrcode_scan", stack.peek());
                {
                    List eventPblcomponentQrcodeScanList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/event_pblcomponent_qrcode_scan
                    eventPblcomponentQrcodeScanList.add(stack.peek());
                    Map eventPblcomponentQrcodeScanMap = (Map)stack.peek();
                    // As in the cloudalbum reward entry, handler is written before component, and
                    // sync below is the Integer 1. The component map holds desc as a free-text
                    // label ("open others' homepage").
                    eventPblcomponentQrcodeScanMap.put("handler", "cmp://com.nd.pbl.pblcomponent/others");
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/event_pblcomponent_qrcode_scan/component
                    eventPblcomponentQrcodeScanMap.put("component", stack.peek());
                    Map pblcomponentComponentMap0 = (Map)stack.peek();
                    pblcomponentComponentMap0.put("name", "pblcomponent");
                    pblcomponentComponentMap0.put("namespace", "com.nd.pbl");
                    pblcomponentComponentMap0.put("desc", "打开他人主页");
                    stack.pop();
                    ((Map)stack.peek()).put("sync", 1);
                    stack.pop();
                }
                stack.pop();
                Map eventMap0 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_other_page
                eventMap0.put("pbl_event_show_other_page", stack.peek());
                {
                    List pblEventShowOtherPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_other_page
                    pblEventShowOtherPageList.add(stack.peek());
                    Map pblEventShowOtherPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_other_page/component
                    pblEventShowOtherPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap1 = (Map)stack.peek();
                    pblcomponentComponentMap1.put("name", "pblcomponent");
                    pblcomponentComponentMap1.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowOtherPageMap0 = (Map)stack.peek();
                    pblEventShowOtherPageMap0.put("handler", "receive_event_show_other_page");
                    pblEventShowOtherPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap1 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_task_page
                eventMap1.put("pbl_event_show_task_page", stack.peek());
                {
                    List pblEventShowTaskPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_task_page
                    pblEventShowTaskPageList.add(stack.peek());
                    Map pblEventShowTaskPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_task_page/component
                    pblEventShowTaskPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap2 = (Map)stack.peek();
                    pblcomponentComponentMap2.put("name", "pblcomponent");
                    pblcomponentComponentMap2.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowTaskPageMap0 = (Map)stack.peek();
                    pblEventShowTaskPageMap0.put("handler", "receive_event_show_task_page");
                    pblEventShowTaskPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap2 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/handler_badget_start_event
                eventMap2.put("handler_badget_start_event", stack.peek());
                {
                    List handlerBadgetStartEventList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/handler_badget_start_event
                    handlerBadgetStartEventList.add(stack.peek());
                    Map handlerBadgetStartEventMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/handler_badget_start_event/component
                    handlerBadgetStartEventMap.put("component", stack.peek());
                    Map pblcomponentComponentMap3 = (Map)stack.peek();
                    pblcomponentComponentMap3.put("name", "pblcomponent");
                    pblcomponentComponentMap3.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map handlerBadgetStartEventMap0 = (Map)stack.peek();
                    handlerBadgetStartEventMap0.put("handler", "ios://receive_event_tab_badget_start");
                    handlerBadgetStartEventMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap3 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_sendflowercenter_page
                eventMap3.put("pbl_event_show_sendflowercenter_page", stack.peek());
                {
                    List pblEventShowSendflowercenterPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_sendflowercenter_page
                    pblEventShowSendflowercenterPageList.add(stack.peek());
                    Map pblEventShowSendflowercenterPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_sendflowercenter_page/component
                    pblEventShowSendflowercenterPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap4 = (Map)stack.peek();
                    pblcomponentComponentMap4.put("name", "pblcomponent");
                    pblcomponentComponentMap4.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowSendflowercenterPageMap0 = (Map)stack.peek();
                    pblEventShowSendflowercenterPageMap0.put("handler", "receive_event_show_sendflowercenter_page");
                    pblEventShowSendflowercenterPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
                Map eventMap4 = (Map)stack.peek();
                stack.push(new ArrayList(1));                                     // pblcomponent/event/pbl_event_show_reward_page
                eventMap4.put("pbl_event_show_reward_page", stack.peek());
                {
                    List pblEventShowRewardPageList = (List)stack.peek();
                    stack.push(new LinkedHashMap(3));                             // pblcomponent/event/pbl_event_show_reward_page
                    pblEventShowRewardPageList.add(stack.peek());
                    Map pblEventShowRewardPageMap = (Map)stack.peek();
                    stack.push(new LinkedHashMap(2));                             // pblcomponent/event/pbl_event_show_reward_page/component
                    pblEventShowRewardPageMap.put("component", stack.peek());
                    Map pblcomponentComponentMap5 = (Map)stack.peek();
                    pblcomponentComponentMap5.put("name", "pblcomponent");
                    pblcomponentComponentMap5.put("namespace", "com.nd.pbl");
                    stack.pop();
                    Map pblEventShowRewardPageMap0 = (Map)stack.peek();
                    pblEventShowRewardPageMap0.put("handler", "receive_event_show_reward_page");
                    pblEventShowRewardPageMap0.put("sync", "1");
                    stack.pop();
                }
                stack.pop();
            }
            stack.pop();
            Map pblcomponentRootMap1 = (Map)stack.peek();
            pblcomponentRootMap1.put("version", "release");
            // Capacity 17 matches the 17 property keys written before the pop that closes this
            // map, counting the two list-valued ones.
            stack.push(new LinkedHashMap(17));                                    // pblcomponent/properties
            pblcomponentRootMap1.put("properties", stack.peek());
            Map propertiesMap2 = (Map)stack.peek();
            propertiesMap2.put("data_expire", "7200");
            propertiesMap2.put("open_daily_remind", "false");
            propertiesMap2.put("add_friends", "true");
            propertiesMap2.put("auto_sign", "true");
            propertiesMap2.put("show_relationship", "false");
            propertiesMap2.put("open_extend_button_sequence", "false");
            propertiesMap2.put("show_crush", "false");
            propertiesMap2.put("report_upload_avatar_task", "true");
            propertiesMap2.put("show_qrcode", "false");
            propertiesMap2.put("friend_message_greenhand_guidance", "true");
            propertiesMap2.put("send_msg", "true");
            // This writes an empty list, not a missing key: readers find
            // extend_button_sequence_retain_default present with size 0. The push and pop still
            // keep the stack balanced even though nothing is added.
            stack.push(new ArrayList(0));                                         // pblcomponent/properties/extend_button_sequence_retain_default
            propertiesMap2.put("extend_button_sequence_retain_default", stack.peek());
            List extendButtonSequenceRetainDefaultList = (List)stack.peek();
            stack.pop();
            // This is the same map as propertiesMap2. The empty list was just popped, so the
            // properties map is on top again.
            Map propertiesMap3 = (Map)stack.peek();
            propertiesMap3.put("sign_type", "standard");
            stack.push(new ArrayList(0));                                         // pblcomponent/properties/extend_button_sequence
            propertiesMap3.put("extend_button_sequence", stack.peek());
            List extendButtonSequenceList = (List)stack.peek();
            stack.pop();
            Map propertiesMap4 = (Map)stack.peek();
            // The value already includes its leading '?'.
            propertiesMap4.put("task_and_reward_url_param", "?novip=1");
            propertiesMap4.put("lazy_init_android", "false");
            propertiesMap4.put("lazy_init_ios", "true");
            stack.pop();
            Map pblcomponentRootMap2 = (Map)stack.peek();
            // Capacity 3 matches the three provider entries. Each entry is a map with a name and a
            // filter list.
            stack.push(new ArrayList(3));                                         // pblcomponent/providers
            pblcomponentRootMap2.put("providers", stack.peek());
            {
                List providersList = (List)stack.peek();
                // The path comment says providers/name, but the pushed object is the provider
                // entry map, which holds both name and filter.
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList.add(stack.peek());
                Map providersMap = (Map)stack.peek();
                providersMap.put("name", "com.nd.pbl.pblcomponent:functionai-provider");
                stack.push(new ArrayList(1));                                     // pblcomponent/providers/filter
                providersMap.put("filter", stack.peek());
                List filterList = (List)stack.peek();
                filterList.add("com.nd.sdp.component.ai-assistant");
                // This pops the filter list. The next pop removes the provider map, so the
                // providers list is on top before the following add.
                stack.pop();
                Map providersMap0 = (Map)stack.peek();
                stack.pop();
                List providersList0 = (List)stack.peek();
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList0.add(stack.peek());
                Map providersMap1 = (Map)stack.peek();
                providersMap1.put("name", "com.nd.pbl.pblcomponent:remind-provider");
                stack.push(new ArrayList(1));                                     // pblcomponent/providers/filter
                providersMap1.put("filter", stack.peek());
                List filterList0 = (List)stack.peek();
                filterList0.add("com.nd.social.remindcomponent.startup");
                stack.pop();
                Map providersMap2 = (Map)stack.peek();
                stack.pop();
                List providersList1 = (List)stack.peek();
                stack.push(new LinkedHashMap(2));                                 // pblcomponent/providers/name
                providersList1.add(stack.peek());
                Map providersMap3 = (Map)stack.peek();
                providersMap3.put("name", "com.nd.pbl.pblcomponent:functiondata-provider");
                // An empty filter list, sized 0, is still written for this provider, so every
                // provider entry has a filter key.
                stack.push(new ArrayList(0));                                     // pblcomponent/providers/filter
                providersMap3.put("filter", stack.peek());
                List filterList1 = (List)stack.peek();
                stack.pop();
                Map providersMap4 = (Map)stack.peek();
                stack.pop();
            }
            // Leaves configRootMap as the only stack element, the same state as right after the
            // first push.
            stack.pop();
            Map pblcomponentRootMap3 = (Map)stack.peek();
        }
    }
}
