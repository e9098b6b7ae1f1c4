package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.CheckAllPswEmptyResult;

import java.io.Serializable;

/**
 * Whether all of a person's accounts are still without a password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckAllPswEmptyResultInternal implements CheckAllPswEmptyResult, Serializable {
}
