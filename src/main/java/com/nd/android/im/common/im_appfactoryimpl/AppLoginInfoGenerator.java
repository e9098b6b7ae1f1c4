/*
 * Collects device, network, app and account details when built and formats them into the login
 * JSON that getLoginInfoData returns; getLoginAuthData separately produces access token, MAC and
 * nonce JSON from the current user's credentials. The constructor reads everything inside one try
 * block, so a failure part way leaves the later fields at their defaults (null or false), and the
 * string methods format whatever values are held.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.util.UUID;

import org.json.JSONObject;

public class AppLoginInfoGenerator {

    /**
     * A new random id with an "android_" prefix is made for each instance, so each generator
     * reports its own device_info.
     */
    String uniqueId;
    String deviceName;
    String networkType;
    String appVersion;
    String appId;
    boolean isUcMigrated;
    String authId;
    boolean isHeaderSwitch = false;
    /**
     * Set to 0 by the constructor; getLoginInfoData adds the "encrypt" field only when it is
     * nonzero.
     */
    int nEncryptValue;
    int version;

    public AppLoginInfoGenerator(Context context) {
        try {
            nEncryptValue = 0;

            uniqueId = "android_" + UUID.randomUUID().toString();

            authId = String.valueOf(UCManager.getInstance().getCurrentUserId());
            deviceName = "android";
            if (!TextUtils.isEmpty(Build.MODEL)) {
                deviceName = Build.MODEL;
            }

            IMNetwokType type = TransportNetWorkUtils.getCurrentNetworkType(context);
            // A missing type and an UNKNOWN type both end as UNKNOWN's description.
            if (type != null && type != IMNetwokType.UNKNOWN) {
                networkType = type.getDesc();
            } else {
                networkType = IMNetwokType.UNKNOWN.getDesc();
            }

            appId = AppFactory.instance().getEnvironment("appid", "");
            isUcMigrated = Boolean.parseBoolean(AppFactory.instance().getEnvironment(
                    "sdp-migrated"));
            String headerSwitch = AppFactory.instance().getEnvironment(
                    "auth-header-switch", "");
            // Boolean.parseBoolean gives true only for "true" in any letter case and false for
            // anything else, empty included, without throwing.
            if(TextUtils.isEmpty(headerSwitch)){
                isHeaderSwitch = false;
            }
            try {
            	isHeaderSwitch = Boolean.parseBoolean(headerSwitch);
			} catch (Exception e) {
				e.printStackTrace();
			}
            // If getPackageInfo returns null, reading versionName throws and the outer catch
            // leaves appVersion null.
            appVersion = getPackageInfo(context).versionName;

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String getLoginInfoData() {

        if (nEncryptValue != 0) {
            // Values are inserted without JSON escaping; auth_id is written unquoted and the two
            // flags as bare true or false, e.g.
            // ..."auth_id":1001,"auth-header-switch":false,"push_flag":1}.
            return String.format(
                    "{\"device_info\":\"%s\",\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\",\"encrypt\":\"%s\",\"sdp-app-id\":\"%s\",\"sdp-migrated\":%b,\"auth_id\":%s,\"auth-header-switch\":%b,\"push_flag\":1}",
                    uniqueId, deviceName, networkType, appVersion, nEncryptValue, appId,
                    isUcMigrated, authId,isHeaderSwitch);
        } else {
            return String.format(
                    "{\"device_info\":\"%s\",\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\",\"sdp-app-id\":\"%s\",\"sdp-migrated\":%b,\"auth_id\":%s,\"auth-header-switch\":%b,\"push_flag\":1}",
                    uniqueId, deviceName, networkType, appVersion, appId, isUcMigrated,authId,isHeaderSwitch);
        }
    }

    public String getLoginAuthData() throws Throwable {
        try {
            String response = "";
            // A signed-in UCManager user gets a MAC computed over "/id=" plus the user's URI;
            // otherwise the user provider's MAC token is used if a provider exists.
            if (UCManager.getInstance().getCurrentUser() != null) {
                String currentUser = UCProxy
                        .getCurrentUser().getUri();

                response = SecurityDelegate.getInstance().calculateMACContent(
                        1, "uc.im", "/id=" + currentUser, true);
            } else if (UCProxy.getUserProvider() != null) {
                response = UCProxy.getUserProvider()
                        .getMacToken();
            }
            // No credentials yields an empty string rather than JSON.
            if (TextUtils.isEmpty(response)) {
                return "";
            }

            JSONObject jsonobj = new JSONObject(response);
            // Only access_token, mac and nonce are kept from the response; optString turns a
            // missing field into an empty string.
            return String.format(
                    "{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}", jsonobj.optString(
                            "access_token"), jsonobj.optString("mac"), jsonobj.optString("nonce"));
        }catch (Exception e) {
            LogProxy.v("TransportLog", "startIM:doAction fail:get auth info failed:"+e.getMessage());
            e.printStackTrace();
            // The failure is logged and rethrown, so callers must handle it.
            throw e;
        }
    }


    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

}
