package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.uc.agreement.net.utils.NdUcPreferencesUtils;

/**
 * 操作sharedPreference文件类
 */
public class PreferencesUtils extends NdUcPreferencesUtils {
}
