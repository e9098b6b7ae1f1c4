// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.di), which no registry serves: the
// group view manager and the default request factory that the SDK hands out.
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupViewFactory;

public class UserInfoGroupCmp {

    public IGroupViewManager manager() {
        return new IGroupViewManager() {
            @Override
            public IUserInfoGroupView getGroupView(GroupRequestBuilder builder) {
                return UserInfoGroupViewFactory.create(builder);
            }

            @Override
            public void bindGroupView(GroupRequestBuilder builder) {
                UserInfoGroupViewFactory.bind(builder);
            }
        };
    }

    public IGroupRequestFactory getDefaultParamsFactory() {
        return new IGroupRequestFactory() {
            @Override
            public GroupRequestBuilder obtainGroupRequestBuilder() {
                return new GroupRequestBuilder();
            }
        };
    }
}
