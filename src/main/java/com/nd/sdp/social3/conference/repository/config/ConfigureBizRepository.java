/*
 * Fulfils IConfigureBiz by handing every call, with its arguments unchanged, to a
 * ConfigureHttpService built in the constructor. It returns that service's result or lets its
 * DaoException propagate. It adds no caching or checks of its own; ConfigureCacheRepository wraps
 * an instance of it and adds caching on top.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ConfigureBizRepository extends Repository implements IConfigureBiz {

    /**
     * Held as the interface type, so the backend can be swapped for any other IConfigureBiz
     * without touching the forwarding methods.
     */
    private IConfigureBiz mHttpService;

    public ConfigureBizRepository() {
        // Each repository gets its own service instance, and nothing is shared between instances.
        mHttpService = new ConfigureHttpService();
    }

    @Override
    public Configure getConfigure(String sdpAppId, boolean force,
                                         String scopeType, String scopeId) throws DaoException {
        return mHttpService.getConfigure(sdpAppId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String sdpAppId, boolean force,
                                            String scopeType, String scopeId) throws DaoException {
        return mHttpService.getActTypes(sdpAppId, force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(String sdpAppId, String id) throws DaoException {
        return mHttpService.getActTypeName(sdpAppId, id);
    }

    @Override
    public RemindConfig getRemindConfig(String sdpAppId, boolean force) throws DaoException {
        return mHttpService.getRemindConfig(sdpAppId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String sdpAppId, RemindConfig config) throws DaoException {
        return mHttpService.updateRemindConfig(sdpAppId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String sdpAppId, boolean force) throws DaoException {
        return mHttpService.getBanners(sdpAppId, force);
    }

    @Override
    public ActCenterConfig getActCenterConfig(String sdpAppId, String component) throws DaoException {
        return mHttpService.getActCenterConfig(sdpAppId, component);
    }

    @Override
    public String getWebUrl(String cid) throws DaoException {
        // The cid is passed through as given, including null or empty, and how those are treated
        // is left to the service.
        return mHttpService.getWebUrl(cid);
    }
}
