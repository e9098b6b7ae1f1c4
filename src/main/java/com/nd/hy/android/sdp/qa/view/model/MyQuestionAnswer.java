package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The signed-in user's own answer to a question ("my_answer" of a question item); the question's page only asks
 * whether there is one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyQuestionAnswer implements Serializable {
}
