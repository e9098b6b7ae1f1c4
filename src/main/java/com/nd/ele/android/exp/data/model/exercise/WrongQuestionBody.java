package com.nd.ele.android.exp.data.model.exercise;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' wrong question body, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestionBody implements Serializable {

}
