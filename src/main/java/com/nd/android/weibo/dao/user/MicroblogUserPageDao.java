/*
 * Reads a user's counter page and reads or updates the user's privacy setting. Each call builds a
 * URL on ${MicroBlogUrl}user and passes it through VirtualOrgHelper.addVirtualOrg with the
 * organisation id and type. Every short overload delegates with -1 for both organisation values.
 * Only the counter read is timed and logged. The privacy GET and POST share the forbid_show path
 * and differ only in HTTP method and body.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博用户基本信息(标签, 关注人数, fans人数, 感兴趣话题, 简介等)
 */
public class MicroblogUserPageDao extends RestDao<MicroblogUserCounterInfo> {

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}user";
    }

    /**
     * 根据用户id获取指定用户的微博用户基本信息
     *
     * @param userId 用户id
     * @throws DaoException
     */
    public MicroblogUserCounterInfo getUserPageInfo(final long userId) throws DaoException {

        return getUserPageInfo(userId, -1L, -1L);
    }

    /**
     * 根据userid获取指定用户的微博用户基本信息
     *
     * @param userId          用户id
     * @param virtualOrgId    虚拟组织id
     * @param virtualOrgType  虚拟组织类型id
     * @return 微博用户基本信息
     * @throws DaoException
     */
    public MicroblogUserCounterInfo getUserPageInfo(final long userId, final long virtualOrgId,
            final long virtualOrgType) throws DaoException {

        // Captured before the request so the log entry records when the call started.
        long date = System.currentTimeMillis();
        // For userId 42 the path before the organisation part is ${MicroBlogUrl}user/counter/42.
        String url = VirtualOrgHelper.addVirtualOrg(
                new StringBuilder(getResourceUri()).append("/counter").append("/").append(userId),
                virtualOrgId, virtualOrgType);

        MicroblogUserCounterInfo res = get(url, null, MicroblogUserCounterInfo.class);

        // Logging follows the request, so a failed get leaves no log entry.
        WeiboSdkLog.writeLog(url, date);
        return res;
    }

    /**
     * 获取用户的隐私设置
     *
     * @throws DaoException
     */
    public MicroblogPrivacyConfig getUserPrivacySetting() throws DaoException {
        return getUserPrivacySetting(-1L, -1L);
    }

    /**
     * 获取用户的隐私设置
     *
     * @return MicroblogPrivacyConfig
     * @throws DaoException
     */
    public MicroblogPrivacyConfig getUserPrivacySetting(final long virtualOrgId, final long virtualOrgType) throws DaoException {
        // Same path as setUserPrivacySetting; this one issues a GET with no body.
        String url = VirtualOrgHelper.addVirtualOrg(
                new StringBuilder(getResourceUri()).append("/forbid_show"),
                virtualOrgId, virtualOrgType);

        return get(url, null, MicroblogPrivacyConfig.class);
    }

    /**
     * 更新用户的隐私设置
     *
     * @param bean
     * @return MicroblogPrivacyConfig
     * @throws DaoException
     */
    public MicroblogPrivacyConfig setUserPrivacySetting(final MicroblogPrivacyConfigBasicBean bean) throws DaoException {
        return setUserPrivacySetting(-1L, -1L, bean);
    }

    /**
     * 更新用户的隐私设置
     *
     * @param virtualOrgId
     * @param virtualOrgType
     * @param bean
     * @throws DaoException
     */
    public MicroblogPrivacyConfig setUserPrivacySetting(final long virtualOrgId, final long virtualOrgType, final MicroblogPrivacyConfigBasicBean bean) throws DaoException {
        // The bean is sent as the POST body and the reply is parsed back into a
        // MicroblogPrivacyConfig; any DaoException from post propagates to the caller.
        String url = VirtualOrgHelper.addVirtualOrg(
                new StringBuilder(getResourceUri()).append("/forbid_show"),
                virtualOrgId, virtualOrgType);

        return post(url, bean, null, MicroblogPrivacyConfig.class);
    }

}
