/*
 * Queries sign-up members over HTTP with a new ActMemberDao per call and unwraps the items list
 * from its result.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.http.dao.ActMemberDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 报名用户查询接口Http实现类
 *
 */
public class ActMemberHttpService implements IActMemberBiz {

    @Override
    public List<ActivityMember> getActSignUpMember(String scope, int offset, int limit, String keyWord,
                                                   String role) throws DaoException {
        ActMemberDao actMemberDao = new ActMemberDao();
        ActMemberDao.Result result = actMemberDao.queryActMember(scope, offset, limit, keyWord, role);
        // When the DAO yields no result, the method returns null rather than an empty list, so
        // callers must check for null.
        if (result != null) {
            return result.getItems();
        }
        return null;
    }
}
