/*
 * Keeps an in-memory, observable cache of chat conversations backed by the conversation database
 * table, filled with up to 200 stored conversations when the instance is built. Lookups by id or
 * by contact URI check the cache first, repeat the check while holding the list's lock, and then
 * fall back to the database, adding any hit to the cache. The observer handed to the list pushes
 * the current list into a behavior subject, which getConversations exposes with debouncing.
 * Removal clears the messages, the cache entry and the database row, then tells the removal and
 * delete listeners found through the service loader.
 */
package com.nd.android.coresdk.conversation;

import android.database.DataSetObserver;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.ObservableList;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.android.coresdk.contact.ContactTypeManager;
import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.conversation.interfaces.OnConversationDeleteListener;
import com.nd.android.coresdk.conversation.interfaces.OnConversationRemovedListener;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.android.coresdk.transportLayer.request.QueryPartnerReadCursorHelp;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 会话管理器
 */

public class ConversationManager implements Removable, ConversationService {

    /**
     * Invoked by the list it is passed to and directly by triggerChangeList; each call emits the
     * live cache list itself rather than a copy, so subscribers holding it later see any further
     * changes made to it.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            conversationsSubject.onNext(conversationList);
        }
    };
    /**
     * Shared cache of conversations. The lookup and create methods lock on it around their
     * database fallback, so two threads that miss at the same moment do not both load or create
     * the same conversation.
     */
    private final ObservableList<IIMConversation> conversationList =
            new ObservableList<>(dataSetObserver);


    /**
     * 所有会话列表的Observable
     */
    private BehaviorSubject<List<IIMConversation>> conversationsSubject = BehaviorSubject.create();

    /**
     * Filled once in the constructor from the service loader; removedListeners receive only a
     * local id, while deleteListeners receive both the local and the server id.
     */
    private final List<OnConversationRemovedListener> removedListeners = new ArrayList<>();
    private final List<OnConversationDeleteListener> deleteListeners = new ArrayList<>();

    private ConversationManager() {
        ChatLog.d("ConversationManager", "ConversationManager: new instance");

        // The global uid is reset before the cache is filled from the database.
        IMSDKGlobalVariable.setUid(0L);
        synchronized (conversationList){
            // Reads at most 200 rows, skipping rows whose time is 0 (see getAllConversation), and
            // replaces whatever the cache held.
            List<IIMConversation> list = ConversationDbOperator.getAllConversation(200);
            conversationList.clear();
            conversationList.addAll(list);
        }

        removedListeners.addAll(ServiceLoaderUtils.getFromServiceLoader(OnConversationRemovedListener.class));
        deleteListeners.addAll(ServiceLoaderUtils.getFromServiceLoader(OnConversationDeleteListener.class));
    }

    public static ConversationManager getInstance() {
        return Instance.get(ConversationManager.class);
    }

    /**
     * 清空会话
     */
    public void clear(){
        // Empties only the memory cache; the database rows stay, so a later getConversation for
        // the same id reloads the conversation from the table.
        conversationList.clear();
    }

    /**
     * 创建会话。
     *
     * @param conversationId
     * @param contactId      会话关联的对象URI。群、部门、用户。
     * @param entityType     群、部门、用户。
     * @return im会话。
     */
    @SuppressWarnings("unused")
    @Override
    public IIMConversation createConversation(String conversationId, String contactId, int entityType, int... contactEntityPkg){
        // An empty contact id returns null and stores nothing. The conversation id is not checked
        // here: an empty one makes getConversation return null, so a new conversation is always
        // built for it.
        if (TextUtils.isEmpty(contactId)) {
            ChatLog.w("ConversationManager", "createConversation error: contact id is null");
            return null;
        }

        IIMConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            return conversation;
        }

        // Second check under the lock: the first lookup avoids locking for conversations that
        // already exist, and this one stops two callers from both creating a conversation for the
        // same id.
        synchronized (conversationList){
            conversation = getConversation(conversationId);
            if (conversation != null) {
                return conversation;
            }

            ConversationBean bean = new ConversationBean(conversationId, contactId, entityType);

            // An explicit first element of contactEntityPkg wins; for example,
            // createConversation(id, uri, 0, 3) sets type 3 with no lookup. Otherwise only
            // entityType 0 looks the type up from the contact URI, and other entity types keep the
            // bean's default type.
            if (contactEntityPkg!=null && contactEntityPkg.length!=0) {
                bean.setContactType(contactEntityPkg[0]);
            } else if (entityType==0) {
                //单聊
                ContactTypeManager typeManager = Instance.get(ContactTypeManager.class);
                IContactType contactType = typeManager.getTypeByUri(contactId);
                if(contactType!=null) {
                    bean.setContactType(contactType.getType());
                }
            }

            // The new conversation goes into the cache before it is saved;
            // saveOrUpdateConversation writes only when the bean reports isNeedSave.
            conversation = IMConversationImpl.createInstance(bean);
            if (conversation != null) {
                addConversationToCache(conversation);
                if(conversation instanceof IMConversationImpl){
                    ConversationDbOperator.saveOrUpdateConversation((IMConversationImpl)conversation);
                }
            }

            return conversation;
        }
    }

    /**
     * Reads straight from the database on every call, up to 200 rows, and never touches or fills
     * the cache.
     */
    public List<IIMConversation> getAllAgentConversation() {
        List<IIMConversation> result = new ArrayList<IIMConversation>();
        List<IIMConversation> list = ConversationDbOperator.getAllAgentConversation(200);
        result.addAll(list);
        return result;
    }

    /**
     * 获取所有最近的会话
     */
    @SuppressWarnings("unused")
    @Override
    public List<IIMConversation> getAllRecentConversations() {
        // Returns a new list, so changes the caller makes to it do not alter the cache.
        List<IIMConversation> result = new ArrayList<IIMConversation>();
        result.addAll(conversationList);

        return result;
    }

    /**
     * 根据会话ID获取会话
     *
     * @param conversationId 会话ID
     * @return 会话
     */
    @Override
    public IIMConversation getConversation(String conversationId) {
        // An empty id returns null. A database miss also gives null, which addConversationToCache
        // ignores, so nothing is cached for it.
        if(TextUtils.isEmpty(conversationId)){
            return null;
        }

        // The cache match accepts either the server id or the local id, compared
        // case-insensitively.
        IIMConversation conversation = getConversationFromCache(conversationId);
        if(conversation==null) {
            synchronized (conversationList) {
                conversation = getConversationFromCache(conversationId);
                if (conversation == null) {
                    conversation = ConversationDbOperator.getConversation(conversationId);
                    //内存中缓存
                    addConversationToCache(conversation);
                }
            }
        }
        return conversation;
    }


    @SuppressWarnings("unused")
    @Override
    public IIMConversation getConversationByUri(String contactId, int entityType) {
        // Same cache, lock and database pattern as getConversation, but the match is on the
        // contact URI together with the entity type.
        if(TextUtils.isEmpty(contactId)){
            return null;
        }

        IIMConversation conversation = getConversationByUriFromCache(contactId, entityType);
        if(conversation==null) {
            synchronized (conversationList) {
                conversation = getConversationByUriFromCache(contactId, entityType);
                if(conversation==null) {
                    //DB
                    conversation = ConversationDbOperator.getConversationByUri(contactId, entityType);
                    addConversationToCache(conversation);
                }
            }
        }
        return conversation;
    }

    @Deprecated
    public void updateConversationId(String conversationId, IMConversationImpl imc){
    }

    /**
     * Compares the chatter URI exactly and case-sensitively, then also requires the entity type to
     * match, so the same URI with entity type 0 and with 1 gives two separate conversations.
     */
    public IIMConversation getConversationByUriFromCache(String contactId, int entityType){
        if(TextUtils.isEmpty(contactId)){
            return null;
        }

        if(!conversationList.isEmpty()){
            for(IIMConversation conv: conversationList){
                if(conv!=null && contactId.equals(conv.getChatterURI())){
                    if (conv.getEntityGroupTypeValue() == entityType) {
                        return conv;
                    }
                }
            }
        }

        return null;
    }

    public IIMConversation getConversationFromCache(String conversationId) {
        if(TextUtils.isEmpty(conversationId)){
            return null;
        }

        for (IIMConversation conv : conversationList) {
            // Every cache entry is cast to IMConversationImpl, so the cache must hold only that
            // type; any other IIMConversation implementation would throw ClassCastException here.
            IMConversationImpl impl = (IMConversationImpl) conv;
            ConversationBean bean = impl.getBean();
            if (conversationId.equalsIgnoreCase(bean.getConversationId())) {
                return conv;
            }
            if (conversationId.equalsIgnoreCase(bean.getLocalConversationId())) {
                return conv;
            }
        }
        return null;
    }

    /**
     * 取会话列表，返回会话列表的Observable
     */
    @SuppressWarnings("unused")
    public Observable<List<IIMConversation>> getConversations() {
        // The first value passes straight through; later values go through a 500 ms debounce, so a
        // burst of list changes reaches subscribers as one emission of the last list once 500 ms
        // pass with no further change. The skip(1) drops the value the subject replays to its
        // second subscription, which first() has already delivered. onBackpressureBuffer holds
        // emissions while a slow subscriber catches up.
        Observable<List<IIMConversation>> recentsObservable = conversationsSubject.asObservable();
        return recentsObservable.first()
                .mergeWith(
                        recentsObservable
                                .skip(1)
                                .debounce(500, TimeUnit.MILLISECONDS)
                )
                .onBackpressureBuffer();
    }

    /**
     * Sends one batch read-cursor query covering single-chat conversations with personal users. An
     * empty cache sends nothing, but a non-empty cache with no such conversations still sends an
     * empty list.
     */
    public void getPartnerReadCursorBatch() {
        List<IIMConversation> conversationList = getAllRecentConversations();
        if (!conversationList.isEmpty()) {
            List<PartnerInfo> partnerInfoList = new ArrayList<>();
            for (IIMConversation conversation : conversationList) {
                if(conversation.getEntityGroupTypeValue()==0 && IMSDKMessageUtils.isPersonalUser(conversation.getChatterURI())){
                    partnerInfoList.add(new PartnerInfo(conversation.getConversationId(), conversation.getChatterURI()));
                }
            }
            QueryPartnerReadCursorHelp.queryReadCursorBatch(partnerInfoList);
        }
    }

    @Override
    public boolean removeConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }

        String serverConvId = null;
        String localConvId = null;

        // A cached conversation has its last message marked read, its messages and extra info
        // deleted, its cache entry removed and its database row deleted. Listeners are then told
        // its local id.
        IIMConversation conversation = getConversationFromCache(conversationId);
        if(conversation!=null){
            //mark the last message read
            IMessage lastMessage = conversation.getConversationLastMessage();
            if (lastMessage != null) {
                // The last message must also be an ISendMessage, or this cast throws
                // ClassCastException.
                IMCore.instance.getMessageService().markMessageRead((ISendMessage) lastMessage);
            }

            //delete messages
            IMConversationImpl impl = (IMConversationImpl) conversation;
            impl.deleteAllMessageAndExtraInfo();

            //delete conversation from cache
            conversationList.remove(conversation);

            ConversationDbOperator.deleteConversation(conversationId);

            ConversationBean bean = impl.getBean();
            serverConvId = bean.getConversationId();
            localConvId = bean.getLocalConversationId();

            notifyConversationRemoved(localConvId);
        }else{
            // Without a cached conversation, the id kind is inferred from its form: an id
            // containing "_" is treated as local and any other as a server id. For example, "a_b"
            // gives localConvId "a_b" with serverConvId null, and "abc" gives serverConvId "abc"
            // with localConvId null.
            notifyConversationRemoved(conversationId);
            if(!conversationId.contains("_")) {
                serverConvId = conversationId;
            }else{
                localConvId = conversationId;
            }
        }

        // Delete listeners run on both paths, and the method returns true for every non-empty id,
        // whether or not anything was found.
        for (OnConversationDeleteListener listener : deleteListeners) {
            listener.onDelete(localConvId, serverConvId);
        }

        return true;
    }

    /**
     * Emits the current list to subscribers even when the list itself has not changed.
     */
    public void triggerChangeList() {
        dataSetObserver.onChanged();
    }

    private void notifyConversationRemoved(String localConversationId) {
        for (OnConversationRemovedListener listener : removedListeners) {
            listener.remove(localConversationId);
        }
    }

    /**
     * addIfAbsent keeps duplicates out of the cache. The read-cursor query runs only when a
     * single-chat conversation with a personal user is newly added, so repeated lookups of a
     * cached conversation never query again.
     */
    private void addConversationToCache(IIMConversation conversation){
        if(conversation!=null){
            if(conversationList.addIfAbsent(conversation)) {
                ChatLog.d("ConversationTransfer", "addConversation: " + conversation.getConversationId());

                //query the partner's read cursor for personal users
                if(conversation.getEntityGroupTypeValue()==0 && IMSDKMessageUtils.isPersonalUser(conversation.getChatterURI())){
                    QueryPartnerReadCursorHelp.queryReadCursor(conversation.getConversationId(), conversation.getChatterURI());
                }
            }
        }
    }
}
