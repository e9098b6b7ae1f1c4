/*
 * Ties group statistics events to an open group chat screen. onCreate stores the chat context,
 * builds the finish dialog manager and registers an observer with GroupStatisticsManager.
 * onDestroy unregisters it and clears that group's cached votes, so the next provider call queries
 * again. The observer drops events whose conversation id differs from this chat's. For a created
 * vote it adds a flow interact and refreshes the window holder. For a finished vote it stores the
 * vote with setNeedProcessFinish(false), ends its flow interact and shows the finish dialog.
 */
package com.nd.sdp.android.ndvote.groupstatistics;

import android.util.Log;

import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.sdp.android.ndvote.groupstatistics.utils.FlowInteractUtil;
import com.nd.sdp.android.ndvote.util.RxUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.db.VoteDbService;
import com.nd.sdp.im.extender.flow_interact_sdk.FlowInteractManager;
import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteract;
import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteractWindowHolder;
import com.nd.sdp.im.extender.flow_interact_sdk.ShowType;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群聊天界面生命周期监听，处理群相关统计事件变化
 *
 */
public class GroupStatisticsChatFragmentLifecycle implements IGroupChatFragmentLifeCycle<IChatContext> {

    private static final String TAG = GroupConstants.LOG_TAG + "GroupChatFragment";

    /**
     * mObserver reads mContext, mDialogManager and mVoteDbService, so events are only handled
     * correctly after onCreate has assigned them.
     */
    private IGroupStatisticsObserver mObserver = new IGroupStatisticsObserver() {
        @Override
        public void onCreate(final String convId, final VoteInfo voteInfo) {
            if (convId == null || convId.length() == 0 || voteInfo == null) {
                return;
            }
            Log.d(TAG, "Group statistics observer onCreate, convId = " + convId);
            IConversation conversation = _IMManager.instance.getConversation(mContext.getConversationId());
            // convId is compared with the chat's real conversation id, not with the id the context
            // holds, so events for other chats return here.
            if (!convId.equals(conversation.getConversationId())) {
                Log.i(TAG, "Conversation id is different, convId = " + convId
                        + ", local convId = " + conversation.getConversationId());
                return;
            }
            // If the context has no holder under this key, the event changes nothing on screen.
            Object holderObject = mContext.getExtra("FlowInteractWinHolder");
            if (holderObject instanceof IFlowInteractWindowHolder) {
                final IFlowInteractWindowHolder holder = (IFlowInteractWindowHolder) holderObject;
                // Creating, notifying and refreshing all run together on the main thread, so the
                // holder is updated after the manager knows the new interact.
                RxUtils.startActionOnMainThread(() -> {
                    IFlowInteract flowInteract = FlowInteractUtil.createFlowInteract(voteInfo, convId);
                    FlowInteractManager.INSTANCE.notifyAddFlowInteract(flowInteract);
                    holder.updateFlowInteract(ShowType.show_flow_interact_with_no_expand);
                });
            }
        }

        @Override
        public void onFinish(final String convId, final VoteInfo voteInfo) {
            Log.d(TAG, "Group statistics observer onFinish, convId = " + convId);
            IConversation conversation = _IMManager.instance.getConversation(mContext.getConversationId());
            if (!convId.equals(conversation.getConversationId())) {
                Log.i(TAG, "conversation id is different, convId = " + convId +
                        ", local convId = " + conversation.getConversationId());
                return;
            }
            // The flag is cleared and saved on the calling thread before the UI work is posted.
            voteInfo.setNeedProcessFinish(false);
            mVoteDbService.updateVote(voteInfo);
            RxUtils.startActionOnMainThread(() -> {
                // The id comes from the same voteInfo, so it identifies the interact that onCreate
                // added for this vote.
                String flowInteractId = FlowInteractUtil.createFlowInteractId(voteInfo);
                FlowInteractManager.INSTANCE.notifyFinishFlowInteract(convId, flowInteractId);
                mDialogManager.showFinishDialog(voteInfo);
            });
        }

        @Override
        public void onChange(String convId, VoteInfo voteInfo) {

        }
    };

    private IChatContext mContext;
    private GroupStatisticsFinishDialogManager mDialogManager;
    private VoteDbService mVoteDbService;

    @Override
    public void onStart(IChatContext context) {

    }

    @Override
    public void onStop(IChatContext context) {

    }

    @Override
    public void onResume(IChatContext context) {

    }

    @Override
    public void onPause(IChatContext context) {

    }

    @Override
    public void onDestroy(IChatContext context) {
        // The conversation's chatter URI is the same group key the providers use for the cache.
        IConversation conversation = _IMManager.instance.getConversation(mContext.getConversationId());
        GroupStatisticsManager.getInstance().removeObserver(mObserver);
        // 离开群，清除列表，后面重新获取
        GroupStatisticsCacheManager.getInstance().clear(conversation.getChatterURI());
        if (context != null) {
            // This call uses the stored mContext's conversation id; the context parameter only
            // decides whether it runs.
            GroupStatisticsManager.getInstance().startClearGSMListActionAndUpdateRecvItem(mContext.getConversationId());
        }
    }

    @Override
    public void onFinish(IChatContext context) {

    }

    /**
     * The fields are assigned here and read by the observer and by onDestroy, so onCreate must
     * come first.
     */
    @Override
    public void onCreate(IChatContext context) {
        mContext = context;
        mDialogManager = new GroupStatisticsFinishDialogManager(context.getContext());
        GroupStatisticsManager.getInstance().registerObserver(mObserver);
        mVoteDbService = VoteDbService.instance();
        Log.d(TAG, "Group chat fragment create, groupId: " + mContext.getConversationId());
    }

    @Override
    public void onActivityCreated(IChatContext context) {

    }
}
