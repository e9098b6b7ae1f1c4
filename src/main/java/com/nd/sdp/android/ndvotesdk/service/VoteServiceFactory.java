package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Hands out the vote SDK's service, which goes to the vote server through its DAO.
 */
public final class VoteServiceFactory {
    private static final VoteServiceFactory INSTANCE = new VoteServiceFactory();
    private final IVoteService mVoteService = new VoteService();

    public static VoteServiceFactory getInstance() {
        return INSTANCE;
    }

    public IVoteService getVoteService() {
        return mVoteService;
    }

    private static final class VoteService implements IVoteService {
        private final VoteDao mDao = new VoteDao();

        @Override
        public VoteInfo createVote(String virtualOrgCode, VoteInfo vote) throws DaoException {
            return mDao.createVote(virtualOrgCode, vote);
        }

        @Override
        public VoteInfoList getVoteList(String virtualOrgCode, String type, String scopeId, int offset, int limit) throws DaoException {
            return mDao.getVoteList(virtualOrgCode, type, scopeId, offset, limit);
        }

        @Override
        public VoteInfo getVoteInfo(String virtualOrgCode, String voteId) throws DaoException {
            return mDao.getVoteInfo(virtualOrgCode, voteId);
        }

        @Override
        public VoteInfo vote(String virtualOrgCode, String voteId, List<Long> itemIds) throws DaoException {
            return mDao.vote(virtualOrgCode, voteId, itemIds);
        }
    }
}
