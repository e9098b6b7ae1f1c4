package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' questionnaire result vo, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionnaireResultVo implements Serializable {

}
