/*
 * Maintains a full-text search index of chat messages and runs queries against it. Writes (save,
 * delete by message, delete by conversation, conversation id rename) are queued on a single-thread
 * executor, so they run one at a time in submission order. Both searches run synchronously on the
 * caller's thread. The index store is resolved on first use and cached in a static field shared by
 * all methods. Saving keeps a one-minute list of recently indexed local message ids, so a repeat
 * of the same message is dropped before it reaches the table.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.coresdk.common.TagThreadFactory;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfo;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageSearchDb {
    /**
     * Local ids indexed in the last minute. saveMessage guards this list by synchronizing on the
     * list itself, and removeExpiredMessages trims it.
     */
    private static final CopyOnWriteArrayList<ProcessedMessage> recentMessages = new CopyOnWriteArrayList<>();
    /**
     * Cached index store, set by getFtsDb and reused by every query and write.
     */
    private static IFtsDb ftsDb;

    /**
     * Discards queued index work: shutdownNow drops pending tasks and interrupts the running one.
     * A fresh single-thread executor then replaces it, so later submitTask calls are accepted
     * again.
     */
    public static void clear() {
        executor.shutdownNow();
        executor = new ThreadPoolExecutor(1, 1,
                1, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new TagThreadFactory("im-message-index-db-"));
    }

    //执行任务的线程池
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            1, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new TagThreadFactory("im-message-index-db-"));

    /**
     * Picks the first service from the service loader that reports itself valid, and falls back to
     * DefaultFtsDb when none does. The result is cached, so later calls return it directly.
     */
    private static IFtsDb getFtsDb() {
        if (ftsDb != null) {
            return ftsDb;
        }

        synchronized (MessageSearchDb.class) {
            for (IFtsDb service : ServiceLoaderUtils.getFromServiceLoader(IFtsDb.class)) {
                if (service.isValid()) {
                    ftsDb = service;
                    break;
                }
            }

            if (ftsDb == null) {
                ftsDb = new DefaultFtsDb();
            }
        }
        return ftsDb;
    }

    //转义SQL字符串中的单引号
    private static String escapeSqlValue(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Brien
        // becomes O''Brien; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes the index row of one local message id on the executor thread. A null id is ignored,
     * and database failures are only printed.
     */
    public static void delete(final String msgId) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (msgId != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" DELETE FROM ").append("search").append(" WHERE ")
                            .append("msg_id").append(" IS '")
                            .append(escapeSqlValue(msgId)).append("'");
                    try {
                        getFtsDb().execNonQuery(sb.toString());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Removes every index row of a conversation. It is queued like the other writes, so it runs
     * after any save for that conversation that was queued earlier.
     */
    public static void deleteAll(final String convId) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (convId != null) {
                    String sql = String.format("delete from %s where %s IS '%s'",
                            "search", "conv_id", escapeSqlValue(convId));
                    try {
                        getFtsDb().execNonQuery(sql);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //清空过期的最近插入队列
    private static void removeExpiredMessages() {
        // Entries older than 60,000 ms are dropped, e.g. one stamped at t=1000 is removed once now
        // exceeds 61000. Removing while iterating works because this list's iterator walks a
        // snapshot.
        long nowTime = System.currentTimeMillis();
        for (ProcessedMessage message : recentMessages) {
            //1分钟过期
            if (message.timestamp < nowTime - 60 * 1000) {
                recentMessages.remove(message);
            }
        }
    }

    public static void replaceConversationId(final String oldConvId, final String newConvId) {
        // If either id is empty, nothing is queued.
        if (TextUtils.isEmpty(oldConvId) || TextUtils.isEmpty(newConvId)) {
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                // Rewrites conv_id on every row of the old conversation, so messages already
                // indexed stay findable under the new id.
                String sql = String.format("update %s set %s = '%s' where %s IS '%s'",
                        "search",
                        "conv_id", escapeSqlValue(newConvId), "conv_id", escapeSqlValue(oldConvId));

                try {
                    getFtsDb().execNonQuery(sql);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void saveMessage(final IMMessage imMessage) {
        // Only messages flagged for database storage are indexed.
        if (imMessage == null || !imMessage.isSaveDb()) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                ChatLog.d("EncryptChecker", "saveMessage: " + this.getClass().getSimpleName() + "," + imMessage.getLocalMsgID() + "," + imMessage.getMsgId());
                // The local id, not the server id, keys both the duplicate check and the index
                // row.
                String messageIdInTable = imMessage.getLocalMsgID();

                //检查是否收到重复的消息
                synchronized (recentMessages) {
                    // The check, delete and add share one lock, so the duplicate test and the
                    // registration of this id cannot interleave with another saver. Equality uses
                    // only msgId, so the fresh timestamp does not affect contains.
                    ProcessedMessage currentMessage = new ProcessedMessage();
                    currentMessage.msgId = messageIdInTable;
                    currentMessage.timestamp = System.currentTimeMillis();
                    // Expired entries are pruned first, so an id last seen more than a minute ago
                    // is indexed again.
                    removeExpiredMessages();
                    if (recentMessages.contains(currentMessage)) {
                        return;
                    }

                    //删除相同消息id或相同时间的旧索引
                    if (imMessage.getMessageOrigin() != 4) {
                        // Clears any older row with the same local id or exactly the same time
                        // before inserting. Messages whose origin is 4 skip this delete and are
                        // only inserted.
                        deleteByMsgIdOrTime(imMessage.getLocalMsgID(), imMessage.getTime());
                    }

                    //新插入的消息放在队列末尾
                    removeExpiredMessages();
                    // The id is recorded only after the delete; the insert below runs outside the
                    // lock.
                    recentMessages.add(currentMessage);
                }

                //插入索引到数据库
                try {
                    // If the text becomes empty during preparation, nothing is inserted, but the
                    // id still stays in the recent list for a minute.
                    insertMessageIndex(imMessage);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finds rows in one conversation whose content matches the key and whose time is below
     * maxTime, newest first, with convId inlined as an escaped literal. A null, empty or all-blank
     * key returns an empty list without touching the database.
     */
    public static List<SoughtMessage> searchConversationMessageByKey(String convId, String key, long maxTime,
                                                                     int size, long offset) {

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("select ")
                    .append("conv_id").append(",")
                    .append("msg_id").append(",")
                    .append("time").append(" from ").append("search")
                    .append(" where ").append("content").append(" match ?")
                    .append(" and ").append("time").append(" < ?")
                    .append(" and ").append("conv_id").append(" = ").append("'" + escapeSqlValue(convId) + "'")
                    .append(" group by ").append("conv_id").append(",")
                    .append("msg_id").append(",")
                    .append("time")
                    .append(" order by ")
                    .append("time").append(" desc");

            return executeSearch(key, maxTime, size, offset, sqlBuilder);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Searches all conversations and returns one row per conversation. In each row, cnt counts
     * distinct matching message ids and msg_id is the largest matching id. Conversations are
     * ordered by their latest matching time, and a blank key gives an empty list.
     */
    public static List<SoughtMessage> searchMessageByKey(String key, long maxTime, int size, long offset) {

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim())) {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("select ")
                    .append("conv_id").append(",")
                    .append("count(distinct ").append("msg_id").append(") as cnt")
                    .append(", max(").append("msg_id").append(") as ").append("msg_id").append(",")
                    .append("time").append(" from ").append("search")
                    .append(" where ").append("content").append(" match ?")
                    .append(" and ").append("time").append(" < ?")
                    .append(" group by ").append("conv_id").append(" ")
                    .append(" order by ")
                    .append("max(")
                    .append("time").append(")").append(" desc");

            return executeSearch(key, maxTime, size, offset, sqlBuilder);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reports a database failure through ErrorUtils under a fixed create-fts-db label, then prints
     * it. The delete that runs before each insert uses it.
     */
    protected static void uploadError(Throwable ex) {
        ErrorUtils.uploadError("create fts db",
                1,
                "create fts db error",
                ex);
        ex.printStackTrace();
    }


    //插入消息搜索索引
    private static void insertMessageIndex(IMMessage message) throws DbException {
        // Prepares the text in three stages and stops silently whenever it becomes empty. Emotion
        // markup is replaced with spaces, emoji are converted, and then the store's splitter cuts
        // the text into the space-separated tokens the match queries work on.
        String convId = message.getConversationId();
        String localMsgId = message.getLocalMsgID();
        String ftsContent = message.getSearchText();
        if (TextUtils.isEmpty(ftsContent)) {
            return;
        }

        ftsContent = PubFunction.replaceEmotion(ftsContent, " ");
        if (TextUtils.isEmpty(ftsContent)) {
            return;
        }
        ftsContent = EmojiUtils.emojiChange(ftsContent);
        ftsContent = getFtsDb().getSpiltText(ftsContent);
        if (TextUtils.isEmpty(ftsContent)) {
            return;
        }

        // The time is stored unchanged so searches can filter on time < maxTime and sort by it.
        long time = message.getTime();

        SqlInfo sqlInfo = new SqlInfo(
                "insert into "
                        + "search"
                        + " ("
                        + "msg_id" + ","
                        + "conv_id" + ","
                        + "content" + ","
                        + "time" + ")"
                        + " values (?,?,?,?)",
                localMsgId, convId, ftsContent, time
        );

        //执行语句
        getFtsDb().execNonQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
    }

    //提交异步任务
    private static void submitTask(Runnable runnable) {
        // Rejected submissions, for example after shutdown, are printed and the task is dropped,
        // so callers never see a failure.
        try {
            executor.submit(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<SoughtMessage> executeSearch(String key, long maxTime, int size, long offset,
                                                     StringBuilder sqlBuilder) {
        // The key goes through the same splitter as indexed text, and the trailing * makes its
        // last token a prefix match, e.g. a key split to "ab 12" becomes "ab 12*".
        List<Object> params = new ArrayList<>();
        params.add(getFtsDb().getSpiltText(key) + "*");
        // A non-positive maxTime means no upper bound.
        params.add(maxTime <= 0 ? Long.MAX_VALUE : maxTime);
        // LIMIT and OFFSET are added only for positive values, e.g. size 20 and offset 0 add only
        // " limit ?" with bind values [key*, maxTime, 20].
        if (size > 0) {
            sqlBuilder.append(" limit ?");
            params.add(size);
        }
        if (offset > 0) {
            sqlBuilder.append(" offset ?");
            params.add(offset);
        }
        SqlInfo sqlInfo = new SqlInfo(
                sqlBuilder.toString(),
                params.toArray()
        );

        List<SoughtMessage> messages = new ArrayList<>();
        // Only execQuery declares DbException, so a failure there returns an empty list.
        try {
            // All bind values are passed as strings.
            Cursor cursor = getFtsDb().execQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SoughtMessage obj = readSoughtMessage(cursor);
                    // Hits from the local index are marked as not coming from the server.
                    obj.setFromServer(false);
                    messages.add(obj);
                }

                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return messages;
    }

    //根据消息id或者时间删除相关搜索索引
    private static void deleteByMsgIdOrTime(String localMsgId, long time) {
        // Matching on equal time as well as id also removes a different message stored at the same
        // time, e.g. an older row at time 5000 is deleted when a new id is saved with time 5000.
        String sql = "delete from " + "search" + " where "
                + "msg_id" + " = '" + escapeSqlValue(localMsgId) + "' or "
                + "time" + " = " + time;
        try {
            getFtsDb().execNonQuery(sql);
        } catch (DbException e) {
            uploadError(e);
        }
    }

    private static SoughtMessage readSoughtMessage(Cursor cursor) {
        // Only the all-conversation search selects cnt, so a per-conversation row counts as one
        // match. The time is read only when that column is present.
        String convId = cursor.getString(cursor.getColumnIndex("conv_id"));
        String msgLocalId = cursor.getString(cursor.getColumnIndex("msg_id"));
        SoughtMessage obj = new SoughtMessage();
        obj.setConversationId(convId);
        obj.setLocalMsgId(msgLocalId);
        int index = cursor.getColumnIndex("cnt");
        obj.setMatchCount(index > -1 ? cursor.getInt(index) : 1);
        index = cursor.getColumnIndex("time");
        if (index > -1) {
            obj.setLastTime(cursor.getLong(index));
        }
        return obj;
    }
}
