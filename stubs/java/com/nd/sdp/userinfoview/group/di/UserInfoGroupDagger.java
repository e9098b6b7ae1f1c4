// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.di), which no registry serves: the
// SDK's single entry to its group view component.
package com.nd.sdp.userinfoview.group.di;

public enum UserInfoGroupDagger {
    instance;

    private final UserInfoGroupCmp mCmp = new UserInfoGroupCmp();

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        return mCmp;
    }
}
