package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' online result and question mark, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineResultAndQuestionMark implements Serializable {

}
