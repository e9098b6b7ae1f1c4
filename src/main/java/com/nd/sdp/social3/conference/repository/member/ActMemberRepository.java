/*
 * Site-type member lookup that reuses the business-type HTTP service and supplies an empty scope.
 */
package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 取得报名用户接口（站点型）
 *
 */
public class ActMemberRepository implements IActMember {

    /** 报名用户Http实现类*/
    private IActMemberBiz mHttpService;

    /**
     * 构造函数
     */
    public ActMemberRepository() {
        mHttpService = new ActMemberHttpService();
    }

    @Override
    public List<ActivityMember> getActSignUpMember(int offset, int limit, String keyWord,
                                                   String role) throws DaoException {
        // The empty string fills the scope argument because this interface has none; paging,
        // keyword and role pass through unchanged, and the list may come back null.
        return mHttpService.getActSignUpMember("", offset, limit, keyWord, role);
    }
}
