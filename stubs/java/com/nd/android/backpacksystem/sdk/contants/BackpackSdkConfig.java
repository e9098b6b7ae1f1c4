// Stand-in for the maker's backpack SDK (not served by any registry): the backpack server's base
// URL, which the lottery component sets from its backpack_url setting.
package com.nd.android.backpacksystem.sdk.contants;

public final class BackpackSdkConfig {
    private static String environmentUrl = "";

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String url) {
        environmentUrl = url;
    }

    public static String getEnvironmentUrl() {
        return environmentUrl;
    }
}
