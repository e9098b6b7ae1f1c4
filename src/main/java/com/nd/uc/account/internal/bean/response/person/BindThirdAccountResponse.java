package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What binding a third-party account answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BindThirdAccountResponse {
}
