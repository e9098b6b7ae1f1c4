/*
 * Fills gaps in a conversation's message history before a page is shown: it compares the message
 * ids held locally with a persisted ConvCompleteRecord of id ranges already checked, and fetches
 * the missing ranges from CloudMessage. completeConvMessage decides whether a fetch is needed and
 * from which id, then completeMesageAndSaveDB fetches, saves new messages to the database and adds
 * the covered range to the record. Both read the id list as newest first, so index 0 is treated as
 * the max id and the last index as the min. All instances share one static two-thread executor,
 * which runs the blocking history queries.
 */
package com.nd.android.coresdk.business.convMsgComplete;

import android.text.TextUtils;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.android.coresdk.p2PEntityGroup.P2PConversationInfo;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

public class ConvMsgCompleteImpl extends AbstractConversationBusiness implements IConvMsgComplete {
    static final String TAG = "ConvMsgCompleteImpl";
    /**
     * Milliseconds each history query may take before the Rx timeout makes it fail.
     */
    static final int TIME_OUT = 3000;
    /**
     * Core and max size are both 2 and the queue is unbounded, so extra queries wait in the queue
     * rather than adding threads.
     */
    final static ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(
            2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new RxThreadFactory("im-convMessageComplete"));

    final static Scheduler mScheduler;

    static {
        // Lets even the core threads exit after 10 idle seconds, so the pool holds no threads when
        // no completion is running.
        mExecutor.allowCoreThreadTimeOut(true);
        mScheduler = Schedulers.from(mExecutor);
    }

    private IIMConversation mConversation;

    public ConvMsgCompleteImpl(final IIMConversation conversation) {
        super(conversation);
        mConversation = conversation;
    }

    /**
     * Blocks the calling thread until the fetch ends; messages is changed in place and returned
     * inside the result.
     */
    private IConvMessageResult completeMesageAndSaveDB(final IIMConversation conversation, final List<IMessage> messages, final ConvCompleteRecord conCompleteRecord, long startMsgId, int count) {
        // A non-positive count returns the list unchanged and flags the end without any query.
        if (count <= 0) {
            IMLogger.w(TAG, "completeMesageAndSaveDB count <=0 convid:" + conversation.getConversationId());
            return new ConMessageResultImpl(messages, 0, true);
        }
        int queryCount = 1;
        CloudMessage cloudMessage = conversation.getBusiness(CloudMessage.class);
        if (cloudMessage == null) {
            IMLogger.w(TAG, "completeMesageAndSaveDB cloudMessage == null convid:" + conversation.getConversationId());
            return new ConMessageResultImpl(messages, 0, messages.isEmpty());
        }
        CloudMessage.QueryHistoryResult result = null;
        while (true) {
            try {
                // Any error, including the timeout, goes to the catch and ends the loop; result
                // then keeps the previous round's value, or null on the first round.
                result = cloudMessage.getHistoryMessages(startMsgId, count).subscribeOn(mScheduler).timeout(TIME_OUT, TimeUnit.MILLISECONDS).toBlocking().first();
                // Span of ids the server range covered, which may hold fewer messages than that
                // span.
                int realCount = (int) (result.maxMsgId - result.minMsgId + 1);
                // The next round, if any, continues downward from the lowest id covered so far.
                startMsgId = result.minMsgId;
                IMLogger.i(TAG, "completeMesageAndSaveDB queryCount:" + queryCount + ", result:" + result + ", msg size:" + (result == null || result.messages == null ? "null" : result.messages.size()));

                // queryCount starts at 1, so the loop stops after at most 100 queries.
                if (++queryCount > 100) {
                    IMLogger.i(TAG, "completeMesageAndSaveDB queryCount > 100 convid:" + conversation.getConversationId() + ", startMsgid:" + startMsgId);
                    break;
                }

                // Another round runs only while both the given list and this result are empty and
                // the span was full; a span shorter than count means the server had no further
                // ids.
                if (!(messages.isEmpty() && result.messages.isEmpty()) || realCount < count) {
                    break;
                }

                // Id 1 is the lowest id, so nothing older is left to query.
                if (result.minMsgId <= 1) {
                    break;
                }


            } catch (Throwable e) {
                e.printStackTrace();
                IMLogger.w(TAG, "completeMesageAndSaveDB getHistoryMessages error convid:" + conversation.getConversationId()
                        + ", startMsgid:" + startMsgId + ", error:" + e.getMessage());
                break;
            }
        }

        if (result != null && result.messages != null && !result.messages.isEmpty()) {
            boolean saveFailed = false;
            for (IMessage message : result.messages) {
                // Skips a message the list already contains, as judged by its equals.
                if (messages.contains(message)) {
                    continue;
                }

                if (conCompleteRecord.findCompleteRecordByMsgId(message.getMsgId()) != null) { //已在补全记录中
                    continue;
                }

                IMMessage imMessage = (IMMessage) message;
                imMessage.removeExt("FROM_SEARCH");

                try {
                    // A message joins the list only when the save reports true.
                    if (MessageDbOperator.saveMessageOnReceived((IMMessage) message)) {
                        messages.add(message);
                    }
                } catch (DbException e) {
                    // A failed save blocks writing the range below, so the same ids are not marked
                    // complete and can be fetched again later.
                    saveFailed = true;
                    e.printStackTrace();
                    IMLogger.w(TAG, "completeMesageAndSaveDB savedb error:" + e.getMessage() + ",msg:" + imMessage.getDebugString());
                }

            }
            // Worked example: the server returns 40..59 and the list holds non-local ids 70..60;
            // after the sort the first non-local is 70 and the last is 40, so the range recorded
            // is 40..70.
            long minMsgId = result.minMsgId;
            long maxMsgId = result.maxMsgId;
            if (!messages.isEmpty()) {
                sortMessageList(messages);
                for (int i = 0; i < messages.size(); i++) {
                    IMessage msg = messages.get(i);
                    // Local messages are skipped, as their ids are not server ids.
                    if (!IMSDKMessageUtils.isLocalMessage(msg)) {
                        maxMsgId = Math.max(msg.getMsgId(), result.maxMsgId);
                        break;
                    }
                }

                for (int i = messages.size() - 1; i >= 0; i--) {
                    IMessage msg = messages.get(i);
                    if (!IMSDKMessageUtils.isLocalMessage(msg)) {
                        minMsgId = Math.min(msg.getMsgId(), result.minMsgId);
                        break;
                    }
                }

            }
            long[] pair = new long[]{minMsgId, maxMsgId};
            if (!saveFailed) {
                conCompleteRecord.addRecord(pair);
                ConvCompleteRecordDbOperator.saveCompleteRecord(conCompleteRecord);
            }
            // The end flag is set once the list is empty or the range reaches id 1.
            return new ConMessageResultImpl(messages, minMsgId, messages.isEmpty() || minMsgId <= 1);
        }

        IMLogger.i(TAG, "completeMesageAndSaveDB result.messages.isEmpty() convid:" + conversation.getConversationId()
                + ", startMsgid:" + startMsgId);
        // With no new messages the result reports the lowest id reached, or startMsgId if no query
        // succeeded.
        long minMsgId = startMsgId;

        if (result != null) {
            minMsgId = result.minMsgId;
        }

        return new ConMessageResultImpl(messages, minMsgId, messages.isEmpty() || minMsgId <= 1);
    }

    /**
     * Records the span from the last id in the list to the first, that is min to max under
     * newest-first order; an empty list records nothing.
     */
    private static void saveLocalMessageCompleteRecord(ConvCompleteRecord conCompleteRecord, List<Long> msgIdList) {
        if (msgIdList.isEmpty()) {
            return;
        }
        long[] pair = new long[]{msgIdList.get(msgIdList.size() - 1), msgIdList.get(0)};
        conCompleteRecord.addRecord(pair);
        ConvCompleteRecordDbOperator.saveCompleteRecord(conCompleteRecord);
    }


    /**
     * Returns early with the list as given when not connected, and for an id starting with "0_" it
     * first asks the server for a P2P conversation id; if that fails it also returns early.
     */
    @Override
    public IConvMessageResult completeConvMessage(List<IMessage> messages, long baseMsgId, int count) {

        if (IMCore.instance.getConnectService().getConnectionStatus() != IMConnectionLayerStatus.Connected) {
            return new ConMessageResultImpl(messages, 0, messages.size() < count);
        }

        if (mConversation.getConversationId().startsWith("0_")) { //P2P 空会话，创建会话
            P2PConversationInfo info = IMCoreApiCom.createP2pConversation(mConversation.getChatterURI());
            if (info == null || TextUtils.isEmpty(info.getConvid())) {
                return new ConMessageResultImpl(messages, 0, messages.size() < count);
            }

            ((IMConversationImpl_P2P) mConversation).notifyGetConversationIdResult(info.getConvid());
        }

        // Only ids from non-local messages are compared with the record.
        List<Long> msgIdList = new ArrayList<>();
        for (IMessage msg : messages) {
            if (!IMSDKMessageUtils.isLocalMessage(msg)) { //取非本地消息
                msgIdList.add(msg.getMsgId());
            }
        }

        // Example: base 50 and newest local id 45 gives 49 at the front, so ids 46..49 count as a
        // gap to scan.
        if (!msgIdList.isEmpty() && baseMsgId > 1 && baseMsgId != Long.MAX_VALUE) {
            long firstId = baseMsgId - 1;
            if (firstId > msgIdList.get(0)) { //从基准id-1扫描修复
                msgIdList.add(0, firstId);
                IMLogger.i(TAG, "completeConvMessage add startId:" + firstId);
            }
        }

        ConvCompleteRecord conCompleteRecord = ConvCompleteRecordDbOperator.getCompleteRecord(mConversation.getConversationId());
        if (conCompleteRecord == null || TextUtils.isEmpty(conCompleteRecord.getConversationId())) {
            conCompleteRecord = new ConvCompleteRecord();
            conCompleteRecord.setConversationId(mConversation.getConversationId());

        } else {
            IMLogger.i(TAG, "completeConvMessage cid:" + conCompleteRecord.getConversationId() + ",jr:" + conCompleteRecord.getJsonRecords());
        }

        // With no ids and no usable base, a non-empty record means the history was checked before
        // and is treated as the end; otherwise the query starts from Long.MAX_VALUE, the newest
        // messages.
        if (msgIdList.isEmpty() && (baseMsgId <= 1 || baseMsgId == Long.MAX_VALUE)) {
            if (!conCompleteRecord.recordsIsEmpty()) {
                IMLogger.i(TAG, "completeConvMessage has been cleared, convid:" + mConversation.getConversationId()
                        + ", contactId:" + mConversation.getChatterURI());
                return new ConMessageResultImpl(messages, 0, true);
            }
            IMLogger.i(TAG, "completeConvMessage messages.isEmpty() && baseMsgId <= 0, convid:" + mConversation.getConversationId()
                    + ", contactId:" + mConversation.getChatterURI());
            return completeMesageAndSaveDB(mConversation, messages, conCompleteRecord, Long.MAX_VALUE, count);
        }

        if (msgIdList.isEmpty()) {
            long msgId = baseMsgId - 1;

            // Walks down past ids already recorded, stopping at 1. Example: base 50, count 20,
            // record covering 40..49 gives 39; 50 - 39 = 11 is within count, so the fetch starts
            // at 39.
            while (conCompleteRecord.findCompleteRecordByMsgId(msgId) != null && msgId > 1) {
                msgId--;
            }

            if (msgId >= 1 && baseMsgId - msgId <= count) {
                return completeMesageAndSaveDB(mConversation, messages, conCompleteRecord, msgId, count);
            } else {
                return new ConMessageResultImpl(messages, 0, true);
            }
        }

        long minMsgIdInDB = msgIdList.get(msgIdList.size() - 1);
        long maxMsgIdInDB = msgIdList.get(0);

        // True when the ids have no holes, e.g. ten ids from 30 down to 21.
        boolean sequentialMsgId = maxMsgIdInDB - minMsgIdInDB + 1 == msgIdList.size();

        // A full page, or a page that already reaches id 1, needs no fetch; its span is only
        // recorded.
        if (sequentialMsgId && (messages.size() >= count || minMsgIdInDB <= 1)) {
            saveLocalMessageCompleteRecord(conCompleteRecord, msgIdList);
            return new ConMessageResultImpl(messages, minMsgIdInDB, minMsgIdInDB <= 1);
        } else if (sequentialMsgId) {
            // Looks for the first unrecorded id below the oldest local one, skipping ranges
            // checked before.
            long msgId = minMsgIdInDB - 1;

            while (conCompleteRecord.findCompleteRecordByMsgId(msgId) != null && msgId > 1) {
                msgId--;
            }

            // Reaching a recorded id 1 while skipping recorded ids counts as the end instead of a fetch.
            if (minMsgIdInDB - msgId <= count && (msgId != 1 || conCompleteRecord.findCompleteRecordByMsgId(1) == null)) {
                // Only the shortfall is requested, counted against all messages including local
                // ones.
                int needCount = count - messages.size();
                return completeMesageAndSaveDB(mConversation, messages, conCompleteRecord, msgId, needCount);
            } else {
                // Recorded ids fill more than a page below the oldest local id, or reach a
                // recorded id 1, so the local span is recorded and the end flagged.
                saveLocalMessageCompleteRecord(conCompleteRecord, msgIdList);
                return new ConMessageResultImpl(messages, minMsgIdInDB, true);
            }

        } else {
            List<Long> copyMsgIdList = new ArrayList<>();
            long minMsgId = 0;
            long maxMsgId = 0;


            // Scans upward from the min for ids that are neither local nor recorded, stopping once
            // count gaps are found. Example: ids 10, 8, 7, 5 give gaps 6 and 9, so minMsgId 6 and
            // maxMsgId 9.
            for (long i = minMsgIdInDB; i <= maxMsgIdInDB; i++) {
                if (!msgIdList.contains(i) && conCompleteRecord.findCompleteRecordByMsgId(i) == null) {
                    if (minMsgId == 0 || minMsgId > i) {
                        minMsgId = i;
                    }

                    if (maxMsgId == 0 || maxMsgId < i) {
                        maxMsgId = i;
                    }

                    copyMsgIdList.add(i);
                }

                if (copyMsgIdList.size() >= count) { //补齐会话差补消息
                    break;
                }
            }

            // With no gap found, the search continues just below the oldest local id.
            if (maxMsgId <= 0) {
                maxMsgId = minMsgIdInDB - 1;
            }

            // Example above with count 10: 10 - (4 + 2) = 4 still missing.
            int needCount = count - (msgIdList.size() + copyMsgIdList.size());

            {

                // Steps maxMsgId down to the first unrecorded id, trying at most count + 1 ids; if
                // every one is recorded, maxMsgId stays as it was.
                if (needCount > 0 && maxMsgId > 1) {
                    for (int j = 0; j <= count; j++) {
                        long tmp = maxMsgId - j;
                        if (tmp <= 0 || conCompleteRecord.findCompleteRecordByMsgId(tmp) == null) {
                            maxMsgId = tmp;
                            break;
                        }
                    }
                }
            }

            // The end is reached when no id above 0 is left, or when only id 1 is left and it is
            // already recorded.
            boolean end = (maxMsgId < 1 || (maxMsgId == 1 && conCompleteRecord.findCompleteRecordByMsgId(1) != null));
            if ((needCount <= 0 && copyMsgIdList.isEmpty()) || end) {
                saveLocalMessageCompleteRecord(conCompleteRecord, msgIdList);
                return new ConMessageResultImpl(messages, minMsgIdInDB, end);
            } else {
                // The fetch starts at the highest gap or unrecorded id and asks for a full count.
                return completeMesageAndSaveDB(mConversation, messages, conCompleteRecord, maxMsgId, count);
            }

        }
    }

    /**
     * Reverses the natural order given by compareTo; the callers then read index 0 as the newest
     * message.
     */
    protected void sortMessageList(List<IMessage> list) {
        Collections.sort(list);
        Collections.reverse(list);
    }
}
