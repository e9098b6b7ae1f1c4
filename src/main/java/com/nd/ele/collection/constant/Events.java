/*
 * Event name strings for collection save, delete, batch get and list refresh, plus an ele-prefixed
 * set that adds a check of whether source ids are collected.
 */
package com.nd.ele.collection.constant;

public class Events {

    /**
     *  收藏
     */
    public static final String COLLECTION_SAVE_EVENT_SYNC       = "collection_save_event_sync";

    /**
     *  取消收藏
     */
    public static final String COLLECTION_DELETE_EVENT_SYNC     = "collection_delete_event";

    /**
     *  收藏列表
     */
    public static final String COLLECTION_BATCH_GET_EVENT       = "collection_batch_get_event";


    public static final String REFRESH_COLLECTION_LIST        = "refresh_collection_list";

    /**
     * The ele-prefixed names are strings distinct from the plain ones above, so senders and
     * listeners must use the same constant.
     */
    public static final String ELE_COLLECTION_SAVE_EVENT_SYNC   = "ele_collection_save_event_sync";
    public static final String ELE_COLLECTION_DELETE_EVENT_SYNC = "ele_collection_delete_event_sync";
    public static final String ELE_COLLECTION_BATCH_GET_EVENT_SYNC = "ele_collection_batch_get_event_sync";
    public static final String ELE_COLLECTION_HAS_COLLECTED_BY_SOURCE_IDS_SYNC   = "ele_collection_has_collected_by_source_ids_sync";

}
