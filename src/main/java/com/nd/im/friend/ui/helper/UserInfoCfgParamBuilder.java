package com.nd.im.friend.ui.helper;

import java.util.HashMap;
import java.util.Map;

/** The extra parameters that the friend pages give the user-info views: none by default. */
public final class UserInfoCfgParamBuilder {
    private final Map<String, String> mParams = new HashMap<>();

    public static UserInfoCfgParamBuilder defaultBuilder() {
        return new UserInfoCfgParamBuilder();
    }

    public Map<String, String> build() {
        return new HashMap<>(mParams);
    }
}
