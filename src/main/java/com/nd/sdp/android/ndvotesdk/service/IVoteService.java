package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The vote SDK's service: votes on the vote server.
 */
public interface IVoteService {
    VoteInfo createVote(String virtualOrgCode, VoteInfo vote) throws DaoException;

    VoteInfoList getVoteList(String virtualOrgCode, String type, String scopeId, int offset, int limit) throws DaoException;

    VoteInfo getVoteInfo(String virtualOrgCode, String voteId) throws DaoException;

    VoteInfo vote(String virtualOrgCode, String voteId, List<Long> itemIds) throws DaoException;
}
