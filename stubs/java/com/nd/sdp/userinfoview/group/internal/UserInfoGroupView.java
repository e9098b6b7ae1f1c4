// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.internal), which no registry serves:
// the group view of a user's information items (badges), which the SDK fills from its templates and its server;
// here it holds none. Where the caller leaves the name to it (a request with a default name, as weibo's rows and the
// friend search give), it shows the user's name as the organisation SDK knows it (else that default name), and a tap
// on the name goes to the request's avatar listener; a caller that shows the name itself (Q&A, chat, group members)
// gives none, and gets no name here. The caller's insert view (such as a post's time) shows under it.
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.AvatarClickListener;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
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
    }

    public long getUid() {
        return mUid;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    /** Shows the request's user: the name where the request leaves it here, over the insert view. */
    void bind(GroupRequestBuilder builder) {
        mUid = builder.getUid();
        removeAllViews();
        DefaultNicknameBuilder defaultName = builder.getDefaultNicknameBuilder();
        if (defaultName != null) {
            addView(mName);
            bindName(defaultName.getNickname(), builder.getAvatarClickListener());
        }
        View insert = builder.getInsertView();
        if (insert != null) {
            if (insert.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) insert.getParent()).removeView(insert);
            }
            addView(insert);
        }
    }

    /** The user's name as the organisation knows it, else the default; a tap on it goes to the listener. */
    private void bindName(String name, final AvatarClickListener listener) {
        try {
            UserInfo user = Org.getIOrgManager().getUserInfo(mUid);
            name = user == null || TextUtils.isEmpty(user.getDisplayName()) ? name : user.getDisplayName();
        } catch (OrgException | DaoException e) {
            // not in the organisation: the default name
        }
        mName.setText(name);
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
