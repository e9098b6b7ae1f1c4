/*
 * Carries an access rule parsed from JSON: an integer role setting, a list of role code strings
 * and a login-required flag, each field bound to the same snake_case key under both Gson and
 * Jackson annotations.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Auth {
    @SerializedName("role_config")
    @JsonProperty("role_config")
    private int roleConfig;

    @SerializedName("role_codes")
    @JsonProperty("role_codes")
    private List<String> roleCodes;

    @SerializedName("is_need_login")
    @JsonProperty("is_need_login")
    private boolean isNeedLogin;

    public int getRoleConfig() {
        return roleConfig;
    }

    public void setRoleConfig(int roleConfig) {
        this.roleConfig = roleConfig;
    }

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(List<String> roleCodes) {
        this.roleCodes = roleCodes;
    }

    /**
     * Getter and setter use the bean name needLogin, while the JSON key stays is_need_login
     * through the field annotations.
     */
    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }
}
