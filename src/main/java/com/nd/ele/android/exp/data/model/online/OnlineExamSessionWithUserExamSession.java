package com.nd.ele.android.exp.data.model.online;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' online exam session with user exam session, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlineExamSessionWithUserExamSession implements Serializable {

}
