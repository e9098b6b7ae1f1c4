package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' pk user, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUser implements Serializable {

}
