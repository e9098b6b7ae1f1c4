/*
 * Declares the configuration calls keyed by an app id, plus the activity-center config and web URL
 * lookups. ConfigureHttpService, ConfigureBizRepository and ConfigureCacheRepository each
 * implement it, the latter two by forwarding, so one can wrap another.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IConfigureBiz {


    Configure getConfigure(String sdpAppId, boolean force, String scopeType, String scopeId) throws DaoException;


    List<ActType> getActTypes(String sdpAppId, boolean force, String scopeType, String scopeId) throws DaoException;


    String getActTypeName(String sdpAppId, String id) throws DaoException;


    RemindConfig getRemindConfig(String sdpAppId, boolean force) throws DaoException;


    RemindConfig updateRemindConfig(String sdpAppId, RemindConfig config) throws DaoException;


    List<BannerEntity> getBanners(String sdpAppId, boolean force) throws DaoException;


    /**
     * Results of this and getWebUrl are cached by ConfigureCacheRepository, so repeat calls there
     * may not reach the backend.
     */
    ActCenterConfig getActCenterConfig(String sdpAppId, String component) throws DaoException;


    String getWebUrl(String cid) throws DaoException;
}
