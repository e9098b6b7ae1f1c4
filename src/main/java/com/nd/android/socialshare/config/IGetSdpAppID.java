/*
 * Lets the app id lookup be swapped; DefaultGetSdpAppID reads the environment.
 */
package com.nd.android.socialshare.config;

import android.content.Context;

public interface IGetSdpAppID {
    public String getSdpAppID(Context context);
}
