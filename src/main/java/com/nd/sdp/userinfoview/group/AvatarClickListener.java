package com.nd.sdp.userinfoview.group;

/** Told when the avatar of a group view's user is tapped. */
public interface AvatarClickListener {
    void onAvatarClick(long uid);
}
