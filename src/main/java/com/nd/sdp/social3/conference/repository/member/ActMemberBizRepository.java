/*
 * Business-type lookup of activity sign-up members that passes the scope, paging window, keyword
 * and role straight through to an ActMemberHttpService made in the constructor.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 取得报名用户实现类（业务型）
 *
 */
public class ActMemberBizRepository extends Repository implements IActMemberBiz {

    /** 报名用户Http实现类*/
    private IActMemberBiz mHttpService;



    /**
     * 构造函数
     */
    public ActMemberBizRepository() {
        mHttpService = new ActMemberHttpService();
    }




    @Override
    public List<ActivityMember> getActSignUpMember(String scope, int offset, int limit, String keyWord,
                                                   String role) throws DaoException {
        // Offset and limit are forwarded untouched, and a null result for an empty reply comes
        // from ActMemberHttpService.
        return mHttpService.getActSignUpMember(scope, offset, limit, keyWord, role);
    }
}
