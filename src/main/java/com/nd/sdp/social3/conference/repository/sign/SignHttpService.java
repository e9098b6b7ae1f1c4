/*
 * Performs each sign operation with a new DAO per call. Sign-in and sign-out send the activity id,
 * coordinates, address and sign id to their DAO, and the detail query sends the activity id and
 * sign id. Results and DaoExceptions pass through unchanged.
 */
package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.http.sign.SignInDao;
import com.nd.sdp.social3.conference.repository.http.sign.SignOutDao;
import com.nd.sdp.social3.conference.repository.http.sign.SignUserDetailDao;
import com.nd.smartcan.frame.exception.DaoException;

public class SignHttpService implements ISignBiz {

    /**
     * Latitude and longitude are forwarded as given, with no range check at this level.
     */
    @Override
    public UserSignDetail signIn(String actId, double latitude, double longitude, String address, long signId) throws DaoException {
        return new SignInDao().signIn(actId, latitude, longitude, address, signId);
    }

    @Override
    public UserSignDetail signOut(String actId, double latitude, double longitude, String address, long signId) throws DaoException {
        return new SignOutDao().signOut(actId, latitude, longitude, address, signId);
    }

    @Override
    public UserSignDetail getUserSignDetail(String actId, long signId) throws DaoException {
        return new SignUserDetailDao().getSignDetail(actId, signId);
    }

}
