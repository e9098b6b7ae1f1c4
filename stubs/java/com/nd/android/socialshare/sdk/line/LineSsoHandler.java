// Stand-in for the share SDK's LINE handler (a third-party share and sign-in service, not rebuilt): a panel item.
package com.nd.android.socialshare.sdk.line;

import android.app.Activity;

import com.nd.android.socialshare.sdk.sso.UMSsoHandler;

public class LineSsoHandler extends UMSsoHandler {
    public LineSsoHandler(Activity activity) {
        super(activity, "LINE", "LINE");
    }
}
