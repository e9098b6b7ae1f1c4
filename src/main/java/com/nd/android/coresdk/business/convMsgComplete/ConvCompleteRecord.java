/*
 * A persisted row, one per conversation, listing the message id ranges that are marked complete,
 * stored as a JSON array of min/max objects in the record column. The records list is a lazy cache
 * of that JSON: loadRecords parses it once, addRecord appends a range, merges overlapping or
 * adjacent ranges and rewrites the JSON, and findCompleteRecordByMsgId returns the range that
 * holds an id. The class only changes its fields; writing to the database is done through
 * ConvCompleteRecordDbOperator.
 */
package com.nd.android.coresdk.business.convMsgComplete;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分段的拉取记录
@Table(name = "conv_msg_complete")
public class ConvCompleteRecord {

    /**
     * Primary key with no auto-increment, so it must be set before the row is saved.
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = "conv_id")
    private String conversationId;

    /**
     * Holds text such as [{"min":10,"max":20}], or an empty string when there are no ranges.
     */
    @Column(column = "record")
    private String jsonRecords;

    //多分段的情况
    private List<long[]> records;

    /**
     * Parses only on the first call and then returns the same cached list, so a later change to
     * jsonRecords is not re-read. A missing key reads as 0 through optLong, and a JSONException
     * stops the parse while keeping the ranges read before it.
     */
    private List<long[]> loadRecords() {
        if (records != null) {
            return records;
        }

        records = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonRecords)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonRecords);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    long[] value = new long[2];
                    value[0] = jsonObject.optLong("min");
                    value[1] = jsonObject.optLong("max");
                    records.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return records;
    }

    private void saveRecords(List<long[]> records) {
        JSONArray jsonArray = new JSONArray();

        // Merging happens before serialising, so the stored JSON and the cache always hold the
        // merged ranges; an empty result is stored as "" rather than "[]".
        this.records = mergeRecords(records);
        if (!this.records.isEmpty()) {
            for (long[] values : this.records) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("min", values[0]);
                    jsonObject.put("max", values[1]);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            IMLogger.i("ConvCompleteRecord", "saveLastCompleteMsgid convId:" + conversationId + " value:" +
                    jsonArray.toString());
        }

        if (jsonArray.length() > 0) {
            jsonRecords = jsonArray.toString();
        } else {
            jsonRecords = "";
        }
    }

    /**
     * newRecord is {min, max} with both ends inclusive. It is kept by reference, and a later merge
     * may widen it in place.
     */
    public void addRecord(long[] newRecord) {
        List<long[]> records = loadRecords();
        records.add(newRecord);
        saveRecords(records);
    }

    public long[] findCompleteRecordByMsgId(long msgId) {
        List<long[]> records = loadRecords();

        // Returns the first range with min <= msgId <= max. The returned array is the cached one,
        // so changing it changes the record.
        for (long[] value : records) {
            if (msgId >= value[0] && msgId <= value[1]) {
                return value;
            }
        }

        return null;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getJsonRecords() {
        return jsonRecords;
    }

    public boolean recordsIsEmpty() {
        return loadRecords().isEmpty();
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Example: [[1,5],[6,10]] is traced as follows. [1,5] ends one before 6, so [6,10] is widened
     * in place to [1,10] and [1,5] is removed. The next outer element is that same widened array,
     * it finds only itself, and the result is [[1,10]].
     */
    private static List<long[]> mergeRecords(List<long[]> records) {
        List<long[]> result = new ArrayList<>();
        result.addAll(records);

        // The loop walks the original list and removes from the copy; each removal is followed by
        // break, so the inner iterator over result is never advanced after it changes.
        for (long[] oriRecord : records) {
            for (long[] curRecord : result) {
                if (oriRecord == curRecord) {
                    continue;
                }

                // oriRecord lies fully inside curRecord, for example [3,4] inside [1,10], so it is
                // dropped.
                if (oriRecord[0] >= curRecord[0] && oriRecord[1] <= curRecord[1]) {
                    result.remove(oriRecord);
                    break;
                } else if (oriRecord[1] + 1 >= curRecord[0] && oriRecord[0] < curRecord[0]) {
                    curRecord[0] = Math.min(oriRecord[0], curRecord[0]);
                    curRecord[1] = Math.max(oriRecord[1], curRecord[1]);
                    result.remove(oriRecord);
                    break;
                }
            }
        }

        return result;
    }
}
