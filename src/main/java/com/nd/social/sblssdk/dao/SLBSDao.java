package com.nd.social.sblssdk.dao;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nd.social.sblssdk.bean.UserTraceList;
import com.nd.social.sblssdk.common.RequireUrl;
import com.nd.social.sblssdk.dao.bean.JoinShareRequest;
import com.nd.social.sblssdk.dao.bean.UploadLocationRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the location-sharing requests through the inherited RestDao calls post, put, patch and
 * get. Each method builds a URL under BASE_URL and a body, then returns the parsed bean. Most
 * paths hang off BASE_URL plus slbs, while the trace list and user lookups use usertrace and users
 * directly under BASE_URL. The join, upload and withdraw bodies carry the fixed platform value
 * android. The class keeps no state of its own, so calls need no ordering, and any DaoException
 * from a request passes to the caller.
 */
public class SLBSDao extends RestDao<ShareStatus> {

	public ShareStatus getShareStatus(String slbsId, String type) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri()).append("/status");

		Map<String,Object> bodyValues = new HashMap<String,Object>();
		bodyValues.put("slbs_id", slbsId);
		bodyValues.put("type", type);

		// If JSON conversion throws, the error is printed and the empty string is posted as the
		// body instead.
		String strBodyValue = "";
		try {
			strBodyValue = JsonUtils.map2jsonStr(bodyValues);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return post(url.toString(), strBodyValue, null, ShareStatus.class);
	}

	public ShareInfo joinShareLocation(String slbsId, String type, List<String> users, LocationPoint location,
			boolean force) throws DaoException {
		// force travels in the query string rather than the body, e.g. slbs?force=true.
		StringBuilder url = new StringBuilder(getResourceUri()).append("?force=").append(force);

		JoinShareRequest request = new JoinShareRequest();
		request.setSlbsId(slbsId);
		request.setType(type);
		request.setPlatform("android");
		// With null users the setter is skipped, so the request's users field stays at its
		// default.
		if (users != null) {
			request.setUsers(users);
		}
		request.setPoint(location);

		String strBodyValue = "";
		try {
			strBodyValue = JsonUtils.obj2json(request);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return post(url.toString(), strBodyValue, null, ShareInfo.class);
	}

	public ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint location)
			throws DaoException {

		// Delegates with an empty string as the address.
		return uploadShareLocation(slbsId, fetch, location, "");
	}

	public ShareLocationInfo uploadShareLocation(String slbsId, boolean fetch, LocationPoint location, String address)
			throws DaoException {
		StringBuilder url = new StringBuilder(this.getResourceUri());

		UploadLocationRequest request = new UploadLocationRequest();
		request.setSlbsId(slbsId);
		request.setFetch(fetch);
		request.setPoint(location);
		request.setPlatform("android");
		request.setAddress(address);

		return put(url.toString(), request, null, ShareLocationInfo.class);
	}

	public ShareLocationInfo getShareLocation(String slbsId) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri()).append("/fetch");
		Map<String,Object> bodyValues = new HashMap<String,Object>();
		bodyValues.put("slbs_id", slbsId);
		try {
			JsonUtils.map2jsonStr(bodyValues);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return post(url.toString(), bodyValues, null, ShareLocationInfo.class);
	}

	public UserStatus exitShareLocation(String slbsId) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri()).append("/withdraw");
		Map<String,Object> bodyValues = new HashMap<String,Object>();
		bodyValues.put("slbs_id", slbsId);
		bodyValues.put("platform", "android");

		// The map goes to patch directly instead of being serialized here.
		return patch(url.toString(), bodyValues, null, UserStatus.class);
	}

	public UserTraceList getUserTraceList(int offset, int limit, String slbsId, String startTime, String endTime)
			throws DaoException {
		// A limit at or below zero requests Integer.MAX_VALUE rows and sends $count=false; for
		// example offset 0 and limit 20 give $offset=0&$limit=20&$count=true. The filter values
		// are concatenated verbatim without ToolUtils encoding, so slbsId and both times appear in
		// the URL exactly as passed.
		StringBuilder url = new StringBuilder(RequireUrl.BASE_URL).append("usertrace").append("?") // 地址
				.append("$offset=").append(offset).append("&")// 偏移量
				.append("$limit=").append(limit > 0 ? limit : Integer.MAX_VALUE).append("&")
				.append("$count=").append(limit > 0).append("&")
				.append("$filter=")// 过滤条件
				.append("slbs_id eq " + slbsId + " and updated_at ge " + startTime + " and updated_at lt " + endTime)
				.append("&")
				.append("$orderby=")// 排序
				.append("updated_at asc");

		HashMap<String,Object> bodyValues = new HashMap<String,Object>();

		return get(url.toString(), bodyValues, UserTraceList.class);
	}
	
	public UserInfo getUserInfo(String userId) throws DaoException {
		// userId is appended unencoded, giving ${slbs_baseURL}users/ followed by the id.
		String method = "users/" + userId;
		String url = RequireUrl.BASE_URL + method;

		return get(url.toString(), null, UserInfo.class);
	}

	@Override
	protected String getResourceUri() {
		return RequireUrl.BASE_URL + RequireUrl.SLBS_URL;
	}

}
