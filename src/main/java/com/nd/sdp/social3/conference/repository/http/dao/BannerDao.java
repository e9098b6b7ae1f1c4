/*
 * Lists banners page by page through the cached DAO base, using the offset, limit and count
 * placeholders of /banners.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 横幅列表
 */
public class BannerDao extends BasicCacheDao<BannerEntity> {

    public List<BannerEntity> query(String bizContext, int offset, int limit, boolean isCount, boolean refresh) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", isCount);

        // The refresh flag is forwarded to the cached list. Options are null when bizContext is
        // blank.
        return list(params, refresh, getOptions(bizContext));
    }

    @Override
    protected String getPath() {
        return "/banners?$offset=${offset}&$limit=${limit}&$count=${count}";
    }
}
