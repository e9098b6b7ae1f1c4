package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user count of one node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountWithNodeIdInternal {
}
