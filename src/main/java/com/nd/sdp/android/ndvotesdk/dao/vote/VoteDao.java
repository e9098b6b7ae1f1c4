package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vote service's votes: start one, list them, read one and vote in it.
 */
public class VoteDao extends BasicRestDao<VoteInfo> {

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri("votes");
    }

    public VoteInfo createVote(String virtualOrgCode, VoteInfo vote) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("title", vote.getTitle());
        body.put("content", vote.getContent());
        body.put("mutil_select", vote.isMutilSelect());
        body.put("scope_id", vote.getScopeId());
        body.put("scope_type_sub", vote.getScopeTypeSub());
        // a group statistic's settings
        body.put("dead_line", vote.getDeadLine());
        body.put("max_choice", vote.getMaxChoice());
        body.put("item_type", vote.getItemType());
        body.put("button_label", vote.getButtonLabel());
        body.put("limit_number", vote.getLimitNumber());
        body.put("effective_number", vote.getEffectiveNumber());
        body.put("creator_join", vote.getCreatorJoin());
        body.put("anonymous", vote.getAnonymous());
        List<Map<String, Object>> items = new ArrayList<>();
        for (VoteItem item : vote.getItems()) {
            Map<String, Object> text = new HashMap<>();
            text.put("item_text", item.getItemText());
            text.put("dentry_id", item.getDentryId());
            items.add(text);
        }
        body.put("items", items);
        return post(getResourceUri(), body, null, VoteInfo.class, getOptions(virtualOrgCode));
    }

    /** A page of the votes of a tab: all, or my (those that the user started); of a scope (a group) when given. */
    public VoteInfoList getVoteList(String virtualOrgCode, String type, String scopeId, int offset, int limit) throws DaoException {
        String url = VoteRequireUrl.getResourceUri("votes?type=_type_&$offset=_offset_&$limit=_limit_")
                .replaceAll("_type_", type)
                .replaceAll("_offset_", String.valueOf(offset))
                .replaceAll("_limit_", String.valueOf(limit));
        if (scopeId != null) {
            url += "&scope_id=" + android.net.Uri.encode(scopeId);
        }
        return get(url, null, VoteInfoList.class, getOptions(virtualOrgCode));
    }

    public VoteInfo getVoteInfo(String virtualOrgCode, String voteId) throws DaoException {
        return get(VoteRequireUrl.getResourceUri("votes/" + voteId), null, VoteInfo.class, getOptions(virtualOrgCode));
    }

    /** Votes for the options given; the vote as it stands afterwards. */
    public VoteInfo vote(String virtualOrgCode, String voteId, List<Long> itemIds) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("item_ids", itemIds);
        return post(VoteRequireUrl.getResourceUri("votes/" + voteId + "/actions/vote"), body, null, VoteInfo.class,
                getOptions(virtualOrgCode));
    }
}
