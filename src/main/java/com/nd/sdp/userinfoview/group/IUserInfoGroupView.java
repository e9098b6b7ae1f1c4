package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * A user's group of information views (the badges beside a user's name), as the group view manager makes it.
 */
public interface IUserInfoGroupView {
    View getView();
}
