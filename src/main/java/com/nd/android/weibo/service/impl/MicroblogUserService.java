/*
 * Answers user-page, image-session, scope-list and privacy-setting requests for
 * IMicroblogUserService by creating the matching DAO on each call, MicroblogUserPageDao,
 * MicroblogImageSessionDao or MicroblogScopeDao, and returning its result untouched. No fields are
 * kept, so calls share nothing here and need no set order, and any DaoException from a DAO reaches
 * the caller unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.dao.user.MicroblogImageSessionDao;
import com.nd.android.weibo.dao.user.MicroblogScopeDao;
import com.nd.android.weibo.dao.user.MicroblogUserPageDao;
import com.nd.android.weibo.service.IMicroblogUserService;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogUserService implements IMicroblogUserService {

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long uid) throws DaoException {
        return new MicroblogUserPageDao().getUserPageInfo(uid);
    }

    @Override
    public MicroblogUserCounterInfo getUserPageInfo(long uid, long dtouid, long touid) throws DaoException {
        // dtouid comes before touid, and all three ids are forwarded in the order received.
        return new MicroblogUserPageDao().getUserPageInfo(uid, dtouid, touid);
    }

    @Override
    public MicroblogImageSession getImageSession() throws DaoException {
        // The no-argument form gives the DAO no user ids, unlike the uid and touid overload below.
        return new MicroblogImageSessionDao().getImageSession();
    }

    @Override
    public MicroblogImageSession getImageSession(long uid, long touid) throws DaoException {
        return new MicroblogImageSessionDao().getImageSession(uid, touid);
    }

    @Override
    public MicroblogScopeList getMicroblogScopeList(String scene) throws DaoException {
        // The scene string is forwarded without checks, so an empty or null scene is left to the
        // DAO.
        return new MicroblogScopeDao().getMicroblogScopeList(scene);
    }

    @Override
    public MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException {
        // Privacy reads and writes go through MicroblogUserPageDao, the same DAO as the page
        // counters, not a DAO of their own.
        return new MicroblogUserPageDao().getUserPrivacySetting();
    }

    @Override
    public MicroblogPrivacyConfig getUserPrivacySetting(long uid, long touid) throws DaoException {
        return new MicroblogUserPageDao().getUserPrivacySetting(uid, touid);
    }

    @Override
    public MicroblogPrivacyConfig setUserPrivacySetting(MicroblogPrivacyConfigBasicBean config) throws DaoException {
        // The config bean is passed as received, with no null check, and the DAO's returned
        // MicroblogPrivacyConfig is what the caller gets back.
        return new MicroblogUserPageDao().setUserPrivacySetting(config);
    }

    @Override
    public MicroblogPrivacyConfig setUserPrivacySetting(long uid, long touid, MicroblogPrivacyConfigBasicBean config) throws DaoException {
        return new MicroblogUserPageDao().setUserPrivacySetting(uid, touid, config);
    }
    
}
