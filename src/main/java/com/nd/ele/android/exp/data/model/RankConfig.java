package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A ranking setting of the exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfig implements Serializable {

}
