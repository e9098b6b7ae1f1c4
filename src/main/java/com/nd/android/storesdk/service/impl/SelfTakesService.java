/*
 * Store self-pickup service in which each method forwards to one SelfTakesDao owned by the
 * instance, returns its result unchanged and lets DaoException propagate. The three-argument list
 * overload supplies fixed filter defaults, so callers give only ids and paging.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.android.storesdk.dao.SelfTakesDao;
import com.nd.android.storesdk.service.ISelfTakesService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 门店自提服务
 */
public class SelfTakesService implements ISelfTakesService{
	
	private SelfTakesDao mSelfTakeDao = new SelfTakesDao();

	@Override
	public SelfTakesInfo getSelfTakeInfo(String stid) throws DaoException {
		return mSelfTakeDao.getSelfTakeInfo(stid);
	}

	@Override
	public SelfTakesInfoList getSelfTakeInfoList(String pids, int index, int size, boolean isApprove, String orderBy)
			throws DaoException {
		return mSelfTakeDao.getSelfTakeInfoList(pids,  index, size, isApprove, orderBy);
	}
	
	@Override
	public SelfTakesInfoList getSelfTakeInfoList(String pids, int index, int size) throws DaoException {
		// Fills the two extra DAO arguments with fixed defaults: isApprove is true, and the
		// expression "enabled eq 1" is passed in the orderBy position.
		return mSelfTakeDao.getSelfTakeInfoList(pids, index, size, true, "enabled eq 1");
	}
	
	@Override
	public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
		return mSelfTakeDao.getSelfTakeLastInfo();
	}

	@Override
	public SelfTakesNotice getSelfTakeNotice() throws DaoException {
		return mSelfTakeDao.getSelfTakeNotice();
	}

	@Override
	public SelfTakesInfoList getSelfTakeListByIds(List<String> stidList) throws DaoException {
        // The whole id list is sent in one DAO call and comes back as a single SelfTakesInfoList.
        return mSelfTakeDao.getSelfTakeListByIds(stidList);
	}
}
