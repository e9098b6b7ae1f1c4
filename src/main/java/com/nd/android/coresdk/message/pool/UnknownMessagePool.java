/*
 * Buffers incoming messages whose conversation is not yet known, grouped by conversation ID, and
 * records which conversation IDs were seen for each conversation type. When the real conversation
 * appears, processMessage removes the group and may rewrite each message's conversation ID and
 * negate its message ID. It then sorts the messages, splits them by origin into packages and hands
 * each package to the consumer for that origin. abandonMessage and abandonAll drop groups instead,
 * by default acknowledging each message into the inbox. Whenever removing a group leaves the pool
 * empty, the count subject emits 0.
 */
package com.nd.android.coresdk.message.pool;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.consumer.MessagePackage;
import com.nd.android.coresdk.message.consumer.MessagePackageOnline;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 当插入消息时，如果找不到对应的群或者二人会话ID，就只能暂时保存在此处。等有对应ID的会话时，把对应的会话ID的消息列表进行处理。<br>
 */
public class UnknownMessagePool implements Clearable {
    /**
     * Each group is a CopyOnWriteArrayList created in addMessage, so a group can be read while
     * other threads append to it.
     */
    private final ConcurrentHashMap<String, List<IMMessage>> unknownMessages = new ConcurrentHashMap<>();
    /**
     * The field is not final because clear errors the current subject and installs a new one.
     * Observers that subscribed earlier receive the error and see no later emissions.
     */
    private PublishSubject<Integer> countSubject = PublishSubject.create();
    // 暂存有哪些会话类型的会话ID被插入到会话列表的
    private ConcurrentHashMap<Integer, Set<String>> conversationIdsByType = new ConcurrentHashMap<>();

    private UnknownMessagePool(){
    }

    private void indexConversationType(IMMessage imMessage) {
        int conType = imMessage.getConversationType();
        // 0: 无会话类型
        if (conType == 0) {
            return;
        }
        Set<String> conversationIdsSet = conversationIdsByType.get(conType);
        if (conversationIdsSet == null) {
            // The set is backed by a ConcurrentHashMap. If another thread installed a set first,
            // putIfAbsent returns that set, it is used, and newSet is discarded.
            Set<String> newSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            conversationIdsSet = conversationIdsByType.putIfAbsent(conType, newSet);
            if (conversationIdsSet == null) {
                conversationIdsSet = newSet;
            }
        }

        conversationIdsSet.add(imMessage.getConversationId());
    }

    public static UnknownMessagePool getInstance(){
        return Instance.get(UnknownMessagePool.class);
    }



    //********************************************************************
    //
    //     一些动作，增删改
    //
    //********************************************************************
    /**
     * 丢弃这一会话类型下所有会话的缓存消息
     *
     * @param conversationType 会话类型
     */
    public void abandonAll(int conversationType) {
        ChatLog.d("_UnknownMessagePool","abandonAll: ");
        Set<String> keySet = conversationIdsByType.get(conversationType);
        if (keySet != null) {
            // The set is backed by a concurrent map, so IDs added by other threads while this loop
            // runs do not throw ConcurrentModificationException.
            for (String key : keySet) {
                abandonMessage(key);
            }
        }
    }

    /**
     * 删除缓存中的消息列表。
     *
     * @param key 会话ID
     */
    public void abandonMessage(String key) {
        abandonMessage(key, true);
    }

    public void abandonMessage(String key, boolean addToInbox) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ChatLog.d("_UnknownMessagePool","abandonMessage:key=" + key);
        List<IMMessage> tempList = unknownMessages.get(key);
        // When addToInbox is false, the messages are only logged before the group is dropped. The
        // key is removed only when the list was non-empty.
        if (!ArrayUtils.isEmpty(tempList)) {
            int length = tempList.size();
            for (int i = 0; i < length; i++) {
                IMMessage imMessage = tempList.get(i);
                String str = "abandonMessage:key=" + key;
                ChatLog.d("_UnknownMessagePool",str + ",inboxId=" + imMessage.getInboxMsgId());
                if (!addToInbox) {
                    continue;
                }
                IMSDKMessageUtils.ackAndAddToInbox(imMessage, str);
            }
            removeKey(key);
        }
    }

    /**
     * 不识别的消息一般是未知的会话ID的消息
     *
     * @param imMessage 不识别的消息
     */
    public void addMessage(IMMessage imMessage) {
        if (imMessage == null || imMessage.getConversationId() == null) {
            return;
        }
        String key = imMessage.getConversationId();
        indexConversationType(imMessage);
        ChatLog.d("_UnknownMessagePool","addToMap:key=" + key + ",inboxId=" + imMessage.getInboxMsgId());
        // A message that is already in its group, compared by equals, is not added a second time.
        if (unknownMessages.containsKey(key)) {
            List<IMMessage> smallList = unknownMessages.get(key);
            if (smallList != null) {
                if (!smallList.contains(imMessage)) {
                    smallList.add(imMessage);
                }
            }
        } else {
            List<IMMessage> smallList = new CopyOnWriteArrayList<IMMessage>();
            smallList.add(imMessage);
            // putIfAbsent covers another thread creating the list after the containsKey check. In
            // that case this message goes into the existing list unless it is already there.
            List<IMMessage> existingList = unknownMessages.putIfAbsent(key, smallList);
            if (existingList != null && !existingList.contains(imMessage)) {
                existingList.add(imMessage);
            }
        }
    }


    @Override
    public void clear() {
        // The subject is errored only when something was buffered; callers who asked while the
        // pool was empty received Observable.just(0) instead of the subject.
        if(unknownMessages.size() > 0) {
            countSubject.onError(new IMCoreException());
            countSubject = PublishSubject.create();
        }
        unknownMessages.clear();
    }


    /**
     * 获取未知消息数量
     * @return
     */
    public int getUnknownMessageCount() {
        // Adds up the sizes of all groups; for example, groups of 2 and 3 messages give 5.
        if (unknownMessages.isEmpty()) {
            return 0;
        }
        Collection<List<IMMessage>> imMessages = unknownMessages.values();
        int total = 0;
        for(List<IMMessage> list: imMessages) {
            if (list != null) {
                total = total + list.size();
            }
        }
        return total;
    }

    public Observable<Integer> getUnknownMessageCountObservable() {
        // An empty pool gives a single 0 and completes. Otherwise callers get the subject, which
        // emits 0 only once removeKey empties the pool.
        if(unknownMessages.isEmpty()) {
            return Observable.just(0);
        }
        return countSubject.asObservable();
    }

    /**
     * 通知当有未识别的会话ID已生成真正的会话ID
     *
     * @param oldConversationId 暂存消息所用的会话ID
     * @param newConversationId 真正的会话ID号
     */
    public void processMessage(String oldConversationId,String...newConversationId) {
        if(TextUtils.isEmpty(oldConversationId)){
            return;
        }
        List<IMMessage>  list = unknownMessages.get(oldConversationId);
        // A missing or empty group still goes through removeKey, so an emptied pool emits 0.
        if(list == null || list.isEmpty()){
            removeKey(oldConversationId);
            return;
        }
        // The group is removed before dispatch, so messages added under the old ID after this
        // point start a new group.
        removeKey(oldConversationId);

        // A copy is sorted, not the stored list, and the sort uses IMMessage's natural ordering.
        List<IMMessage> tempList = new ArrayList<>(list);
        String newId = null;
        if(newConversationId != null && newConversationId.length > 0){
            newId = newConversationId[0];
        }

        String str = "processMessage:key=" + oldConversationId;
        ChatLog.d("_UnknownMessagePool",str);
        Collections.sort(tempList);
        int size = tempList.size();
        Map<Integer,MessagePackage> packageMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            IMMessage imMessage = tempList.get(i);
            ChatLog.d("_UnknownMessagePool","removeFromUnknownMessages:key=" + oldConversationId + ",inboxId=" + imMessage.getInboxMsgId());
            // Without a new ID, messages keep both their conversation ID and their message ID.
            // With a new ID, the message ID changes sign; for example, 42 becomes -42.
            if(newId != null) {
                imMessage.setConversationId(newId);
                imMessage.setMsgId(imMessage.getMsgId()*-1);
            }

            //按消息来源分包，1 为在线消息
            int origin = imMessage.getMessageOrigin();
            MessagePackage subPackage = packageMap.get(origin);
            // There is one package per origin value: origin 1 gets a MessagePackageOnline and any
            // other value a plain MessagePackage. For example, origins 1, 2, 1 produce two
            // packages, holding two messages and one message.
            if(subPackage == null){
                if(origin == 1){
                    subPackage = new MessagePackageOnline("_UnknownMessagePool");
                }else {
                    subPackage = new MessagePackage("_UnknownMessagePool");
                }
                packageMap.put(origin,subPackage);
            }
            subPackage.addMessage(imMessage);
        }

        Set<Integer> keys = packageMap.keySet();
        for(Integer key : keys){
            MessagePackage subPackage = packageMap.get(key);
            // Each package goes to the consumer that the factory returns for its origin value.
            MessageProcessorFactory.getInstance().getConsumer(key).put(subPackage);
        }
    }


    /**
     * Emits 0 on the current subject whenever the pool is empty after the removal, including when
     * the key was already absent.
     */
    private void removeKey(String key){
        unknownMessages.remove(key);
        if(unknownMessages.size() == 0){
            countSubject.onNext(0);
        }
    }
}
