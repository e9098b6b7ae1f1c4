package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.Area;

import java.io.Serializable;

/**
 * An area (region) as the server describes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaInternal implements Area, Serializable {
}
