package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user question stat param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserQuestionStatParam implements Serializable {

}
