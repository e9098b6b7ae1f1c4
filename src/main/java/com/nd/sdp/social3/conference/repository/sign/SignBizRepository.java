/*
 * Sign repository that hands sign-in, sign-out and sign-detail requests unchanged to a
 * SignHttpService created with the repository. It returns that service's UserSignDetail or lets
 * its DaoException through.
 */
package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

public class SignBizRepository extends Repository implements ISignBiz {

    /**
     * Typed as ISignBiz so the delegate can be replaced by another implementation without changing
     * the three forwarding methods.
     */
    private ISignBiz mHttpSignService = new SignHttpService();

    @Override
    public UserSignDetail signIn(String actId, double latitude, double longitude, String address, long signId) throws DaoException {
        return mHttpSignService.signIn(actId, latitude, longitude, address, signId);
    }

    @Override
    public UserSignDetail signOut(String actId, double latitude, double longitude, String address, long signId) throws DaoException {
        return mHttpSignService.signOut(actId, latitude, longitude, address, signId);
    }

    @Override
    public UserSignDetail getUserSignDetail(String actId, long signId) throws DaoException {
        return mHttpSignService.getUserSignDetail(actId, signId);
    }
}
