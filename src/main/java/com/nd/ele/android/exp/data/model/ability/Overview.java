package com.nd.ele.android.exp.data.model.ability;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' overview, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Overview implements Serializable {

}
