/*
 * Reads how a given user has voted in a selection activity. It sends a GET whose path takes the
 * activity id and user id and always asks for vote_from_all.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户投票情况
 */
public class VoteMatchesDao extends ProductionBasicRestDao<VoteMatches> {




    public VoteMatches getVoteMatches(String ext, String actId, long userId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        // userId goes in as a long and fills the user_id path placeholder.
        params.put("user_id", userId);
        Map<String, Object> options = getOptions(ext);
        return get(getResourceUri(), params, VoteMatches.class, options);
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/user/${user_id}?vote_from_all=true";    }

}
