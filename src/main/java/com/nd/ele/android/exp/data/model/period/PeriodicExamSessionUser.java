package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The user's record of a periodic exam session, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExamSessionUser implements Serializable {

}
