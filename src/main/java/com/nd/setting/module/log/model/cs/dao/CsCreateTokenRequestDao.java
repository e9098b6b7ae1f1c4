package com.nd.setting.module.log.model.cs.dao;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * Asks the log collector (base upload URL + "ak_sk") for the keys with which the app signs its requests.
 */
public class CsCreateTokenRequestDao extends RestDao<CsMakeTokenInfo> {
    private static final String AK_SK_OP = "ak_sk";

    @Override
    protected String getResourceUri() {
        return SettingComponent.getBaseUploadingUrl() + AK_SK_OP;
    }
}
