/*
 * Creates votes, fetches vote option details by object ids and casts a user's vote, each by
 * POSTing JSON to a ${MicroBlogUrl}votes path extended by VirtualOrgHelper.addVirtualOrg. Every
 * call first stores its URL in the shared url field, which getResourceUri returns, and then posts
 * with headers that WeiboAddUrlHeaderUtil.getHeaderMap builds from the header value. The shorter
 * overloads forward an empty header value. Replies wrapped in an items object are unwrapped, and a
 * null reply becomes a null list.
 */
package com.nd.android.weibo.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用投票
 */
public class VoteCommonDao extends RestDao<VoteInfo> {

    /**
     * Holds the URL of the latest call on this instance; it stays null until a public method runs,
     * so getResourceUri returns null before then.
     */
    private String url;

    @Override
    protected String getResourceUri() {
        return this.url;
    }

    /**
     * 创建投票
     *
     * @param voteInfo
     * @param virtual_org_id
     * @param virtual_org_type
     * @throws DaoException
     */
    public VoteInfo createVote(final VoteInfo voteInfo, final long virtual_org_id, final long virtual_org_type) throws DaoException {
        return this.createVote(voteInfo, virtual_org_id, virtual_org_type, "");
    }

    /**
     * 创建投票
     *
     * @param voteInfo
     * @param virtual_org_id
     * @param virtual_org_type
     * @param headerValue
     * @throws DaoException
     */
    public VoteInfo createVote(final VoteInfo voteInfo,
                               final long virtual_org_id, final long virtual_org_type, String headerValue) throws DaoException {

        // Rebuilt on every call, so a later call on the same instance replaces the URL an earlier
        // one set.
        this.url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes",
                virtual_org_id, virtual_org_type);

        return post(url, voteInfo, null, VoteInfo.class, WeiboAddUrlHeaderUtil.getHeaderMap(headerValue));
    }

    /**
     * 根据IDS获取投票选项列表信息
     *
     * @param ids
     * @param virtual_org_id
     * @param virtual_org_type
     * @throws DaoException
     */
    public List<VoteResInfo> getVoteResInfoByIds(List<String> ids, final long virtual_org_id, final long virtual_org_type) throws DaoException {
        return this.getVoteResInfoByIds(ids, virtual_org_id, virtual_org_type, "");
    }

    /**
     * 根据IDS获取投票选项列表信息
     *
     * @param ids
     * @param virtual_org_id
     * @param virtual_org_type
     * @throws DaoException
     */
    public List<VoteResInfo> getVoteResInfoByIds(List<String> ids, long virtual_org_id, long virtual_org_type, String headerValue) throws DaoException {
        this.url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/infos",
                virtual_org_id, virtual_org_type);

        // Only object_ids is filled for this request; it_ids stays null.
        Ids params = new Ids();
        params.objectIds = new ArrayList<>();
        params.objectIds = ids;

        // The reply is read as an Item wrapper, and only its items list is handed back.
        Item vi = post(url, params, null, Item.class, WeiboAddUrlHeaderUtil.getHeaderMap(headerValue));
        if (vi != null) {
            return vi.items;
        }

        return null;
    }

    /**
     * 用户投票
     *
     * @param voteId
     * @param vit_ids
     * @param virtual_org_id
     * @param virtual_org_type
     * @throws DaoException
     */
    public List<VoteResult> doVote(final String voteId, List<String> vit_ids, final long virtual_org_id, final long virtual_org_type) throws DaoException {
        return doVote(voteId, vit_ids, virtual_org_id, virtual_org_type, "");
    }

    /**
     * 用户投票
     *
     * @param voteId
     * @param vit_ids
     * @param virtual_org_id
     * @param virtual_org_type
     * @param headerValue
     * @throws DaoException
     */
    public List<VoteResult> doVote(final String voteId, List<String> vit_ids, final long virtual_org_id, final long virtual_org_type, String headerValue) throws DaoException {
        // For voteId v1 the path before the organisation part is ${MicroBlogUrl}votes/v1.
        this.url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/" + voteId,
                virtual_org_id, virtual_org_type);

        Ids ids = new Ids();
        // Only it_ids is set here, the reverse of getVoteResInfoByIds, so one Ids class serves
        // both request bodies.
        ids.itemIds = vit_ids;
        VoteResItems vrt = post(url, ids, null, VoteResItems.class, WeiboAddUrlHeaderUtil.getHeaderMap(headerValue));
        if (vrt != null) {
            return vrt.items;
        }
        return null;
    }

    /**
     * Wrapper for the doVote reply, whose items JSON array maps to the result list; Jackson needs
     * the public no-argument constructor to build it.
     */
    static class VoteResItems {
        @JsonProperty("items")
        public List<VoteResult> items;

        public VoteResItems() {
            // 默认构造函数
        }
    }

    /**
     * Shared request body; the JSON names it_ids and object_ids come from the annotations, not
     * from the field names.
     */
    static class Ids {
        @JsonProperty("it_ids")
        public List<String> itemIds;

        @JsonProperty("object_ids")
        public List<String> objectIds;
    }

    /**
     * Wrapper for the option-details reply; count is bound from JSON, but only items is read in
     * this class.
     */
    static class Item {
        @JsonProperty("items")
        public List<VoteResInfo> items;
        @JsonProperty("count")
        public int count;

        public Item() {
            // 默认构造函数
        }
    }
}
