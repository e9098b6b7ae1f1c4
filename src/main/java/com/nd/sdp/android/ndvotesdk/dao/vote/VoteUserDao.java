package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The vote service's users.
 */
public class VoteUserDao extends BasicRestDao<VoteUser> {

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri("users");
    }

    public static VoteUser getUser(long uid) throws DaoException {
        VoteUserDao dao = new VoteUserDao();
        return dao.get(dao.getResourceUri() + "/" + uid, null, VoteUser.class, dao.getOptions(null));
    }
}
