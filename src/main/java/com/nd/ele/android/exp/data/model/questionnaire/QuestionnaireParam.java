package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' questionnaire param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionnaireParam implements Serializable {

}
