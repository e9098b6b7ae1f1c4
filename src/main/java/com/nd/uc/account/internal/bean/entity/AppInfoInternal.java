package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.AppInfo;

import java.io.Serializable;

/**
 * An app that a user may use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfoInternal implements AppInfo, Serializable {
}
