/*
 * Fetches the users recommended to the current user with one GET on the friendships resource. The
 * short overload passes -1 for both the tag and the type. The full method builds the path, lets
 * VirtualOrgHelper add its part, calls get, and logs the URL with the elapsed time.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogRecommendDao extends RestDao<MicroblogIdol> {
	public MicroblogIdolList getRecommendList() throws DaoException
	{
		return getRecommendList(-1, -1);
	}
	
	/**
	 * 获取推荐名单<BR>
	 *
	 * @throws DaoException
	 */
	public MicroblogIdolList getRecommendList(long virtualOrgTag, long virtualOrgType) throws DaoException{
        long startTime = System.currentTimeMillis();
        // With current uid 42 the path is "${MicroBlogUrl}friendships/recommend/42". No query
        // string is added here.
        StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("recommend").append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid());
        String url = VirtualOrgHelper.addVirtualOrg(uri, virtualOrgTag, virtualOrgType);
        
        MicroblogIdolList list = get(url, null, MicroblogIdolList.class);

        WeiboSdkLog.writeLog(url, startTime);

        return list;
    }
	
	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}
}
