package com.nd.social.sblssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.sblssdk.bean.UserConfigInfo;

/**
 * 配置服务
 */
public interface IConfigService {
	UserConfigInfo getConfigInfo() throws DaoException;
}
