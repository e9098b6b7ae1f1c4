/*
 * Declares the configuration calls that take no app id, each able to fail with DaoException;
 * ConfigureRepository implements it over an IConfigureBiz.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IConfigure {


    Configure getConfigure(boolean force, String scopeType, String scopeId) throws DaoException;


    List<ActType> getActTypes(boolean force, String scopeType, String scopeId) throws DaoException;


    /**
     * Looks a name up by id; the shown implementation returns an empty string when nothing
     * matches.
     */
    String getActTypeName(String id) throws DaoException;


    RemindConfig getRemindConfig(boolean force) throws DaoException;


    RemindConfig updateRemindConfig(RemindConfig config) throws DaoException;


    List<BannerEntity> getBanners(boolean force) throws DaoException;

}
