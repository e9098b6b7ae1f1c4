/*
 * Business-type facade for exhibit operations: adding and editing entries, listing exhibits and
 * the caller's own applications, voting, deleting, and reading vote matches. Each method hands its
 * arguments in the same order to one ProductionHttpService built in the constructor and returns
 * its result as is. All HTTP work, and any error raised as DaoException, comes from that service.
 */
package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ProductionBizRepository implements IProductionBiz {

    /**
     * The field is typed by the interface, so another implementation could be assigned in the
     * constructor without touching the methods.
     */
    private com.nd.sdp.social3.conference.repository.production.IProductionBiz mHttpService;

    /**
     * 构造函数
     */
    public ProductionBizRepository() {
        mHttpService = new ProductionHttpService();
    }

    @Override
    public ApplyExhibits addExhibits(String activityId, String productionName, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException {
        return mHttpService.addExhibits(activityId, productionName, mediaItems, productionDetail);
    }

    @Override
    public ApplyExhibits editApplyExhibits(String activityId, String productionName, String exhibitsId, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException {
        return mHttpService.editApplyExhibits(activityId, productionName, exhibitsId, mediaItems, productionDetail);
    }

    @Override
    public List<Exhibits> getExhibitsList(String scope, String keyWord, int offset, int limit) throws DaoException {
        return mHttpService.getExhibitsList(scope, keyWord, offset, limit);
    }

    @Override
    public String voteExhibits(String activityId, String exhibitsId, String voteUid) throws DaoException {
        return mHttpService.voteExhibits(activityId, exhibitsId, voteUid);
    }

    @Override
    public void deleteExhibits(String activityId, String productionId, String zoneId) throws DaoException {
        mHttpService.deleteExhibits(activityId, productionId, zoneId);
    }

    @Override
    public void deleteApplyExhibits(String activityId, String scope, String productionId) throws DaoException {
        // Arguments are forwarded by position, and ProductionHttpService names its second and
        // third parameters productionId and zoneId. Position, not the names used here, decides
        // what the DAO receives.
        mHttpService.deleteApplyExhibits(activityId, scope, productionId);
    }

    @Override
    public List<Object> getMyApplyExhibitsList(String zoneId, String scope, int offset, int limit) throws DaoException {
        // The same positional rule applies here: zoneId and scope arrive at the service as its
        // scope and keyWord parameters.
        return mHttpService.getMyApplyExhibitsList(zoneId, scope, offset, limit);
    }

    @Override
    public VoteMatches getVoteMatches(String zoneId, String scope, long timingVoteId) throws DaoException {
        // By position, zoneId and scope reach the service as its scope and keyWord, and
        // timingVoteId passes through unchanged.
        return mHttpService.getVoteMatches(zoneId, scope, timingVoteId);
    }
}
