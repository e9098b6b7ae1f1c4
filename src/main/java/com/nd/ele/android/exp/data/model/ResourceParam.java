package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' resource param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceParam implements Serializable {

}
