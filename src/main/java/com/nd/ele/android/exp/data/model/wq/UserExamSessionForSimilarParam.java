package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user exam session for similar param, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSessionForSimilarParam implements Serializable {

}
