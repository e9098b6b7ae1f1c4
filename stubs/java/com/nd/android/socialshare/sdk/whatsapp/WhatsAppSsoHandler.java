// Stand-in for the share SDK's WhatsApp handler (a third-party share and sign-in service, not rebuilt): a panel item.
package com.nd.android.socialshare.sdk.whatsapp;

import android.app.Activity;

import com.nd.android.socialshare.sdk.sso.UMSsoHandler;

public class WhatsAppSsoHandler extends UMSsoHandler {
    public WhatsAppSsoHandler(Activity activity) {
        super(activity, "WhatsApp", "WhatsApp");
    }
}
