package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.bean.UserTraceList;

import java.util.List;

/**
 * 位置共享与轨迹服务
 */
public interface ISLBSService {
	ShareStatus getShareStatus(String slbsId, String type) throws DaoException;

	ShareInfo joinShareLocation(String slbsId, String type, List<String> users, LocationPoint point, boolean force)
			throws DaoException;

	ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint point) throws DaoException;

	ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint point, String address)
			throws DaoException;

	ShareLocationInfo getShareLocation(String slbsId) throws DaoException;

	UserStatus exitShareLocation(String slbsId) throws DaoException;

	UserTraceList getUserTraceList(int offset, int limit, String slbsId, String startTime, String endTime)
			throws DaoException;

	UserInfo getUserInfo(String userId) throws DaoException;
}
