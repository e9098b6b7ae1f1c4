package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' token entity, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenEntity implements Serializable {

}
