/*
 * Base REST DAO that takes its resource URI from CloudConfigManager's work address, and subclasses
 * append their endpoint paths to it.
 */
package com.brametra.person.dao;

import com.erp.service.common.CloudConfigManager;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 
 * Dao基类
 * 
 *
 */
public class BaseIoaDao<T> extends RestDao<T> {
	
	@Override
	protected String getResourceUri() {
		return CloudConfigManager.getInstance().getwork();
	}
	
}
