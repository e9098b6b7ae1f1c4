// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.group.internal), which no registry serves:
// makes a user's group view for a request, or binds a recycled one to the request's user.
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;

public final class UserInfoGroupViewFactory {
    private UserInfoGroupViewFactory() {
    }

    public static UserInfoGroupView create(GroupRequestBuilder builder) {
        if (builder == null || builder.getContext() == null) {
            return null;
        }
        UserInfoGroupView view = new UserInfoGroupView(builder.getContext());
        view.bind(builder);
        return view;
    }

    public static void bind(GroupRequestBuilder builder) {
        if (builder != null && builder.getRecycleUIV() instanceof UserInfoGroupView) {
            ((UserInfoGroupView) builder.getRecycleUIV()).bind(builder);
        }
    }
}
