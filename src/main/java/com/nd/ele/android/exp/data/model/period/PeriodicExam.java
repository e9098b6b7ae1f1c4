package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A periodic exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExam implements Serializable {

}
