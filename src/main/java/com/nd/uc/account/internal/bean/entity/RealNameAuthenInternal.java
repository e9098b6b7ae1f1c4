package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.RealNameAuthenResult;

import java.io.Serializable;

/**
 * The result of checking an account's real name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RealNameAuthenInternal implements RealNameAuthenResult, Serializable {
    @JsonProperty("is_real_name_authen")
    private int mIsRealNameAuthen;

    @Override
    public int getIsRealNameAuthen() {
        return mIsRealNameAuthen;
    }
}
