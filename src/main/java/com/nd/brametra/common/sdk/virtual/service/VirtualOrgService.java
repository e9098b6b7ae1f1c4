/*
 * Implements IVirtualOrgService by creating a new VirtualOrgDao for each syncUser call. It returns
 * that call's VirtualBean and lets DaoException propagate unchanged.
 */
package com.nd.brametra.common.sdk.virtual.service;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.brametra.common.sdk.virtual.dao.VirtualOrgDao;
import com.nd.smartcan.frame.exception.DaoException;

public class VirtualOrgService implements IVirtualOrgService {
	@Override
	public VirtualBean syncUser() throws DaoException {
		return new VirtualOrgDao().syncUser();
	}
}
