package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' pk record, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkRecord implements Serializable {

}
