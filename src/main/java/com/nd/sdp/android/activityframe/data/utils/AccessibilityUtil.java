/*
 * Reports whether the TalkBack screen reader is running by reading two secure system settings:
 * first the global accessibility switch, then the colon-separated list of enabled services.
 */
package com.nd.sdp.android.activityframe.data.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class AccessibilityUtil {

    /**
     * 判断TalkBack无障碍服务是否开启
     */
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // Stays 0 when the setting is missing, so that case is treated as accessibility off.
        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("AccessibilityUtil", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("AccessibilityUtil", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is read only when the switch is exactly 1; any other value gives false.
        if (accessibilityEnabled == 1) {
            Log.v("AccessibilityUtil", "***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list falls through to false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessabilityService = mStringColonSplitter.next();

                    Log.v("AccessibilityUtil", "-------------- > accessabilityService :: " + accessabilityService);
                    // Each entry is matched by substring, so any enabled service whose component
                    // name contains TalkBackService counts, whatever its package.
                    if (accessabilityService.contains("TalkBackService")) {
                        Log.v("AccessibilityUtil", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v("AccessibilityUtil", "***ACCESSIBILIY IS DISABLED***");
        }

        return false;
    }

}
