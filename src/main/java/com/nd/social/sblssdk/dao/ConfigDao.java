package com.nd.social.sblssdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;
import com.nd.social.sblssdk.common.RequireUrl;

/**
 * Fetches the configuration with a GET on BASE_URL plus configs, sending no parameters, and parses
 * the response into UserConfigInfo. A DaoException from the request reaches the caller unchanged.
 */
public class ConfigDao extends RestDao<UserConfigInfo> {

	public UserConfigInfo getConfigInfo() throws DaoException{
		StringBuilder url = new StringBuilder(this.getResourceUri());
		
		return get(url.toString(),null,UserConfigInfo.class);
	}
	
	@Override
	protected String getResourceUri() {
		return RequireUrl.BASE_URL + RequireUrl.CONFIG_URL;
	}

}
