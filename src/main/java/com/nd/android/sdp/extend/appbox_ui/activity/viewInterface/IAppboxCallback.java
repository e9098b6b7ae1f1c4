package com.nd.android.sdp.extend.appbox_ui.activity.viewInterface;

import com.nd.android.sdp.extend.appbox_ui.bean.BadgeValue;
import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * What the app box's presenter hands its page: the user's name, the badges, their changes and a failure.
 */
public interface IAppboxCallback {
    void onGetDisplayName(UserInfo userInfo, int funType);

    void onChange(List<BadgeValue> badgeValues);

    void onGetBadgeValues(List<BadgeValue> badgeValues);

    void onError(Throwable throwable);
}
