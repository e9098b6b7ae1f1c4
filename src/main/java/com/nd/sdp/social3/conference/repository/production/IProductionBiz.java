package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;
import java.util.Map;

public interface IProductionBiz {
    ApplyExhibits addExhibits(String activityId, String productionName, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException;

    ApplyExhibits editApplyExhibits(String activityId, String productionName, String exhibitsId, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException;

    List<Exhibits> getExhibitsList(String scope, String keyWord, int offset, int limit) throws DaoException;

    String voteExhibits(String activityId, String exhibitsId, String voteUid) throws DaoException;

    void deleteExhibits(String activityId, String productionId, String zoneId) throws DaoException;

    void deleteApplyExhibits(String activityId, String scope, String productionId) throws DaoException;

    List<Object> getMyApplyExhibitsList(String zoneId, String scope, int offset, int limit) throws DaoException;

    VoteMatches getVoteMatches(String zoneId, String scope, long timingVoteId) throws DaoException;
}
