/*
 * Offers the IConfigure calls, which take no app id, by calling the matching IConfigureBiz method
 * with an empty string as the app id and the other arguments unchanged.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ConfigureRepository extends Repository implements IConfigure {

    /**
     * Holds a ConfigureHttpService, so calls reach the DAOs directly and skip the LRU caching of
     * ConfigureCacheRepository.
     */
    private IConfigureBiz mCacheService;

    public ConfigureRepository() {
        mCacheService = new ConfigureHttpService();
    }

    @Override
    public Configure getConfigure(boolean force, String scopeType, String scopeId) throws DaoException {
        return mCacheService.getConfigure("", force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(boolean force, String scopeType, String scopeId) throws DaoException {
        return mCacheService.getActTypes("", force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(String id) throws DaoException {
        // The name lookup runs through the full paging of activity types on every call, since
        // nothing here keeps the list.
        return mCacheService.getActTypeName("", id);
    }

    @Override
    public RemindConfig getRemindConfig(boolean force) throws DaoException {
        return mCacheService.getRemindConfig("", force);
    }

    @Override
    public RemindConfig updateRemindConfig(RemindConfig config) throws DaoException {
        return mCacheService.updateRemindConfig("", config);
    }

    @Override
    public List<BannerEntity> getBanners(boolean force) throws DaoException {
        return mCacheService.getBanners("", force);
    }
}
