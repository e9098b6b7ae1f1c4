// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.internal), which no registry serves:
// the group view of a user's information items (badges), which the SDK fills from its templates and its server;
// here it holds none: it shows the request's default name, and a tap on the name goes to the request's avatar
// listener (the caller's insert view stays where the caller keeps it).
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.AvatarClickListener;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;

public class UserInfoGroupView extends LinearLayout implements IUserInfoGroupView {
    private long mUid;
    private final TextView mName;

    public UserInfoGroupView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mName = new TextView(context);
        addView(mName);
    }

    public long getUid() {
        return mUid;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    /** Shows the request's user: its default name, the avatar listener on a tap of the name. */
    void bind(GroupRequestBuilder builder) {
        mUid = builder.getUid();
        mName.setText(builder.getDefaultNicknameBuilder() == null ? null : builder.getDefaultNicknameBuilder().getNickname());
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
