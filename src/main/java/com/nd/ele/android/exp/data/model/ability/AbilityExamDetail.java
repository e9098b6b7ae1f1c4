package com.nd.ele.android.exp.data.model.ability;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' ability exam detail, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AbilityExamDetail implements Serializable {

}
