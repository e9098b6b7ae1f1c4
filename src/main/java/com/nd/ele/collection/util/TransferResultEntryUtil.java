/*
 * Converts the MapScriptable array returned by collection events into a ResultEntry, reading only
 * the first element. On success it reposts the sticky "refresh_collection_list" event so
 * collection lists reload, and for saves it copies "fav_id" as the collection id. On failure it
 * copies the reply's "error" text, or a localized unknown-error string when the reply is null or
 * empty.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 框架层返回的数据为MapScriptable字典数组，
 * 此工具类转化为ResultEntry
 */
public class TransferResultEntryUtil {

    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mss){
        return transferResultEntry(context, mss, false);
    }

    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mss , boolean isDelete){
        ResultEntry entry = new ResultEntry();
        if (mss != null && mss.length != 0) {
            MapScriptable ms = mss[0];
            // "result" is unboxed to boolean, so the reply must carry a Boolean under that key.
            if ((boolean) ms.get("result")) {
                entry.setSuccess(true);
                //通知刷新收藏列表内容
                EventBus.clearStickyEvents("refresh_collection_list");
                EventBus.postEventSticky("refresh_collection_list");

                if (!isDelete) {
                    // Expects a Long under "fav_id"; deletes skip this read.
                    entry.setCollectionId((Long) ms.get("fav_id"));
                }
            } else {
                entry.setSuccess(false);
                entry.setMessage((String) ms.get("error"));
            }
        } else {
            entry.setSuccess(false);
            entry.setMessage(context.getString(R.string.ele_my_collect_unknown_error));
        }
        return entry;
    }
}
