package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.bean.UserTraceList;
import com.nd.social.sblssdk.dao.SLBSDao;
import com.nd.social.sblssdk.service.ISLBSService;

import java.util.List;

/**
 * Implements ISLBSService by forwarding every call, with its arguments unchanged, to one SLBSDao
 * that the constructor creates and each instance holds. It adds no checks, caching or error
 * handling, so results and any DaoException come straight from the DAO, and the request details
 * such as URLs, the fixed platform value and query building live there.
 */
public class SLBSService implements ISLBSService {
	private SLBSDao mDao;

    public SLBSService() {
    	mDao = new SLBSDao();
    }
    
	@Override
	public ShareStatus getShareStatus(String slbsId, String type) throws DaoException {
		return mDao.getShareStatus(slbsId, type);
	}

	@Override
	public ShareInfo joinShareLocation(String slbsId, String type, List<String> users, LocationPoint point,
			boolean force) throws DaoException {
		// force goes into the query string, and null users are left out of the request body.
		return mDao.joinShareLocation(slbsId, type, users, point, force);
	}

	@Override
	public ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint point)
			throws DaoException {
		// Uses the DAO's three-argument overload, which sends an empty string as the address.
		return mDao.uploadShareLocation(slbsId, fetch, point);
	}

	@Override
	public ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint point, String address)
			throws DaoException {
		return mDao.uploadShareLocation(slbsId, fetch, point, address);
	}

	@Override
	public ShareLocationInfo getShareLocation(String slbsId) throws DaoException {
		return mDao.getShareLocation(slbsId);
	}

	@Override
	public UserStatus exitShareLocation(String slbsId) throws DaoException {
		return mDao.exitShareLocation(slbsId);
	}

	@Override
	public UserTraceList getUserTraceList(int offset, int limit, String slbsId, String startTime, String endTime)
			throws DaoException {
		// A limit at or below zero makes the DAO ask for Integer.MAX_VALUE rows with $count=false.
		return mDao.getUserTraceList(offset, limit, slbsId, startTime, endTime);
	}
	
	@Override
	public UserInfo getUserInfo(String userId) throws DaoException {
		return mDao.getUserInfo(userId);
	}

}
