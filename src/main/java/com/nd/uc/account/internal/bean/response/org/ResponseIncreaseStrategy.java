package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How a tag grows for one user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIncreaseStrategy {
}
