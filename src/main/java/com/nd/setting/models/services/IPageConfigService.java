package com.nd.setting.models.services;

import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The settings pages of the page server.
 */
public interface IPageConfigService {
    SettingPage fetchSettingPage(long uid, SettingPageIdentifier pageIdentifier, boolean bCache) throws DaoException;

    SettingPage fetchRootSettingPage(long uid, boolean bCache) throws DaoException;

    SettingPage fetchChildSettingPage(long uid, String name, boolean bCache) throws DaoException;
}
