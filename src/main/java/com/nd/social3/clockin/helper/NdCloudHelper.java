/*
 * Reports whether the "com.nd.social.netdisk" component is available, by checking that
 * AppFactory's lazy component lookup returns non-null.
 */
package com.nd.social3.clockin.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 云盘Helper
 */
public class NdCloudHelper {

    public static boolean isNdCloudComponentRegistered() {
        return AppFactory.instance().getLazyComponentBase("com.nd.social.netdisk") != null;
    }
}
