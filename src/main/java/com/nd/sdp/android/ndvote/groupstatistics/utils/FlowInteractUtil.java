/*
 * Connects a group vote to the flow-interact extension. createFlowInteract picks the
 * implementation that matches the vote's sub scope type, and createFlowInteractId builds an id for
 * the same sub types. bindVoteItem copies per-item vote counts from a map onto the vote's items.
 * Only votes with GROUP scope and a sign-up, PK or vote sub type get an interactor. Every other
 * case returns null, so callers must check the result.
 */
package com.nd.sdp.android.ndvote.groupstatistics.utils;

import com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.FlowInteractGroupPK;
import com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.FlowInteractGroupSignUp;
import com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.FlowInteractGroupVote;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeType;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.sdp.im.extender.flow_interact_sdk.IFlowInteract;

import java.util.Iterator;
import java.util.Map;

/**
 * 文件名：FlowInteractUtil.java
 */
public class FlowInteractUtil {

    /**
     * Both the GROUP scope type and a non-null sub type are required. For example, a GROUP vote
     * with sub type GROUP_PK yields a FlowInteractGroupPK built with the given flowId.
     */
    public static IFlowInteract createFlowInteract(VoteInfo voteInfo, String flowId) {
        IFlowInteract flowInteract = null;
        if (voteInfo != null && voteInfo.getScopeType() == ScopeType.GROUP.getType() && voteInfo.getScopeTypeSub() != null) {
            int scopeTypeSub = voteInfo.getScopeTypeSub();
            if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
                flowInteract = new FlowInteractGroupSignUp(voteInfo, flowId);
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) {
                flowInteract = new FlowInteractGroupPK(voteInfo, flowId);
            } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) {
                flowInteract = new FlowInteractGroupVote(voteInfo, flowId);
            }
        }
        return flowInteract;
    }

    /**
     * The current time in milliseconds, as a string, is the fallback when there is no vote, no sub
     * type or an unmatched sub type. The scope type is not checked here. For example, a PK vote
     * with id 42 gives nd_vote_group_pk_42.
     */
    public static String createFlowInteractId(VoteInfo voteInfo) {
        String flowId = System.currentTimeMillis() + "";
        if (voteInfo == null || voteInfo.getScopeTypeSub() == null) {
            return flowId;
        }

        int scopeTypeSub = voteInfo.getScopeTypeSub();
        if (scopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
            flowId = "nd_vote_group_sign_up_" + voteInfo.getId();
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_PK.getType()) {
            flowId = "nd_vote_group_pk_" + voteInfo.getId();
        } else if (scopeTypeSub == ScopeTypeSub.GROUP_VOTE.getType()) {
            flowId = "nd_vote_group_vote_" + voteInfo.getId();
        }

        return flowId;
    }

    public static void bindVoteItem(VoteInfo voteInfo, Map<Long, Long> voteItemCount) {
        if (voteItemCount == null || voteInfo == null || voteInfo.getItems() == null || voteInfo.getItems().isEmpty()) {
            return;
        }

        // Items are matched by comparing the string forms of the map key and getItemId(), so key 7
        // matches an item whose id prints as 7. Every item with a matching id is updated. A null
        // count sets votes to 0, counts are narrowed to int, and items missing from the map keep
        // their current votes.
        Iterator<Long> it = voteItemCount.keySet().iterator();
        while (it.hasNext()) {
            Long key = it.next();
            for (VoteItem item : voteInfo.getItems()) {
                if ((key + "").equals(item.getItemId() + "")) {
                    item.setVotes(voteItemCount.get(key) == null ? 0 : voteItemCount.get(key).intValue());
                }
            }
        }
    }
}
