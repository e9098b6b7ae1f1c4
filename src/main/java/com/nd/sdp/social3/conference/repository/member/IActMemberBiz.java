package com.nd.sdp.social3.conference.repository.member;

import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

public interface IActMemberBiz {
    List<ActivityMember> getActSignUpMember(String scope, int offset, int limit, String keyWord, String role) throws DaoException;
}
