package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import java.util.List;

/**
 * The page that picks users from the circles: what its presenter tells it.
 */
public interface ICircleSelect {
    void onError(DaoException e);

    void onGetUserInfo(List<Long> ids, List<UserInfo> userInfos);

    void onRestoreFromCache(List<List<Long>> visibleTags, List<List<UserInfo>> visibleUserInfos, List<List<Long>> invisibleTags, List<List<UserInfo>> invisibleUserInfos);
}
