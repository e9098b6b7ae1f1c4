package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

public interface ISignBiz {
    UserSignDetail signIn(String actId, double latitude, double longitude, String address, long signId) throws DaoException;

    UserSignDetail signOut(String actId, double latitude, double longitude, String address, long signId) throws DaoException;

    UserSignDetail getUserSignDetail(String actId, long signId) throws DaoException;
}
