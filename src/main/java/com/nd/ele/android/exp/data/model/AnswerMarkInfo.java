package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' answer mark info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerMarkInfo implements Serializable {

}
