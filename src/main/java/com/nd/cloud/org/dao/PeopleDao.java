/*
 * Deprecated helpers that map between person ids and uc ids for a company by delegating unchanged
 * to PersonIdManager.
 */
package com.nd.cloud.org.dao;

import com.nd.cloud.org.service.PersonIdManager;

public class PeopleDao implements LockDao {

	@Deprecated
	public static long getUcIdByPId(long pId, long companySn) {
		return PersonIdManager.getUcIdByPId(pId, companySn);
	}

	@Deprecated
	public static long getPIdByUcId(long ucId, long companySn) {
		return PersonIdManager.getPIdByUcId(ucId, companySn);
	}
}
