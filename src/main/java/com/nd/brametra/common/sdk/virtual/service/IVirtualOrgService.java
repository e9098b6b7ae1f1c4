package com.nd.brametra.common.sdk.virtual.service;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The server call that syncs the signed-in user into the group's virtual organisation.
 */
public interface IVirtualOrgService {

    VirtualBean syncUser() throws DaoException;
}
