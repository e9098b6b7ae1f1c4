package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' result exam user exam session, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultExamUserExamSession implements Serializable {

}
