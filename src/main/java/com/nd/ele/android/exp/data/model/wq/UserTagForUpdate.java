package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The exam services' user tag for update, as it is sent to the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTagForUpdate implements Serializable {

}
