/*
 * Jackson-bound im99u login settings: user name, app id and password, each read from its
 * snake_case JSON key.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 *      im99u 相关配置
 * </pre>
 *
 */
public class Im99u {

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("password")
    private String password;

}
