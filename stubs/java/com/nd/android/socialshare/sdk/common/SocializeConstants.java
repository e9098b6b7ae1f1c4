// Stand-in for the share SDK's constants (a third-party share service).
package com.nd.android.socialshare.sdk.common;

public class SocializeConstants {
    public static String APPKEY;
}
