// Stand-in for the maker's hermes frame action handler (com.nd.hy.android.hermes.frame.action.ActionHandler): keeps
// the request manager that actions run through.
package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.hermes.frame.service.RequestManager;

public enum ActionHandler {
    INSTANCE;

    private RequestManager mRequestManager;

    public void init(RequestManager requestManager) {
        mRequestManager = requestManager;
    }
}
