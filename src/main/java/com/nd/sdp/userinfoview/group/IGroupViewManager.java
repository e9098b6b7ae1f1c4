package com.nd.sdp.userinfoview.group;

/**
 * Makes the group view of a user's information that a request asks for, and binds a recycled one to another
 * request.
 */
public interface IGroupViewManager {
    IUserInfoGroupView getGroupView(GroupRequestBuilder builder);

    void bindGroupView(GroupRequestBuilder builder);
}
