// Stand-in for the maker's user-name loader (com.nd.sdp.android.common.ui.uctextview.loader). The user service can't
// be had: the signed-in user is shown by the nick name, any other user by the user id.
package com.nd.sdp.android.common.ui.uctextview.loader;

import android.content.Context;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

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
