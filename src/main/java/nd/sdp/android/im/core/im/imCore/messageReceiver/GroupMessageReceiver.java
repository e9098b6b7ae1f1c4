/*
 * Finds or builds the conversation for an incoming entity-group message. It first checks the
 * conversation manager, then the local group list by conversation id. If group sync has not
 * finished, the message is pooled and a group load is started. After sync, a message of origin 1
 * or 2 triggers a server lookup of the conversation (unless a recent failure is cached), another
 * local check, then a fetch and save of the group by gid. If all of that fails, the message is
 * pooled, unless the lookup failed with status 400. Other messages are acked into the inbox as not
 * belonging to the user's groups, and null is returned whenever no conversation is created.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 实体组消息receiver
 *
 */
public class GroupMessageReceiver extends AbstractMessageReceiver {
    private final static String TAG = "GroupMessageReceiver";

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        // A null message yields no conversation.
        if (message == null) {return null;}

        String convId = message.getConversationId();
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(convId);
        if (conversation != null) {
            return conversation;
        }

        Group group = MyGroupsProxy.getInstance().getGroupByConversationId(convId);
        if (group == null) {
            //实体组的客户端与服务同步完成
            if (Instance.get(GroupConversationSynchronize.class).isSynchronizeFinished()) {
                LogProxy.w(TAG, "im-group-android:get a non-exist group convid: " + convId + ",msgid = " + message.getMsgId());
                // Only origins 1 and 2 try the server. Any other origin goes straight to the ack
                // below.
                if (message.getMessageOrigin() == 1 || message.getMessageOrigin() == 2) {
                    LogProxy.w(TAG, "im-group-android:receive an non-complete message,need sync group info");
                    // Stays 0 if the request succeeds or is skipped by the failure cache.
                    int statusCode = 0; // 网络请求失败时的错误code
                    //请求失败的会话会被缓存，缓存有效期内不再发起请求
                    ConversationInfo conversationInfo = null;
                    try {
                        // Skips the network call when this id failed with a cached code within the
                        // last ten seconds.
                        if (ConversationRequestCache.INSTANCE.isNeedRequest(convId)) {
                            conversationInfo = IMCoreApiCom.getConversationInfoWithException(convId);
                        }
                    } catch (ProxyException e) {
                        // Recording the failure lets messages for the same id in the next ten
                        // seconds skip the request.
                        ConversationRequestCache.INSTANCE.saveFailedConversation(e, convId);
                        e.printStackTrace();
                        statusCode = e.getCode();
                        LogProxy.e(TAG, "im-group-android:getConversationInfoWithException fail convid=" + convId + ",statusCode:"
                                + e.getCode() + ",errorCode:" + e.getErrorCode() + ", error:" + e.getMessage());
                    }

                    //再次从本地查找群组
                    Group groupInner = MyGroupsProxy.getInstance().getGroupByConversationId(convId);
                    if (groupInner != null) {
                        return createFromGroup(groupInner);
                    }

                    //get group info
                    if (conversationInfo != null) {
                        LogProxy.i(TAG, "im-group-android:get entity group: " + conversationInfo.getGid());
                        long gid = conversationInfo.getGid();

                        GroupOperator operator = GroupFactory.getDefaultOperator();
                        try {
                            // Fetched by the gid the server returned for this conversation.
                            Group chickGroup = operator.getGroupFromNet(gid);
                            if (null != chickGroup) {
                                LogProxy.w(TAG, "im-group-android:get group gid:" + chickGroup.getGid() + ",name:" + chickGroup.getGroupName());
                                try {
                                    // The group is saved before the conversation is built. If
                                    // saving throws, no conversation is made and the code falls
                                    // through to pooling, because conversationInfo is non-null.
                                    operator.dbSaveGroup(chickGroup);
                                    return createFromGroup(chickGroup);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    LogProxy.e(TAG, "im-group-android:dbSaveGroup fail:" + e.getMessage() + ",groupid=" + chickGroup.getGid());
                                }
                            } else {
                                LogProxy.e(TAG, "im-group-android:getGroupFromNet fail groupid=" + conversationInfo.getGid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Examples: info fetched but no group built, so pooled; request skipped by the
                    // cache (status 0), so pooled; lookup failed with status 500, so pooled;
                    // lookup failed with status 400, so it falls through to the ack.
                    if (conversationInfo != null || statusCode != 400) {
                        LogProxy.e(TAG, "im-group-android:getConversation add to UnknownMessagePool convid: " + convId + ",msgid = " + message.getMsgId());
                        //add to pool
                        Instance.get(UnknownMessagePool.class).addMessage(message);
                        return null;
                    }
                }

                LogProxy.w(TAG, "im-group-android:getConversation not my group message convid: " + convId + ",msgid = " + message.getMsgId());
                // The message is acked into the inbox with a reason, and null is returned below.
                IMSDKMessageUtils.ackAndAddToInbox(message, "not my group message");
            } else {
                LogProxy.w(TAG, "im-group-android:getConversation group is not SynchronizeFinished add to UnknownMessagePool message convid: " + convId + ",msgid = " + message.getMsgId());
                // Pools the message for later and starts a group load only when none is running,
                // so repeated messages do not start repeated loads.
                Instance.get(UnknownMessagePool.class).addMessage(message);
                if (!GroupInnerUtil.INSTANCE.isLoading()) {
                    //还没load数据 立即load数据
                    GroupInnerUtil.INSTANCE.update(EnvironmentProxy.getContext(), GroupCore.getCurrentUri());
                }
            }

            return null;
        } else {
            return createFromGroup(group);
        }
    }

    private IIMConversation createFromGroup(Group group) {
        // The gid is turned into a string to serve as the contact id, with the GROUP entity type.
        return ConversationManager.getInstance().createConversation(group.getConvid(), "" + group.getGid(), EntityGroupType.GROUP.getValue());
    }

    @Override
    public int getConversationType() {
        return 1;
    }

    @Override
    public boolean isValid(IMMessage message) {
        // Every message is accepted; no filtering happens here.
        return true;
    }
}
