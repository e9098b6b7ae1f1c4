/*
 * Carries out exhibit operations over HTTP by creating a fresh DAO from the http.production
 * package for every call and returning whatever that DAO yields. No fields are kept, so an
 * instance holds no state and each call stands alone. Adding and editing both send a name, media
 * items and a detail map, and the edit also names the exhibit being changed.
 */
package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.http.production.VoteMatchesDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ProductionHttpService implements IProductionBiz {
    @Override
    public ApplyExhibits addExhibits(String activityId, String productionName, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException {
        // Each call builds its own DAO, so concurrent calls share no DAO instance.
        com.nd.sdp.social3.conference.repository.http.production.AddExhibitsDao addExhibitsDao =
                new com.nd.sdp.social3.conference.repository.http.production.AddExhibitsDao();

        return addExhibitsDao.addProduct(activityId, productionName, mediaItems, productionDetail);
    }

    @Override
    public ApplyExhibits editApplyExhibits(String activityId, String productionName, String exhibitsId, List<Product> mediaItems, Map<String, String> productionDetail) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.EditApplyExhibitsDao mEditExhibitsDao =
                new com.nd.sdp.social3.conference.repository.http.production.EditApplyExhibitsDao();
        // Editing differs from adding only by the exhibit id, which is placed third among the
        // arguments passed to editProduct.
        return mEditExhibitsDao.editProduct(activityId, productionName, exhibitsId, mediaItems, productionDetail);
    }

    @Override
    public List<Exhibits> getExhibitsList(String scope, String keyWord, int offset, int limit) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.ExhibitsListDao exhibitsListDao =
                new com.nd.sdp.social3.conference.repository.http.production.ExhibitsListDao();
        // Paging uses offset and limit as given, and the list comes straight from
        // queryProductList.
        return exhibitsListDao.queryProductList(scope, keyWord, offset, limit);
    }

    @Override
    public String voteExhibits(String activityId, String exhibitsId, String voteUid) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.VoteExhibitsDao exhibitsDao =
                new com.nd.sdp.social3.conference.repository.http.production.VoteExhibitsDao();
        // The vote call's string result is returned unchanged.
        return exhibitsDao.voteProduct(activityId, exhibitsId, voteUid);
    }

    @Override
    public void deleteExhibits(String activityId, String productionId, String zoneId) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.DeleteExhibitsDao mDeleteExhibitsDao =
                new com.nd.sdp.social3.conference.repository.http.production.DeleteExhibitsDao();

        // Nothing is returned to the caller, and errors propagate as DaoException from the DAO.
        mDeleteExhibitsDao.deleteExhibits(activityId, productionId, zoneId);
    }

    @Override
    public void deleteApplyExhibits(String activityId, String productionId, String zoneId) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.DeleteApplyExhibitsDao mDeleteExhibitsDao =
                new com.nd.sdp.social3.conference.repository.http.production.DeleteApplyExhibitsDao();

        // Deleting an application uses DeleteApplyExhibitsDao, a different DAO from the one in
        // deleteExhibits, though its method is also named deleteExhibits.
        mDeleteExhibitsDao.deleteExhibits(activityId, productionId, zoneId);
    }

    @Override
    public List<Object> getMyApplyExhibitsList(String scope, String keyWord, int offset, int limit) throws DaoException {
        com.nd.sdp.social3.conference.repository.http.production.MyExhibitsListDao mMyExhibitsListDao =
                new com.nd.sdp.social3.conference.repository.http.production.MyExhibitsListDao();
        // The list is untyped, a List of Object, and is passed on as the DAO returns it.
        return mMyExhibitsListDao.queryProductList(scope, keyWord, offset, limit);
    }

    @Override
    public VoteMatches getVoteMatches(String scope, String keyWord, long timingVoteId) throws DaoException {
        // This is the only DAO here taken from an import; timingVoteId is a long and passes
        // through unchanged.
        VoteMatchesDao matchesDao = new VoteMatchesDao();
        return matchesDao.getVoteMatches(scope, keyWord, timingVoteId);
    }
}
