package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The answering-time setting of an exam's plug-in configuration, which the player's configuration carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PluginConfigExerciseTime implements Serializable {

}
