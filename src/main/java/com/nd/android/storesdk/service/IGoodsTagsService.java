package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商城服务：TagsService
 */
public interface IGoodsTagsService {
    TagsInfoList getTagsList(int type) throws DaoException;
}
