/*
 * Stores, reads, updates and deletes chat messages in one SQLite table, "messages", through the
 * ORM's DbUtils, and mirrors some saves and deletes into MessageSearchDb. Processors loaded once
 * through ServiceLoader can rewrite or drop a message before it is written (beforeSaveToDb) and
 * after it is read (afterReadFromDb inside getConcreteMessage). Most reads go through
 * getMessageBySelector or getMessageListBySelector and then getConcreteMessage, which rebuilds
 * header, extension and body and discards rows lacking a conversation id or body. Most methods
 * catch DbException, log it and return false, zero, null or an empty list; saveMessageOnReceived
 * and saveWithoutTransaction let it reach the caller.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.pool.DeletedMessagePool;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageDbOperator {
    /**
     * Every member is static; the private constructor keeps the class from being instantiated.
     */
    private MessageDbOperator() {
    }

    /**
     * Writes one message with the caller's dbUtils and opens no transaction of its own, so it
     * joins whatever transaction the caller holds. The search table is updated from the
     * unprocessed message before processors run, so it changes even when a processor then drops
     * the message. A DbException from the write reaches the caller.
     */
    private static void saveWithoutTransaction(IMMessage msg, DbUtils dbUtils) throws DbException {
        if (!isValidMessage2(msg)) {
            IMLogger.e("MessageDbOperator", "saveWithoutTransaction message is not valid msg:" + msg.getDebugString());
            return;
        }
        final int recallFlag = msg.getRecallFlag();
        // Recall flags 5 and 2 remove the search row by local id; any other flag saves or
        // refreshes it.
        if(recallFlag == 5 ||
                recallFlag == 2){
            MessageSearchDb.delete(msg.getLocalMsgID());
        } else {
            MessageSearchDb.saveMessage(msg);
        }
        // Each processor receives the previous one's output, in the order ServiceLoader produced
        // them, and any of them may return null.
        for (IMessageProcessor processor : processors) {
            msg = processor.beforeSaveToDb(msg);
        }
        // Checked again because a processor may have returned null or cleared an id.
        if (!isValidMessage2(msg)) {
            return;
        }

        dbUtils.saveOrUpdateWithNoTransaction(msg, getTableName(msg.getConversationId()));
        IMLogger.i("MessageDbOperator", "saveWithoutTransaction msg:" + msg.getDebugString());
    }

    /**
     * Only nulls fail: an empty conversation id or local id still counts as valid.
     */
    private static boolean isValidMessage2(IMMessage message) {
        return null != message && null != message.getConversationId() && null != message.getLocalMsgID();
    }

    /**
     * A null or empty id returns false without opening the database. Message rows go first, then
     * search rows; if the message delete throws, the search rows are left and false is returned.
     */
    public static boolean deleteAllMessage(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {

            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            WhereBuilder builder = WhereBuilder.b("conversationId", "=", conversationId);
            dbUtils.delete(IMMessage.class, builder, getTableName(conversationId));
            MessageSearchDb.deleteAll(conversationId);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "deleteAllMessage error=" + e.getMessage());
            return false;
        }
    }

    /**
     * The ORM deletes the row matching the entity, then the search entry is removed by local id;
     * null returns false.
     */
    public static boolean deleteMessage(IMMessage message) {
        if (null == message) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            dbUtils.delete(message, getTableName(message.getConversationId()));
            MessageSearchDb.delete(message.getLocalMsgID());
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "deleteMessage error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Rows with status 1 in one conversation; no order is requested, so the database decides it.
     */
    public static List<IMMessage> getAllSendingMessage(String conversationId) {
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId))
                .where("status", "=", 1)
                .and("conversationId", "=", conversationId);
        return getMessageListBySelector(selector);
    }

    /**
     * Spans all conversations, matching status 2 or 1, oldest first.
     */
    public static List<IMMessage> getAllUnSuccessMessage() {
        Selector selector = Selector.from(IMMessage.class, "messages")
                .where("status", "=", 2)
                .or("status", "=", 1)
                .orderBy("time", false);
        return getMessageListBySelector(selector);
    }

    /**
     * Uses the same filter as getUnreadMessageCount, so the list and the count agree for the same
     * arguments.
     */
    public static List<IMMessage> getAllUnreadMessage(String conversationID, long lastReadMsgId) {
        WhereBuilder whereBuilder = buildUnreadWhere(conversationID, lastReadMsgId);
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationID))
                .where(whereBuilder)
                .orderBy("time", true);
        return getMessageListBySelector(selector);
    }

    /**
     * A count below 1 returns an empty list with no query. A time of 0 becomes Long.MAX_VALUE so
     * every row qualifies; getLatestMessage relies on this by passing (id, 0, 1) to get the single
     * newest message. Under SQL comparison rules a null rawMessage also fails the "<> ''" test, so
     * such rows are skipped as well.
     */
    public static List<IMMessage> getEarlierMessages(String conversationId, long time, int count) {
        if (count < 1) {
            return new ArrayList<IMMessage>();
        }
        if (time == 0) {
            time = Long.MAX_VALUE;
        }
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId))
                .distinct()
                .where("time", "<", time)
                .and("rawMessage", "<>", "")
                .and("conversationId", "=", conversationId)
                .orderBy("time", true)
                .limit(count);
        return getMessageListBySelector(selector);
    }

    /**
     * The bound is inclusive, so a message at exactly that time is returned, oldest first. Unlike
     * getEarlierMessages, a count of zero or less means no limit rather than an empty list.
     */
    public static List<IMMessage> getLaterMessages(String conversationId, long time, int count) {
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId))
                .where("time", ">=", time).and("rawMessage", "<>", "")
                .and("conversationId", "=", conversationId)
                .orderBy("time", false);
        return getMessageListBySelector(count > 0 ? selector.limit(count) : selector);
    }

    /**
     * Rows reaching here passed getConcreteMessage, so their conversation id is never null and
     * equals cannot throw.
     */
    public static IMMessage getLatestMessage(String conversationId) {
        List<IMMessage> messageList = getEarlierMessages(conversationId, 0, 1);
        if (messageList == null || messageList.size() == 0) {
            return null;
        }
        IMMessage msg = messageList.get(0);
        // A mismatch is logged and uploaded, but the message is still returned to the caller.
        if (msg != null && !msg.getConversationId().equals(conversationId)) {
            String toBeReported = "getLatestMessage conversation id not matched:output = 【" + msg.getConversationId() + "," + msg.getInboxMsgId() + "】, input = " + conversationId;
            ErrorUtils.uploadError("coresdk-impl", 3, toBeReported);
            IMLogger.e("MessageDbOperator", toBeReported);
        }
        return msg;
    }

    /**
     * Builds a raw WHERE clause through expr: statuses 6 or 3 and msgId below a fixed bound,
     * ordered by msgid descending so findFirst yields the highest matching id. A null id is
     * formatted by %s as the text null.
     */
    public static IMMessage getLatestValidMessage(String conversationId) {
        // quotes are doubled so the id stays inside the SQL string literal
        String escapedId = conversationId == null ? null : conversationId.replace("'", "''");
        // Locale.US keeps the %d digits ASCII whatever the device locale is, so the SQL parses the
        // same everywhere.
        String sql = String.format(Locale.US, " messages.conversationId = '%s' and status in (%d,%d) and msgId<%d order by msgid desc",
                escapedId,
                6, 3,
                4611686016279904256L);
        Selector selector = Selector.from(IMMessage.class, "messages").expr(sql);
        return getConcreteMessage(getMessageBySelector(selector));
    }

    /**
     * An empty id list returns a fresh empty list without querying; otherwise local ids are
     * matched across all conversations.
     */
    public static List<IMMessage> getMessageByIds(List<String> msgIds) {
        List<IMMessage> messageList;
        if (!ArrayUtils.isEmpty(msgIds)) {
            Selector selector = Selector.from(IMMessage.class, "messages").where("localMsgId", "in", msgIds).orderBy("time");
            messageList = getMessageListBySelector(selector);
        } else {
            messageList = new ArrayList<IMMessage>();
        }
        return messageList;
    }

    /**
     * The conversation filter is added to the selector in place only when an id is given; without
     * one the local id is looked up across every conversation.
     */
    public static IMMessage getMessageByLocalMsgId(String conversationID, String localMsgId) {
        if (TextUtils.isEmpty(localMsgId)) {
            return null;
        }
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationID)).where("localMsgId", "=", localMsgId);

        if (!TextUtils.isEmpty(conversationID)) {
            selector.and("conversationId", "=", conversationID);
        }

        return getConcreteMessage(getMessageBySelector(selector));
    }

    /**
     * Both a conversation id and a positive msgId are required; rows whose msgId was negated by
     * resetMessageConversationIdAndMsgId can therefore never be found here.
     */
    public static IMMessage getMessageByMsgId(String conversationId, long msgId) {
        if (TextUtils.isEmpty(conversationId) || msgId < 1) {
            return null;
        }
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId))
                .where("msgId", "=", msgId)
                .and("conversationId", "=", conversationId);
        return getConcreteMessage(getMessageBySelector(selector));
    }

    /**
     * As with getMessageByLocalMsgId, an empty conversation id widens the search to all
     * conversations.
     */
    public static IMMessage getMessageByMsgSeq(String conversationID, long msgSeq) {
        if (msgSeq < 1) {
            return null;
        }
        Selector selector = Selector.from(IMMessage.class, "messages")
                .where("msgSeq", "=", msgSeq);
        if (!TextUtils.isEmpty(conversationID)) {
            selector.and("conversationId", "=", conversationID);
        }

        return getConcreteMessage(getMessageBySelector(selector));
    }

    /**
     * Needs an exact time match; if several rows share that time, findFirst returns only one of
     * them.
     */
    public static IMMessage getMessageByTime(String conversationId, long time) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId))
                .where("time", "=", time)
                .and("conversationId", "=", conversationId);
        return getConcreteMessage(getMessageBySelector(selector));
    }

    /**
     * Runs the selector, turns each row into a full message via getConcreteMessage and drops
     * nulls. Alongside, messages are grouped into MsgRecords by msgId and case-insensitive
     * conversation id to spot duplicates; duplicates are still returned, only reported. Example:
     * rows (7,"a"), (7,"A") and (8,"a") give a record for 7 holding two messages and one for 8
     * holding one, so only record 7 contributes to the report.
     */
    public static List<IMMessage> getMessageListBySelector(Selector selector) {
        List<IMMessage> messageList = new ArrayList<IMMessage>();
        if (selector == null) {
            return messageList;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null){
            return messageList;
        }
        try {
            // The table argument is fixed to "messages", whatever table the selector was built
            // with.
            List<IMMessage> msgList = dbUtils.findAll(selector, "messages");
            if (msgList != null) {
                List<MsgRecord> msgRecordList = new ArrayList<MsgRecord>();
                int size = msgList.size();
                for (int i = 0; i < size; i++) {
                    IMMessage message = msgList.get(i);
                    IMMessage msg = getConcreteMessage(message);
                    if (null != msg) {
                        MsgRecord msgRecord = new MsgRecord(msg);
                        int index;
                        // indexOf compares with MsgRecord.equals, so a message joins an existing
                        // record when msgId matches and conversation ids agree ignoring case.
                        if ((index = msgRecordList.indexOf(msgRecord)) > -1) {
                            msgRecordList.get(index).addMessage(msg);
                        } else {
                            msgRecordList.add(msgRecord);
                        }
                        messageList.add(msg);
                    }
                }

                if (!msgRecordList.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    for (MsgRecord msgRecord : msgRecordList) {
                        stringBuilder.append(msgRecord.toString());
                    }
                    String errMsg = stringBuilder.toString();
                    // Records holding a single message render as an empty string, so a non-empty
                    // text means at least one duplicate group exists.
                    if (errMsg.length() > 0) {
                        errMsg = stringBuilder.append(",user=").append(IMSDKGlobalVariable.getCurrentUri()).toString();
                        String toBeReported = "getMessageListBySelector exist duplicated messages:" + errMsg +
                                "," + ErrorUtils.printInvokeStack("chatLog", 15);
                        IMLogger.e("MessageDbOperator", toBeReported);
                        ErrorUtils.uploadError("coresdk-impl", 2, toBeReported);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "getMessageListBySelector error=" + e.getMessage());
        }
        return messageList;
    }

    /**
     * A missing database or empty replaceId gives null. A DbException is swallowed without logging
     * and also yields null, so saveMessageOnReceived treats a failed lookup as "nothing to
     * replace".
     */
    public static IMMessage getReplaceMessage(final String conversationID, final String replaceId) {
        final DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || TextUtils.isEmpty(replaceId)) {
            return null;
        }
        final String tableName = getTableName(conversationID);
        try {
            IMMessage result = dbUtils.findFirst(Selector.from(IMMessage.class, tableName)
                    .where("replaceId", "=", replaceId)
                    .and("conversationId", "=", conversationID), tableName);
            return getConcreteMessage(result);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts with the filter from buildUnreadWhere; the long result is cast to int, and an empty
     * id or database error gives 0.
     */
    public static int getUnreadMessageCount(String conversationID, long lastReadMsgId) {
        if (TextUtils.isEmpty(conversationID)) {
            return 0;
        }
        long count;
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            WhereBuilder whereBuilder = buildUnreadWhere(conversationID, lastReadMsgId);
            String tableName = getTableName(conversationID);
            count = dbUtils.count(Selector.from(IMMessage.class, tableName).where(whereBuilder), tableName);
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "getUnreadMessageCount error=" + e.getMessage());
            return 0;
        }
        return (int) count;
    }

    /**
     * Counts the conversation's rows and reports whether there is at least one; errors give false.
     */
    public static boolean hasMessage(String conversationID) {
        if (TextUtils.isEmpty(conversationID)) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            String tableName = getTableName(conversationID);
            long result = dbUtils.count(Selector.from(IMMessage.class, tableName).where("conversationId", "=", conversationID), tableName);
            return (int) result > 0;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "hasMessage error=" + e.getMessage());
        }
        return false;
    }

    /**
     * The argument is passed to execQuery as the query text itself. The result is false when the
     * "messages" table does not exist, when no cursor comes back, or on any exception; otherwise
     * it is true when the query returns at least one row. The cursor is closed through the
     * instrumentation helper before returning.
     */
    public static boolean isAbandon(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            if (!dbUtils.tableIsExist(IMMessage.class, "messages")) {
                return false;
            }
            Cursor c = dbUtils.execQuery(tableName);
            if (c == null) {
                return false;
            }
            int count = c.getCount();
            PlutoSqliteInstrumentation.cursorClose(c);
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "isAbandon error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Moves every row of one conversation to another in one UPDATE, with single quotes doubled in
     * both ids.
     */
    public static boolean resetMessageConversationId(String srcConversationID, String desConversationID) {
        if (TextUtils.isEmpty(srcConversationID) || TextUtils.isEmpty(desConversationID)) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            String strSql = "update messages set conversationId = '" + desConversationID.replace("'", "''") + "' where conversationId = '" + srcConversationID.replace("'", "''")
                    + "'";
            dbUtils.execNonQuery(strSql);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "resetMessageConversationId error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Also negates msgId: 42 becomes -42, and running it twice restores 42. Negated ids fall below
     * any non-negative lastReadMsgId, so those rows no longer satisfy the unread filter.
     */
    public static boolean resetMessageConversationIdAndMsgId(String srcConversationID, String desConversationID) {
        if (TextUtils.isEmpty(srcConversationID) || TextUtils.isEmpty(desConversationID)) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            String strSql = "update messages set conversationId = '" + desConversationID.replace("'", "''") + "' , msgId = msgId * -1 where conversationId = '" +
                    srcConversationID.replace("'", "''") + "'";
            dbUtils.execNonQuery(strSql);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "resetMessageConversationIdAndMsgId error=" + e.getMessage());
            return false;
        }
    }

    /**
     * The message is dereferenced for logging before any null check, so it must not be null. A
     * message flagged not to be saved returns true without a write.
     */
    public static boolean saveMessageOnReceived(IMMessage message) throws DbException {
        IMLogger.i("MessageDbOperator", "saveMessageOnReceived msg:" + message.getDebugString());

        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            IMLogger.i("MessageDbOperator", "saveMessageOnReceived dbUtils == null msg:" + message.getDebugString());
            return false;
        }

        if (!isValidMessage2(message)) {
            IMLogger.i("MessageDbOperator", "saveMessageOnReceived !isValidMessage(message) msg:" + message.getDebugString());
            return false;
        }

        if (!message.isSaveDb()) {
            IMLogger.i("MessageDbOperator", "saveMessageOnReceived !message.isSaveDb() msg:" + message.getDebugString());
            //跳过保存
            return true;
        }

        // An existing row sharing the replaceId is the one this message overwrites.
        String replaceId = message.getReplaceId();
        IMMessage toBeReplaced = getReplaceMessage(message.getConversationId(), replaceId);

        boolean needCount = true;
        boolean needUpdateTime = true;
        // Only box bodies can turn off counting or time replacement; every other body keeps both
        // on.
        if (message.getBody() instanceof BoxMessageBody) {
            BoxMessageBody boxMessageBody = (BoxMessageBody) message.getBody();
            needCount = boxMessageBody.getNeedCount();
            needUpdateTime = boxMessageBody.isNeedReplaceTime();
        }
        if (toBeReplaced != null) {
            // An incoming message with a smaller msgId than the stored one is older and is not
            // saved; equal ids go ahead. Example: stored 10, incoming 8 returns false; incoming 12
            // proceeds.
            if (toBeReplaced.getMsgId() > message.getMsgId()) {
                IMLogger.i("MessageDbOperator", "saveMessageOnReceived is order then toBeReplaced msg:" + message.getDebugString());
                return false;
            }
            IMLogger.i("MessageDbOperator", "saveMessageOnReceived replaceid=" + replaceId +
                    ", toBeReplaced:" + toBeReplaced.getDebugString() + ",src:" + message.getDebugString());
            // Reusing the stored local id makes the save overwrite that row instead of inserting a
            // new one.
            message.setLocalMessageId(toBeReplaced.getLocalMsgID());
            final long oldTime = toBeReplaced.getTime();
            if (!needUpdateTime) {
                message.setTime(oldTime);
            }
            // With counting off, the stored read state and msgId are kept, so the replacement
            // neither adds to nor removes from the unread count.
            if (!needCount) {
                message.setRead(toBeReplaced.isRead());
                message.setMsgId(toBeReplaced.getMsgId());
            }
        } else if (!needCount) {
            // A new message with counting off is stored as read so it never counts as unread.
            message.setRead(true);
        }
        saveWithoutTransaction(message, dbUtils);
        return true;
    }

    /**
     * Unlike saveWithoutTransaction, this path does not touch MessageSearchDb and opens its own
     * default DbUtils.
     */
    public static boolean saveOrUpdate(IMMessage message) {
        if (!isValidMessage2(message)) {
            return false;
        }
        // A message whose local id is in the deleted pool is not written back, yet true is
        // returned, as for messages flagged not to be saved.
        if (!message.isSaveDb() || Instance.get(DeletedMessagePool.class).contains(message.getLocalMsgID())) {
            return true;
        }

        // pack runs before the processors, so they receive the packed message.
        message.pack();
        for (IMessageProcessor processor : processors) {
            message = processor.beforeSaveToDb(message);
        }

        if (!isValidMessage2(message)) {
            //插入前被处理器干掉的消息，视为成功存入数据库
            return true;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            dbUtils.saveOrUpdate(message, getTableName(message.getConversationId()));
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            final String errInfo = "saveOrUpdate message error:" + e.getMessage() + ",msg:" + message.getDebugString();
            IMLogger.e("MessageDbOperator", errInfo);
            ErrorUtils.uploadError("saveOrUpdate message", 3, errInfo, e);
            return false;
        }
    }

    /**
     * Looks up one unread row, the newest by time; if none exists, nothing is updated and true is
     * returned. That single message goes to the message service's markMessageRead, then every row
     * of the conversation is set read in one UPDATE.
     */
    public static boolean setAllMessageRead(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return false;
        }
        try {
            IMMessage message = dbUtils.findFirst(Selector.from(IMMessage.class, "messages")
                            .where("conversationId", "=", conversationId)
                            .and("isRead", "=", 0)
                            .orderBy("time", true),
                    "messages");
            if (message != null) {
                IMCore.instance.getMessageService().markMessageRead(getConcreteMessage(message));

                String strSql = "update messages set isRead = 1 where conversationId = '"
                        + conversationId.replace("'", "''")
                        + "'";
                dbUtils.execNonQuery(strSql);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "setAllMessageRead error=" + e.getMessage());
            return false;
        }
    }

    /**
     * A null dbUtils falls back to the default one, so a caller may pass its own instance to run
     * this alongside its other writes.
     */
    public static boolean syncMessageRead(String conversationID, long lastReadMsgId, DbUtils dbUtils) {
        if (conversationID == null) {
            return false;
        }
        if (dbUtils == null) {
            dbUtils = IMDbUtils.createDefaultIM();
        }
        try {
            // "msgId < lastReadMsgId + 1" means msgId up to and including the last read id: with
            // 50, ids through 50 are marked. For Long.MAX_VALUE the sum wraps to Long.MIN_VALUE
            // and no row matches.
            String strSql = "update "
                    + getTableName(conversationID)
                    + " set isRead = 1 where isRead = 0 and msgId < "
                    + (lastReadMsgId + 1)
                    + " and conversationId = '"
                    + conversationID.replace("'", "''")
                    + "'";
            dbUtils.execNonQuery(strSql);
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "syncMessageRead error=" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Writes only the named columns of the row with the same local id; a null message, a null
     * column array or a message flagged not to be saved returns false.
     */
    public static boolean update(IMMessage message, String... columnNames) {
        if (message == null || columnNames == null || !message.isSaveDb()) {
            return false;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return false;
        }
        try {
            WhereBuilder builder = WhereBuilder.b("localMsgId", "=", message.getLocalMsgID());
            dbUtils.update(message, builder, columnNames);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "update error=" + e.getMessage());
            return false;
        }
    }

    /**
     * Compares a composite key built from the upper 32 bits of time and the last seven decimal
     * digits of msgid. Example: time whose upper bits equal 3 and msgId 12345678 give 3 * 10000000
     * + 2345678 = 32345678. The comparison is strict, so the anchor message is excluded; a null
     * anchor uses "1 = 1" to return the whole conversation. Results are sorted by plain time,
     * oldest first.
     */
    public static List<IMMessage> getLaterMessages(final String conversationId, IMessage msg, int count) {
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId));
        if (null != msg) {
            selector.where("(time >> 32) * 10000000 + (msgid % 10000000)", ">", (msg.getTime() >> 32) * 10000000L + msg.getMsgId() % 10000000L);
        } else {
            selector.where("1", "=", 1);
        }
        selector.and("rawMessage", "<>", "");
        selector.and("conversationId", "=", conversationId)
                .orderBy("time", false);
        return getMessageListBySelector(count > 0 ? selector.limit(count) : selector);
    }

    /**
     * Uses the same composite key as the message-anchored getLaterMessages, strictly below the
     * anchor, and orders by the key's two parts so the limit keeps the count rows closest to the
     * anchor. A count below 1 returns an empty list without querying.
     */
    public static List<IMMessage> getEarlierMessages(String conversationId, IMessage msg, int count) {
        if (count < 1) {
            return new ArrayList<IMMessage>();
        }
        Selector selector = Selector.from(IMMessage.class, getTableName(conversationId)).distinct();
        if (null != msg) {
            selector.where("(time >> 32) * 10000000 + (msgid % 10000000)", "<", (msg.getTime() >> 32) * 10000000L + msg.getMsgId() % 10000000L);
        } else {
            selector.where("1", "=", 1);
        }
        selector.and("rawMessage", "<>", "")
                .and("conversationId", "=", conversationId)
                .orderBy("time >> 32 desc,msgid", true)
                .limit(count);
        return getMessageListBySelector(selector);
    }

    /**
     * Static initializers run in textual order, so this list exists before the block below fills
     * it; it is filled only during class initialization.
     */
    private static final List<IMessageProcessor> processors = new ArrayList<>();

    static {
        Iterable<IMessageProcessor> processorIterator = ServiceLoaderUtils.getFromServiceLoader(IMessageProcessor.class);
        for (IMessageProcessor processor : processorIterator) {
            processors.add(processor);
        }
    }

    /**
     * Null in gives null out. Header and extension are initialized before the processors run and
     * initData after them, so processors see raw fields and callers see a fully built message. A
     * null result means the row was filtered, lacked a conversation id, or had no body.
     */
    private static IMMessage getConcreteMessage(IMMessage message) {
        if (message!=null) {
            message.initHeaderAndExt();
            for (IMessageProcessor processor : processors) {
                message = processor.afterReadFromDb(message);
            }
            //the message has been filtered
            if (message == null) {
                return null;
                //a message without conversationId is reported and dropped
            } else if (message.getConversationId() == null) {
                String toBeReported = "getConcreteMessage a null conversationId from message:" + message.getDebugString();
                IMLogger.e("MessageDbOperator", toBeReported);
                ErrorUtils.uploadError("coresdk-impl", 2, toBeReported);
                return null;
            }
            message.initData();
            if (message.getBody() == null){
                IMLogger.e("MessageDbOperator", "message body is null");
                return null;
            }
        }
        return message;
    }

    /**
     * Returns the first match or null when the selector or database is missing or the query fails.
     */
    private static IMMessage getMessageBySelector(Selector selector) {
        if (selector == null) {
            return null;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            if (dbUtils != null) {
                return dbUtils.findFirst(selector, "messages");
            }
        } catch (DbException e) {
            e.printStackTrace();
            IMLogger.e("MessageDbOperator", "getMessageBySelector error=" + e.getMessage());
        }
        return null;
    }

    /**
     * Unread means a non-empty raw message, recall flag other than 5, sent by someone other than
     * the current account, msgId above lastReadMsgId and isRead not 1. Example with lastReadMsgId
     * 50: an unread id 51 from another user counts, id 50 does not.
     */
    private static WhereBuilder buildUnreadWhere(String conversationID, long lastReadMsgId) {
        final String currentAccount = IMSDKGlobalVariable.getCurrentUri();
        WhereBuilder whereBuilder = WhereBuilder.b("rawMessage", "<>", "")
                .and("recall_flag", "<>", 5)
                .and("sender", "<>", currentAccount)
                .and("msgId", ">", lastReadMsgId)
                .and("isRead", "<>", 1)
                .and("conversationId", "=", conversationID);
        return whereBuilder;
    }

    /**
     * Groups messages sharing one msgId and conversation id, compared ignoring case, so duplicates
     * can be listed together.
     */
    private static class MsgRecord {
        private final long msgId;
        private final String conversationId;
        private final List<IMMessage> messages = new ArrayList<IMMessage>();

        MsgRecord(IMMessage message) {
            msgId = message.getMsgId();
            conversationId = message.getConversationId();
            addMessage(message);
        }

        void addMessage(IMMessage message) {
            messages.add(message);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MsgRecord record = (MsgRecord) o;

            // A record without a conversation id equals only itself, since the identity check
            // above is the only way it returns true.
            if (msgId == record.msgId && conversationId != null) {
                return conversationId.equalsIgnoreCase(record.conversationId);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hashes msgId alone; this stays consistent with equals because equal records always
            // share msgId.
            return (int) (msgId ^ (msgId >>> 32));
        }

        @Override
        public String toString() {
            // Fewer than two messages means no duplicate, so an empty string keeps that record out
            // of the report.
            if (messages.size() < 2) {
                return "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (IMMessage message : messages) {
                stringBuilder.append("[")
                        .append(message.getDebugString())
                        .append(",origin=").append(message.getMessageOrigin())
                        .append("],");
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Returns "messages" for every id, so all per-conversation queries hit the same table and rely
     * on their conversationId filter.
     */
    private static String getTableName(String conversationId) {
        return "messages";
    }
}
