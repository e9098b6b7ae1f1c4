package com.nd.setting.models.services;

import com.nd.setting.models.bean.InvitingInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The invitation that a person shares with friends, from the page server's views.
 */
public interface IInvitingService {
    InvitingInfo fetchInvitingInfo(String name, boolean bCache) throws DaoException;
}
