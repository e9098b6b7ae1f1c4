package com.nd.sdp.uc.nduc.util;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.Collections;
import java.util.List;

/**
 * Tells the pages that ask the "com.maf.unify.filter" providers for the tenant (_ctx_orgid) the
 * org of the signed-in org user.
 */
public class UcMafUnifyDataProvider extends KvDataProviderBase {

    private static final String TAG = "UcMafUnifyDataProvider";
    private static final String KEY_ORG_ID = "_ctx_orgid";

    @Override
    public String getProviderName() {
        return "com.nd.sdp.uc.maf.unify";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.maf.unify.filter");
    }

    @Override
    public String getString(String key) {
        if (!KEY_ORG_ID.equals(key)) {
            return null;
        }
        ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
        if (orgUser == null) {
            return null;
        }
        try {
            return String.valueOf(orgUser.getCurrentUserInfo().getOrgId());
        } catch (Exception e) {
            Logger.w(TAG, "org id: " + e.getMessage());
            return null;
        }
    }
}
