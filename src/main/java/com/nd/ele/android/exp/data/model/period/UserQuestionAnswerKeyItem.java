package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user question answer key item, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserQuestionAnswerKeyItem implements Serializable {

}
