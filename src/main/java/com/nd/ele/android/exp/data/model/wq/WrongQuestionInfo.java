package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' wrong question info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrongQuestionInfo implements Serializable {

}
