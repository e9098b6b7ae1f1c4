package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tag of an institution.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstTagInternal {
}
