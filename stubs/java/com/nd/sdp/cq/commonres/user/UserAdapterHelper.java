// Stand-in for the maker's common-resource user helper (not served by any registry): the signed-in
// user's id and the name shown for a user. Sign-in is a stand-in (UCManager), so only the current
// user has a name; others show their uid.
package com.nd.sdp.cq.commonres.user;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public final class UserAdapterHelper {

    private UserAdapterHelper() {
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static void displayUser(long uid, TextView textView) {
        String name = String.valueOf(uid);
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        User user = currentUser == null ? null : currentUser.getUser();
        if (user != null && user.getUid() == uid && !TextUtils.isEmpty(user.getNickName())) {
            name = user.getNickName();
        }
        textView.setText(name);
    }
}
