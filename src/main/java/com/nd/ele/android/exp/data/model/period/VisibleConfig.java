package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Who may see the exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisibleConfig implements Serializable {

}
