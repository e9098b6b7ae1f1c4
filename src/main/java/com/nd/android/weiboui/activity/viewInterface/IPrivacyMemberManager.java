package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * The page that edits the users kept from the friends circle: what its presenter tells it.
 */
public interface IPrivacyMemberManager {
    void onError(DaoException err);

    void onGroupUserGeted(List<Long> userList);

    void onSaveDataComplete();
}
