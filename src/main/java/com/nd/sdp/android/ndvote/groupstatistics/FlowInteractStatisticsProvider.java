/*
 * Supplies the flow interacts for a group conversation, one for each vote in START status in that
 * group. Votes come from GroupStatisticsCacheManager first, keyed by the conversation's chatter
 * URI. When the cache has none, they come from the vote service, and the result is written back
 * into the cache. Each vote is then turned into a flow interact through FlowInteractUtil using the
 * conversation id.
 */
package com.nd.sdp.android.ndvote.groupstatistics;

import android.util.Log;

import com.nd.sdp.android.ndvote.groupstatistics.utils.FlowInteractUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.config.enums.VoteStatus;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteract;
import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteractProvider;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群相关流互动Provider
 *
 */
public class FlowInteractStatisticsProvider implements IFlowInteractProvider {

    private static final String TAG = "FlowInteractProvider";
    /**
     * Set once in the constructor and used only by findUnFinishVote.
     */
    private IVoteService voteHttpService;

    public FlowInteractStatisticsProvider() {
        voteHttpService = VoteServiceFactory.getInstance().getVoteService();
    }
    @Override
    public List<IFlowInteract> getFlowInteracts(String convId) {
        List<IFlowInteract> flowInteracts = new ArrayList<>();
        IConversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation == null) {
            // An unknown conversation yields an empty list rather than null.
            return flowInteracts;
        }
        // 会话实际的id
        String cid = conversation.getConversationId();
        // The chatter URI is the group key for the cache, while cid is the one given to each flow
        // interact.
        String groupId = conversation.getChatterURI();
        List<VoteInfo> voteInfos = findUnFinishVote(groupId);
        if (voteInfos != null) {
            // The list form of addVote replaces the group's whole cached list. The cache therefore
            // ends up holding only these START votes, and any entries with another status are
            // dropped.
            GroupStatisticsCacheManager.getInstance().addVote(groupId, voteInfos);
            for (VoteInfo voteInfo : voteInfos) {
                IFlowInteract flowInteract = FlowInteractUtil.createFlowInteract(voteInfo, cid);
                // A vote whose scope type FlowInteractUtil cannot map gives null; it is logged
                // with its scope types and left out.
                if (flowInteract != null) {
                    flowInteracts.add(flowInteract);
                } else {
                    Log.i(TAG, "Flow interact is empty, scopeType: " + voteInfo.getScopeType()
                            + ", scopeTypeSub: " + voteInfo.getScopeTypeSub());
                }
            }
        }
        return flowInteracts;
    }

    private List<VoteInfo> findUnFinishVote(String groupId) {
        // findByStatus never returns null, so an empty list here is what triggers the remote
        // query.
        List<VoteInfo> voteInfos = GroupStatisticsCacheManager.getInstance().findByStatus(groupId, VoteStatus.START.getStatus());
        if (voteInfos == null || voteInfos.isEmpty()) {
            try {
                VoteInfoList voteInfoList = voteHttpService.queryGroupStatistics("", 0, 200,
                        groupId, VoteStatus.START.getStatus());
                if (voteInfoList != null) {
                    voteInfos = voteInfoList.getItems();
                }
            } catch (DaoException e) {
                // On a failed query the empty cached list is returned unchanged.
                Log.i(TAG, "Query group statistics fail, groupId: " + groupId + ", cause: " + e);
            }
            if (voteInfos != null) {
                // An empty query result leaves the cache as it was, because addVote ignores empty
                // lists.
                GroupStatisticsCacheManager.getInstance().addVote(groupId, voteInfos);
            }
        }
        return voteInfos;
    }
}
