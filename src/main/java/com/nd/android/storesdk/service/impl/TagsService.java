/*
 * Returns goods tag lists by forwarding the type code to a final TagDao created once per service
 * instance; DaoException passes through to the caller.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.dao.TagDao;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.smartcan.frame.exception.DaoException;

public class TagsService implements IGoodsTagsService {

	private final TagDao tagDao = new TagDao();
	
	@Override
	public TagsInfoList getTagsList(int type) throws DaoException {
		return tagDao.getTagsList(type);
	}

}
