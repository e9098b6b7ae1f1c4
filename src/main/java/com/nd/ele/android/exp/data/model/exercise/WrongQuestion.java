package com.nd.ele.android.exp.data.model.exercise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' wrong question, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestion implements Serializable {

}
