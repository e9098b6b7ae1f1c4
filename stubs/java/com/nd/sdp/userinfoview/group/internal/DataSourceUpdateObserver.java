// Stand-in for the maker's user-info view SDK's data-source updater (com.nd.sdp.userinfoview.group.internal), which
// no registry serves: it gets a user's value of a data source again (the account SDK's names and avatar)
// into the SDK's store, then tells the app that the refresh ended.
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.single.utils.Util;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public class DataSourceUpdateObserver {
    public void refreshDataSource(String uid, String sourceType, boolean needRefreshRemoteCache) {
        boolean ok = false;
        try {
            long id = Long.parseLong(uid);
            User user = needRefreshRemoteCache ? UCManager.getInstance().getUserById(id, null, true)
                    : User.getUserInfoFromCache(id);
            if (user != null) {
                UIVSInstance.instance().putSourceValue(uid, sourceType, valueOf(user, sourceType));
                ok = true;
            }
        } catch (Exception e) {
            ok = false;
        }
        Util.triggerRefreshFinishEvent(ok, uid, sourceType);
    }

    private static String valueOf(User user, String sourceType) {
        if (sourceType == null) {
            return null;
        }
        switch (sourceType) {
            case "UC_NICKNAME":
            case "REMARK_NAME_DISPLAY_NAME":
                return user.getNickName() != null && !user.getNickName().isEmpty() ? user.getNickName() : user.getRealName();
            case "UC_USER_NAME":
                return user.getRealName();
            case "UC_AVATAR":
                return UCManager.getInstance().getAvatarWithUid(user.getUid(), null, 80);
            default:
                return null;
        }
    }
}
