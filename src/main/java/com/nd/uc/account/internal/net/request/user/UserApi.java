package com.nd.uc.account.internal.net.request.user;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.degrade.DegradeWrapper;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * Reads organisation users, one (cached, with a degraded stand-in when allowed) or several.
 */
public class UserApi {

    private static final String TAG = UserApi.class.getSimpleName();

    public UserInternal getUserInfo(final long userId, final boolean withExt, final boolean withTag, final boolean forceNet,
                                    boolean allowDegrade, final Map<String, Object> otherParams) throws NdUcSdkException {
        return NdUcDagger.instance.getDegradeCmp().getDegradeHelper().wrapperDegradeRequest(allowDegrade, 1,
                new DegradeWrapper.OnDegradeRequestListener<UserInternal>() {
                    @Override
                    public UserInternal request() throws NdUcSdkException {
                        try {
                            return new GetUserInfoDao().get(userId, withExt, withTag, forceNet, otherParams);
                        } catch (DaoException e) {
                            Logger.w(TAG, e.getMessage());
                            throw ExceptionUtil.daoException2NdUcSdkException(e);
                        }
                    }

                    @Override
                    public UserInternal mockData() {
                        return new UserInternal(userId);
                    }
                });
    }

    public ResponseUserList getUserInfos(List<Long> userIds, boolean withExt, Map<String, Object> otherParams)
            throws NdUcSdkException {
        try {
            return new GetUserInfosDao().get(userIds, withExt, otherParams);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
