package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The operations of IMicroblogUserService, which MicroblogUserService implements.
 */
public interface IMicroblogUserService {
    MicroblogUserCounterInfo getUserPageInfo(long uid) throws DaoException;

    MicroblogUserCounterInfo getUserPageInfo(long uid, long dtouid, long touid) throws DaoException;

    MicroblogImageSession getImageSession() throws DaoException;

    MicroblogImageSession getImageSession(long uid, long touid) throws DaoException;

    MicroblogScopeList getMicroblogScopeList(String scene) throws DaoException;

    MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException;

    MicroblogPrivacyConfig getUserPrivacySetting(long uid, long touid) throws DaoException;

    MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean config) throws DaoException;

    MicroblogPrivacyConfig setUserPrivacySetting(long uid, long touid, MicroblogPrivacyConfigBasicBean config) throws DaoException;
}
