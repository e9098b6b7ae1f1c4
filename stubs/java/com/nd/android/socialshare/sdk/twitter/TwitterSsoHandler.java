// Stand-in for the share SDK's Twitter handler (a third-party share and sign-in service, not rebuilt): a panel item.
package com.nd.android.socialshare.sdk.twitter;

import android.app.Activity;

import com.nd.android.socialshare.sdk.sso.UMSsoHandler;

public class TwitterSsoHandler extends UMSsoHandler {
    public TwitterSsoHandler(Activity activity) {
        super(activity, "Twitter", "Twitter");
    }
}
