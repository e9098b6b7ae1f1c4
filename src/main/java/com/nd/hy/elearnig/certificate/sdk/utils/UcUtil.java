/*
 * Opens the user-center login page with guest mode turned off, using the application context.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UcUtil {

    public static void launchLogin() {
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }


}
