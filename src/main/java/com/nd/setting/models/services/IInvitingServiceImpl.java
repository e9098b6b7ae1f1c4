/*
 * Loads an invitation entry from the page SDK's view store and turns it into an InvitingInfo.
 * Title and content come straight from the view, while icon and url come from its JSON addition,
 * parsed separately so that a bad addition does not lose the rest.
 */
package com.nd.setting.models.services;

import android.util.Log;

import com.nd.android.pagesdk.bean.ViewInfo;
import com.nd.android.pagesdk.dao.ViewInfoDao;
import com.nd.setting.models.bean.InvitingInfo;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

class IInvitingServiceImpl implements IInvitingService {

    private static final String TAG = IInvitingServiceImpl.class.getSimpleName();

    @Override
    public InvitingInfo fetchInvitingInfo(String name, boolean bCache) throws DaoException {
        // The view key is the name plus "_Android", e.g. "share" becomes "share_Android"; the two
        // trailing zeros are passed unchanged to the DAO.
        ViewInfoDao viewInfoDao = new ViewInfoDao(name + "_" + ServiceFactory.PLATFORM, ServiceFactory.BIZ_TYPE, 0, 0);
        ViewInfo viewInfo = viewInfoDao.get(null, bCache);
        // No stored or fetched view means the caller gets null rather than an empty InvitingInfo.
        if (viewInfo == null) {
            return null;
        }

        InvitingInfo info = new InvitingInfo();
        info.setContent(viewInfo.getContent()).setTitle(viewInfo.getTitle());
        try {
            InvitingInfo.Addition addition = JsonUtils.json2pojo(viewInfo.getAddition(), InvitingInfo.Addition.class);
            info.setIconId(addition.getIcon()).setUrl(addition.getUrl());
        } catch (IOException e) {
            Log.e(TAG, "parse addition json failed.", e);
        }
        return info;
    }
}
