/*
 * Finds a user by uid in a list, and parses text into a double with 0.0 as the fallback.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.social3.org.UserInfo;

import java.util.List;

public class PublishHelper {
    public static UserInfo getUserInfo(List<UserInfo> userInfos, long uid){
        // A non-positive uid or an empty list returns null without scanning; otherwise the first
        // matching entry wins.
        if (userInfos == null || userInfos.size() <= 0 || uid <= 0){
        	return null;
        }
        for (UserInfo userInfo : userInfos) {
            if (userInfo.getUid() == uid) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * 字符串转换为double，为空或解析失败时缺省是0.0
     */
    public static double convertToDouble(String value){
        if (value == null){
            return 0;
        }
        double location = 0.0;
        // Any parse failure, e.g. "abc", leaves 0.0, so bad input cannot be told apart from a real
        // zero.
        try {
            location = Double.parseDouble(value);
        } catch (Exception e){

        }
        return location;
    }
}
