package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user exam session answer key, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionAnswerKey implements Serializable {

}
