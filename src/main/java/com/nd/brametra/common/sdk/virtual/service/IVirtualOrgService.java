package com.nd.brametra.common.sdk.virtual.service;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * What VirtualOrgService does for its callers.
 */
public interface IVirtualOrgService{
    VirtualBean syncUser() throws DaoException;
}
