/*
 * Casts a vote for one exhibit in a selection activity with a bodyless POST and returns the vote
 * id from the response.
 */
package com.nd.sdp.social3.conference.repository.http.production;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 展品投票
 */
public class VoteExhibitsDao extends ProductionBasicRestDao<VoteExhibitsDao.Result> {



    public String voteProduct(String ext, String actId, String productId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("selection_id", actId);
        params.put("id", productId);
        Map<String, Object> options = getOptions(ext);
        Result result = post(getResourceUri(), null, params, Result.class, options);
        if (result != null) {
            return result.getVoteId();
        }
        // An empty string means no result was decoded, while a decoded result without voteId still
        // returns null.
        return "";
    }

    @Override
    protected String getPath() {
        return "/activities/${selection_id}/exhibits/${id}/actions/vote_from_all";
    }

    public static class Result {
        /**
         * The JSON field is the camel-case voteId, unlike the snake_case names used elsewhere.
         */
        @JsonProperty("voteId")
        private String voteId;

        public String getVoteId() {
            return voteId;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }
    }
}
