// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.internal), which no registry serves:
// the group view of a user's information items (badges), which the SDK fills from its templates and its server;
// here it holds none: it shows the user's name as the organisation SDK knows it (else the request's default name) with
// the caller's insert view (such as a post's time) under it, and a tap on the name goes to the request's avatar listener.
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.AvatarClickListener;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

public class UserInfoGroupView extends LinearLayout implements IUserInfoGroupView {
    private long mUid;
    private final TextView mName;

    public UserInfoGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mName = new TextView(context);
        addView(mName);
    }

    public long getUid() {
        return mUid;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    /** Shows the request's user: its default name over the insert view, the avatar listener on a tap of the name. */
    void bind(GroupRequestBuilder builder) {
        mUid = builder.getUid();
        View insert = builder.getInsertView();
        if (insert != null && insert.getParent() != this) {
            if (insert.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) insert.getParent()).removeView(insert);
            }
            addView(insert);
        }
        String name = builder.getDefaultNicknameBuilder() == null ? null : builder.getDefaultNicknameBuilder().getNickname();
        try {
            UserInfo user = Org.getIOrgManager().getUserInfo(mUid);
            name = user == null || TextUtils.isEmpty(user.getDisplayName()) ? name : user.getDisplayName();
        } catch (OrgException | DaoException e) {
            // not in the organisation: the default name
        }
        mName.setText(name);
        final AvatarClickListener listener = builder.getAvatarClickListener();
        mName.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(mUid);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }
}
