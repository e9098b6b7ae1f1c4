// Stand-in for the maker's user-name loader (com.nd.sdp.android.common.ui.uctextview.loader): a user is shown by the
// name of the user's record in the organisation SDK, else the signed-in user by the nick name, any other by the user id.
package com.nd.sdp.android.common.ui.uctextview.loader;

import android.content.Context;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

public class UcTextViewLoader {
    private long mUid;

    public static UcTextViewLoader with(Context context) {
        return new UcTextViewLoader();
    }

    public static UcTextViewLoader withSync() {
        return new UcTextViewLoader();
    }

    public UcTextViewLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    public UcTextViewLoader showRemarkName(boolean show) {
        return this;
    }

    public CharSequence get() {
        try {
            UserInfo info = Org.getIOrgManager().getUserInfo(mUid);
            if (info != null && info.getDisplayName() != null && !info.getDisplayName().isEmpty()) {
                return info.getDisplayName();
            }
        } catch (OrgException | DaoException e) {
            // not in the organisation
        }
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user != null && user.getUserId() == mUid && user.getUser().getNickName() != null) {
            return user.getUser().getNickName();
        }
        return String.valueOf(mUid);
    }

    public void into(TextView textView) {
        textView.setText(get());
    }
}
