package com.nd.social.sblssdk.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;
import com.nd.social.sblssdk.dao.ConfigDao;
import com.nd.social.sblssdk.service.IConfigService;

/**
 * Serves configuration requests by forwarding to a ConfigDao created in the constructor, so each
 * instance owns one DAO and any DaoException propagates unchanged.
 */
public class ConfigService implements IConfigService {
	private ConfigDao mDao;
	
	public ConfigService(){
		mDao = new ConfigDao();
	}

	@Override
	public UserConfigInfo getConfigInfo() throws DaoException {
		return mDao.getConfigInfo();
	}
	
}
