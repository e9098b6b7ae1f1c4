// Stand-in for the share SDK's Facebook handler (a third-party share and sign-in service, not rebuilt): a panel item.
package com.nd.android.socialshare.sdk.facebook;

import android.app.Activity;

import com.nd.android.socialshare.sdk.sso.UMSsoHandler;

public class FacebookSsoHandler extends UMSsoHandler {
    public FacebookSsoHandler(Activity activity) {
        super(activity, "Facebook", "Facebook");
    }
}
