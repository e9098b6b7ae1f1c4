package com.nd.ele.android.exp.data.model.questionnaire;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' resource query, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceQuery implements Serializable {

}
