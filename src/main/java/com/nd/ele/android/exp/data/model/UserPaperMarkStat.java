package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The marking statistics of the user's paper, as the server sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPaperMarkStat implements Serializable {

}
