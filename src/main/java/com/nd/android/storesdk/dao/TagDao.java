package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品标签
 */
public class TagDao extends RestDao<TagsInfoList> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getShopUrl();
    }

    public TagsInfoList getTagsList(int type) throws DaoException {
        return get(getResourceUri() + "tags?type=" + type, null, TagsInfoList.class);
    }
}
