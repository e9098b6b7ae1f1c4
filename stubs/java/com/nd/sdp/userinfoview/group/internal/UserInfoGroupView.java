// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.internal), which no registry serves:
// the group view of a user's information items (badges), which the SDK fills from its templates and its server;
// here it holds none.
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.userinfoview.group.IUserInfoGroupView;

public class UserInfoGroupView extends LinearLayout implements IUserInfoGroupView {
    private long mUid;

    public UserInfoGroupView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public long getUid() {
        return mUid;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    @Override
    public View getView() {
        return this;
    }
}
