package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' action rule body, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionRuleBody implements Serializable {

}
