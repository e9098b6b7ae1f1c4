package com.nd.brametra.common.sdk.virtual.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The answer to syncing the user into the group's virtual organisation; its content is only logged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VirtualBean implements Serializable {
}
