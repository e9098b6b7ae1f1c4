package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user tag for create, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTagForCreate implements Serializable {

}
