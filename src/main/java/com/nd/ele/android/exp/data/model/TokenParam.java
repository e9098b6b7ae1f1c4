package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' token param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenParam implements Serializable {

}
