package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' exam passed tip info, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamPassedTipInfo implements Serializable {

}
