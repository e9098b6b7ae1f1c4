/*
 * Static helpers that load and save ConvCompleteRecord rows in the default IM database, and that
 * add ranges to a conversation's record when messages are deleted. appendCompleteRecord does a
 * read, merge and save cycle: it loads or creates the row, calls addRecord, which merges ranges,
 * and then calls saveOrUpdate. Database errors are logged and swallowed, so getCompleteRecord
 * returns null both on failure and when no row exists.
 */
package com.nd.android.coresdk.business.convMsgComplete;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public class ConvCompleteRecordDbOperator {

    /**
     * A missing row, or one with no conversation id, is replaced by a new row keyed by
     * conversationId, so the first append creates the row.
     */
    static void appendCompleteRecord(String conversationId, long[] newRecord) {
        ConvCompleteRecord dbData = getCompleteRecord(conversationId);
        if (dbData == null || TextUtils.isEmpty(dbData.getConversationId())) {
            dbData = new ConvCompleteRecord();
            dbData.setConversationId(conversationId);
        }
        dbData.addRecord(newRecord);
        saveCompleteRecord(dbData);
    }

    public static ConvCompleteRecord getCompleteRecord(String convId) {
        ConvCompleteRecord result = null;
        DbUtils db = IMDbUtils.createDefaultIM();
        try {
            result = (ConvCompleteRecord) db.findFirst(Selector.from(ConvCompleteRecord.class)
                    .where("conv_id", "=", convId), "conv_msg_complete");
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.w("ConvCompleteRecordDbOperator", "getCompleteRecord error:" + e.getMessage());
        }

        return result;
    }

    public static void saveCompleteRecord(ConvCompleteRecord dbData) {
        DbUtils db = IMDbUtils.createDefaultIM();
        try {
            db.saveOrUpdate(dbData, "conv_msg_complete");
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.w("ConvCompleteRecordDbOperator", "saveCompleteRecord error:" + e.getMessage());
        }
    }

    public static void saveConvCompleteRecordsOnAllMessageDelete(String conversationId) {
        DbUtils db = IMDbUtils.createDefaultIM();
        Cursor cursor = null;
        try {
            // Selects maxmsgid as column 0 and minmsgid as column 1, which matches the getLong
            // indexes below. The status values and the upper id bound are passed as bind
            // arguments.
            cursor = PlutoSqliteInstrumentation.rawQuery(db.getDatabase(),
                    "select max(msgid) as maxmsgid,min(msgid) as minmsgid from messages where conversationId=? and status in(?,?) and msgid<? ",
                    new String[]{
                            conversationId, Integer.toString(6), Integer.toString(3), "4611686016279904256"
                    });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long maxMsgId = cursor.getLong(0);
                    long minMsgId = cursor.getLong(1);
                    // With no matching messages both aggregates are NULL, which an SQLite cursor's
                    // getLong reads as 0, so this check skips that case. If the remaining ids are
                    // 100 to 250, the range [100,250] is appended.
                    if (maxMsgId > 0 && minMsgId > 0) {
                        appendCompleteRecord(conversationId, new long[]{minMsgId, maxMsgId});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            IMLogger.w("ConvCompleteRecordDbOperator", "saveConvCompleteRecordsOnAllMessageDelete error:" + e
                    .getMessage());
        } finally {
            if (cursor != null) {
                // Runs in finally, so the cursor is closed even when the append or the query
                // throws.
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
    }

    public static void saveConvCompleteRecordsOnMessageDelete(IMessage message) {
        //本地消息跟服务器的全局消息ID无关
        if (IMSDKMessageUtils.isLocalMessage(message)) {
            return;
        }

        // A single deleted id becomes the range [id,id], and addRecord merges it with its
        // neighbours; for example, an existing [1,9] plus a deleted id 10 becomes [1,10].
        appendCompleteRecord(message.getConversationId(), new long[]{message.getMsgId(), message.getMsgId()});
    }
}
