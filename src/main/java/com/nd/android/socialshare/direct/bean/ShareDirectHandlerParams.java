package com.nd.android.socialshare.direct.bean;

import android.app.Activity;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.direct.IShareDirectCallback;

/**
 * What a platform's share handler is given: the screen, the content and whom to tell when it has ended.
 */
public class ShareDirectHandlerParams {
    private final Activity activity;
    private final String shareType;
    private final ShareObject shareObject;
    private final IShareDirectCallback callback;

    public ShareDirectHandlerParams(Activity activity, String shareType, ShareObject shareObject, IShareDirectCallback callback) {
        this.activity = activity;
        this.shareType = shareType;
        this.shareObject = shareObject;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getShareType() {
        return shareType;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    public IShareDirectCallback getCallback() {
        return callback;
    }
}
