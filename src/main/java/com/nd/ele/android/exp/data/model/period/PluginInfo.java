package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A plug-in of the online exam, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginInfo implements Serializable {

}
